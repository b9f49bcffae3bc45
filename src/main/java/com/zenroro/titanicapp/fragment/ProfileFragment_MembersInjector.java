/*
 * Fills ProfileFragment's user storage, API and database fields from three Dagger providers. The
 * constructor or create stores the providers; injectMembers calls get on each in that order and
 * writes the values through static injectX methods that set the package-visible fields directly.
 */
package com.zenroro.titanicapp.fragment;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.TitanicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<TitanicUserStorage> userStorageProvider;

  private final Provider<TitanicApi> titanicApiProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  public ProfileFragment_MembersInjector(Provider<TitanicUserStorage> userStorageProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    this.userStorageProvider = userStorageProvider;
    this.titanicApiProvider = titanicApiProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<TitanicUserStorage> userStorageProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    return new ProfileFragment_MembersInjector(userStorageProvider, titanicApiProvider, databaseInstanceProvider);
  }

  /**
   * Values come from the providers at call time, so injecting the same fragment twice asks each
   * provider again.
   */
  @Override
  public void injectMembers(ProfileFragment instance) {
    injectUserStorage(instance, userStorageProvider.get());
    injectTitanicApi(instance, titanicApiProvider.get());
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
  }

  /**
   * Usable on its own to set a single field from a value already held, without any provider.
   */
  public static void injectUserStorage(ProfileFragment instance, TitanicUserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectTitanicApi(ProfileFragment instance, TitanicApi titanicApi) {
    instance.titanicApi = titanicApi;
  }

  public static void injectDatabaseInstance(ProfileFragment instance,
      DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }
}
