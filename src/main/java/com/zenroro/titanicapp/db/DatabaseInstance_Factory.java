package com.zenroro.titanicapp.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. get() always builds a new DatabaseInstance, so the single instance must come from
 * whatever caches this factory.
 */
public final class DatabaseInstance_Factory implements Factory<DatabaseInstance> {
  private final Provider<Context> contextProvider;

  public DatabaseInstance_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseInstance get() {
    return provideInstance(contextProvider);
  }

  public static DatabaseInstance provideInstance(Provider<Context> contextProvider) {
    return new DatabaseInstance(contextProvider.get());
  }

  public static DatabaseInstance_Factory create(Provider<Context> contextProvider) {
    return new DatabaseInstance_Factory(contextProvider);
  }

  public static DatabaseInstance newDatabaseInstance(Context context) {
    return new DatabaseInstance(context);
  }
}
