/*
 * Fills the four @Inject fields of BasicInfoFragment (user storage, API, database and chat sync)
 * from Dagger providers. injectMembers asks each provider for a value on every call and passes it
 * to a static setter that writes the field directly. This direct write is why those fields in
 * BasicInfoFragment are package-visible rather than private.
 */
package com.zenroro.titanicapp.fragment;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.TitanicApi;
import com.zenroro.titanicapp.utilities.ChatSync;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasicInfoFragment_MembersInjector implements MembersInjector<BasicInfoFragment> {
  private final Provider<TitanicUserStorage> userStorageProvider;

  private final Provider<TitanicApi> titanicApiProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  private final Provider<ChatSync> chatSyncProvider;

  /**
   * The injector keeps providers rather than values, so each injectMembers call gets fresh results
   * from them. Whether those results are new or shared objects depends on how each provider is
   * scoped.
   */
  public BasicInfoFragment_MembersInjector(
      Provider<TitanicUserStorage> userStorageProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider,
      Provider<ChatSync> chatSyncProvider) {
    this.userStorageProvider = userStorageProvider;
    this.titanicApiProvider = titanicApiProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
    this.chatSyncProvider = chatSyncProvider;
  }

  public static MembersInjector<BasicInfoFragment> create(
      Provider<TitanicUserStorage> userStorageProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider,
      Provider<ChatSync> chatSyncProvider) {
    return new BasicInfoFragment_MembersInjector(
        userStorageProvider, titanicApiProvider, databaseInstanceProvider, chatSyncProvider);
  }

  @Override
  public void injectMembers(BasicInfoFragment instance) {
    // Each provider's get() runs once per call, in the order storage, API, database, chat sync.
    injectUserStorage(instance, userStorageProvider.get());
    injectTitanicApi(instance, titanicApiProvider.get());
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
    injectChatSync(instance, chatSyncProvider.get());
  }

  public static void injectUserStorage(
      BasicInfoFragment instance, TitanicUserStorage userStorage) {
    // A plain field write with no null check, so a null from the provider leaves the field null.
    instance.userStorage = userStorage;
  }

  public static void injectTitanicApi(
      BasicInfoFragment instance, TitanicApi titanicApi) {
    instance.titanicApi = titanicApi;
  }

  public static void injectDatabaseInstance(
      BasicInfoFragment instance, DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }

  public static void injectChatSync(BasicInfoFragment instance, ChatSync chatSync) {
    instance.chatSync = chatSync;
  }
}
