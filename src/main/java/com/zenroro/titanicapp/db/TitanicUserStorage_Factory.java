/*
 * Supplies TitanicUserStorage objects to Dagger. The instance get() and the static provideInstance
 * both read a Context from the provider and pass it to the constructor. newTitanicUserStorage
 * takes a Context directly, and create wraps a provider in a new factory.
 */
package com.zenroro.titanicapp.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. get() always builds a new TitanicUserStorage, so the single instance must come from
 * whatever caches this factory.
 */
public final class TitanicUserStorage_Factory implements Factory<TitanicUserStorage> {
  private final Provider<Context> contextProvider;

  public TitanicUserStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TitanicUserStorage get() {
    return provideInstance(contextProvider);
  }

  public static TitanicUserStorage provideInstance(Provider<Context> contextProvider) {
    // contextProvider.get() runs on every build rather than once when the factory is made.
    return new TitanicUserStorage(contextProvider.get());
  }

  public static TitanicUserStorage_Factory create(Provider<Context> contextProvider) {
    return new TitanicUserStorage_Factory(contextProvider);
  }

  public static TitanicUserStorage newTitanicUserStorage(Context context) {
    return new TitanicUserStorage(context);
  }
}
