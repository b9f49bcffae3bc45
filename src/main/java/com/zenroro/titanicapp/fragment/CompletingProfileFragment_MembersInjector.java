/*
 * Sets the three injected fields of CompletingProfileFragment from Dagger providers. The
 * constructor or create stores one provider per dependency; each injectMembers call asks every
 * provider for a value and hands it to the matching static setter, in the order storage, API,
 * database. The setters write the fragment's package-visible fields directly, which needs this
 * class in the same package.
 */
package com.zenroro.titanicapp.fragment;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.TitanicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletingProfileFragment_MembersInjector implements MembersInjector<CompletingProfileFragment> {
   private final Provider<TitanicUserStorage> userStorageProvider;
   private final Provider<TitanicApi> titanicApiProvider;
   private final Provider<DatabaseInstance> databaseInstanceProvider;

   public CompletingProfileFragment_MembersInjector(Provider<TitanicUserStorage> userStorageProvider, Provider<TitanicApi> titanicApiProvider, Provider<DatabaseInstance> databaseInstanceProvider) {
      this.userStorageProvider = userStorageProvider;
      this.titanicApiProvider = titanicApiProvider;
      this.databaseInstanceProvider = databaseInstanceProvider;

   }

   public static MembersInjector<CompletingProfileFragment> create(Provider<TitanicUserStorage> userStorageProvider,
                                                                   Provider<TitanicApi> titanicApiProvider,
                                                                   Provider<DatabaseInstance> databaseInstanceProvider) {
      return new CompletingProfileFragment_MembersInjector(userStorageProvider, titanicApiProvider, databaseInstanceProvider);
   }

   @Override
   public void injectMembers(CompletingProfileFragment fragment) {
      // Whether get() returns a shared or a new instance depends on the provider's binding, not on
      // this class.
      injectUserStorage(fragment, this.userStorageProvider.get());

      injectTitanicApi(fragment, this.titanicApiProvider.get());

      injectDatabaseInstance(fragment, this.databaseInstanceProvider.get());

   }

   /**
    * The static setters can be called on their own with a ready object, without building an
    * injector.
    */
   public static void injectUserStorage(CompletingProfileFragment fragment, TitanicUserStorage userStorage) {
      fragment.userStorage = userStorage;
   }

   public static void injectTitanicApi(CompletingProfileFragment fragment, TitanicApi titanicApi) {
      fragment.titanicApi = titanicApi;
   }

   public static void injectDatabaseInstance(CompletingProfileFragment fragment, DatabaseInstance databaseInstance) {
      fragment.databaseInstance = databaseInstance;
   }

}
