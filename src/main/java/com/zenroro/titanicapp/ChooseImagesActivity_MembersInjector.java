/*
 * Fills the three injected fields of ChooseImagesActivity (API, user storage and database
 * instance) from providers. create wraps the providers in a new injector. injectMembers then calls
 * get on each provider in that order and writes each result through a static setter. The static
 * setters can also be called on their own to set a single field.
 */
package com.zenroro.titanicapp;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.TitanicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseImagesActivity_MembersInjector implements MembersInjector<ChooseImagesActivity> {
  /**
   * The injector keeps providers rather than values, so get is called again each time
   * injectMembers runs.
   */
  private final Provider<TitanicApi> titanicApiProvider;

  private final Provider<TitanicUserStorage> userStorageProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  public ChooseImagesActivity_MembersInjector(Provider<TitanicApi> titanicApiProvider,
      Provider<TitanicUserStorage> userStorageProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    this.titanicApiProvider = titanicApiProvider;
    this.userStorageProvider = userStorageProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
  }

  /**
   * A static factory that does exactly what the constructor does.
   */
  public static MembersInjector<ChooseImagesActivity> create(Provider<TitanicApi> titanicApiProvider,
      Provider<TitanicUserStorage> userStorageProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    return new ChooseImagesActivity_MembersInjector(
        titanicApiProvider, userStorageProvider, databaseInstanceProvider);
  }

  @Override
  public void injectMembers(ChooseImagesActivity instance) {
    injectTitanicApi(instance, titanicApiProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
  }

  public static void injectTitanicApi(
      ChooseImagesActivity instance, TitanicApi titanicApi) {
    // Direct field assignment only works because this class is in the same package and the
    // activity's fields are not private.
    instance.titanicApi = titanicApi;
  }

  public static void injectUserStorage(
      ChooseImagesActivity instance, TitanicUserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectDatabaseInstance(
      ChooseImagesActivity instance, DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }
}
