/*
 * Copies injected dependencies into LocationMonitoringService. injectMembers takes one value from
 * each provider, first TitanicApi then TitanicUserStorage, and writes them straight into the
 * service's package-private fields. The static inject methods each set a single field without
 * needing an injector instance, and create wraps the two providers.
 */
package com.zenroro.titanicapp.services;

import com.zenroro.titanicapp.db.TitanicUserStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationMonitoringService_MembersInjector implements MembersInjector<LocationMonitoringService> {
  private final Provider<TitanicApi> titanicApiProvider;

  private final Provider<TitanicUserStorage> userStorageProvider;

  public LocationMonitoringService_MembersInjector(Provider<TitanicApi> titanicApiProvider, Provider<TitanicUserStorage> userStorageProvider) {
    this.titanicApiProvider = titanicApiProvider;
    this.userStorageProvider = userStorageProvider;
  }

  public static MembersInjector<LocationMonitoringService> create(Provider<TitanicApi> titanicApiProvider, Provider<TitanicUserStorage> userStorageProvider) {
    return new LocationMonitoringService_MembersInjector(titanicApiProvider, userStorageProvider);
  }

  @Override
  public void injectMembers(LocationMonitoringService instance) {
    // The providers are asked again on each call, so whether the same objects come back depends on
    // how they are scoped.
    injectTitanicApi(instance, titanicApiProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
  }

  public static void injectTitanicApi(LocationMonitoringService instance, TitanicApi titanicApi) {
    instance.titanicApi = titanicApi;
  }

  public static void injectUserStorage(LocationMonitoringService instance, TitanicUserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
