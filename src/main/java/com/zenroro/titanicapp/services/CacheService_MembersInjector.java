/*
 * Fills the three injected fields of an existing CacheService. injectMembers takes one value from
 * each provider and assigns it through a static setter; CacheService_Factory also calls those
 * setters right after constructing an instance. The fields are package-private, so these setters
 * only work from CacheService's own package.
 */
package com.zenroro.titanicapp.services;

import android.content.Context;

import com.zenroro.titanicapp.db.DatabaseInstance;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CacheService_MembersInjector implements MembersInjector<CacheService> {
  private final Provider<Context> contextProvider;

  private final Provider<TitanicApi> titanicApiProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  public CacheService_MembersInjector(
      Provider<Context> contextProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    this.contextProvider = contextProvider;
    this.titanicApiProvider = titanicApiProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
  }

  public static MembersInjector<CacheService> create(
      Provider<Context> contextProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    return new CacheService_MembersInjector(
        contextProvider, titanicApiProvider, databaseInstanceProvider);
  }

  @Override
  public void injectMembers(CacheService instance) {
    // Order is context, then API, then database; no setter reads another field, so the order has
    // no effect on the result.
    injectContext(instance, contextProvider.get());
    injectTitanicApi(instance, titanicApiProvider.get());
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
  }

  /**
   * Plain assignment with no null check; a null Context is tolerated only in reloadUser's failure
   * toast.
   */
  public static void injectContext(CacheService instance, Context context) {
    instance.context = context;
  }

  public static void injectTitanicApi(CacheService instance, TitanicApi titanicApi) {
    instance.titanicApi = titanicApi;
  }

  public static void injectDatabaseInstance(
      CacheService instance, DatabaseInstance databaseInstance) {
    // The other fields are dereferenced without checks in CacheService, so a null here fails at
    // the first sync or lookup.
    instance.databaseInstance = databaseInstance;
  }
}
