/*
 * Fills the three injectable fields of a GeneralInfoFragment through Dagger's MembersInjector: the
 * user storage, the API client and the database handle. The providers are fixed at construction
 * and each one is asked for a value on every injectMembers call. Each static inject method sets a
 * single field, so a caller can assign one dependency without using the providers.
 */
package com.zenroro.titanicapp.fragment;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.TitanicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneralInfoFragment_MembersInjector implements MembersInjector<GeneralInfoFragment> {
  private final Provider<TitanicUserStorage> userStorageProvider;

  private final Provider<TitanicApi> titanicApiProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  public GeneralInfoFragment_MembersInjector(Provider<TitanicUserStorage> userStorageProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    this.userStorageProvider = userStorageProvider;
    this.titanicApiProvider = titanicApiProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
  }

  public static MembersInjector<GeneralInfoFragment> create(
      Provider<TitanicUserStorage> userStorageProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    return new GeneralInfoFragment_MembersInjector(
        userStorageProvider, titanicApiProvider, databaseInstanceProvider);
  }

  @Override
  public void injectMembers(GeneralInfoFragment instance) {
    // Fields are set in a fixed order: user storage, then API, then database. Each get() runs
    // during this call, so if a later provider throws, the earlier fields are already set.
    injectUserStorage(instance, userStorageProvider.get());
    injectTitanicApi(instance, titanicApiProvider.get());
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
  }

  public static void injectUserStorage(
      GeneralInfoFragment instance, TitanicUserStorage userStorage) {
    // The field is written directly, so it must stay non-private and visible within this package.
    instance.userStorage = userStorage;
  }

  public static void injectTitanicApi(
      GeneralInfoFragment instance, TitanicApi titanicApi) {
    instance.titanicApi = titanicApi;
  }

  public static void injectDatabaseInstance(
      GeneralInfoFragment instance, DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }
}
