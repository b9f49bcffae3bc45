/*
 * Builds CacheService instances for dependency injection. get() delegates to provideInstance,
 * which calls the no-argument constructor and then sets context, titanicApi and databaseInstance
 * through CacheService_MembersInjector's static setters. Each get() draws new values from the
 * three providers, and whether one CacheService is shared is up to the component that holds this
 * factory.
 */
package com.zenroro.titanicapp.services;

import android.content.Context;

import com.zenroro.titanicapp.db.DatabaseInstance;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheService_Factory implements Factory<CacheService> {
  private final Provider<Context> contextProvider;

  private final Provider<TitanicApi> titanicApiProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  public CacheService_Factory(
      Provider<Context> contextProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    this.contextProvider = contextProvider;
    this.titanicApiProvider = titanicApiProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
  }

  @Override
  public CacheService get() {
    // Builds a new instance on every call; this method does no caching.
    return provideInstance(contextProvider, titanicApiProvider, databaseInstanceProvider);
  }

  public static CacheService provideInstance(
      Provider<Context> contextProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    // All three fields are null until the setter calls below.
    CacheService instance = new CacheService();
    CacheService_MembersInjector.injectContext(instance, contextProvider.get());
    CacheService_MembersInjector.injectTitanicApi(instance, titanicApiProvider.get());
    CacheService_MembersInjector.injectDatabaseInstance(instance, databaseInstanceProvider.get());
    return instance;
  }

  public static CacheService_Factory create(
      Provider<Context> contextProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    return new CacheService_Factory(contextProvider, titanicApiProvider, databaseInstanceProvider);
  }

  /**
   * Returns an instance with none of its fields injected, so its methods would fail until they are
   * set.
   */
  public static CacheService newCacheService() {
    return new CacheService();
  }
}
