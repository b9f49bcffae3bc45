/*
 * Dagger members injector that fills LoginActivity's four @Inject fields from their Providers.
 * injectMembers calls get() on each provider and assigns the results directly to the
 * package-private fields. The static inject methods each set one field and can be used on their
 * own.
 */
package com.zenroro.titanicapp;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.TitanicApi;
import com.zenroro.titanicapp.utilities.ChatSync;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<DatabaseInstance> databaseInstanceProvider;

  private final Provider<TitanicApi> titanicApiProvider;

  private final Provider<ChatSync> chatSyncProvider;

  private final Provider<TitanicUserStorage> userStorageProvider;

  public LoginActivity_MembersInjector(
      Provider<DatabaseInstance> databaseInstanceProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<ChatSync> chatSyncProvider,
      Provider<TitanicUserStorage> userStorageProvider) {
    this.databaseInstanceProvider = databaseInstanceProvider;
    this.titanicApiProvider = titanicApiProvider;
    this.chatSyncProvider = chatSyncProvider;
    this.userStorageProvider = userStorageProvider;
  }

  /**
   * Static factory for the same constructor; it keeps the providers and calls none of them until
   * injectMembers runs.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<DatabaseInstance> databaseInstanceProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<ChatSync> chatSyncProvider,
      Provider<TitanicUserStorage> userStorageProvider) {
    return new LoginActivity_MembersInjector(
        databaseInstanceProvider, titanicApiProvider, chatSyncProvider, userStorageProvider);
  }

  /**
   * Each call asks every provider again, so whether activities share one instance depends on the
   * provider's scope. The four assignments are independent of one another.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
    injectTitanicApi(instance, titanicApiProvider.get());
    injectChatSync(instance, chatSyncProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
  }

  public static void injectDatabaseInstance(
      LoginActivity instance, DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }

  public static void injectTitanicApi(
      LoginActivity instance, TitanicApi titanicApi) {
    instance.titanicApi = titanicApi;
  }

  public static void injectChatSync(LoginActivity instance, ChatSync chatSync) {
    instance.chatSync = chatSync;
  }

  public static void injectUserStorage(
      LoginActivity instance, TitanicUserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
