/*
 * Sets five fields of ChatFragment2 (chat sync, API, cache service, database and user storage)
 * from Dagger providers held since construction. injectMembers reads each provider once per call
 * and passes the value to a static setter that assigns the field directly. Because these setters
 * live in another class, the matching fields in ChatFragment2 cannot be private.
 */
package com.zenroro.titanicapp.fragment;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.CacheService;
import com.zenroro.titanicapp.services.TitanicApi;
import com.zenroro.titanicapp.utilities.ChatSync;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment2_MembersInjector implements MembersInjector<ChatFragment2> {
  private final Provider<ChatSync> chatSyncProvider;

  private final Provider<TitanicApi> titanicApiProvider;

  private final Provider<CacheService> cacheServiceProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  private final Provider<TitanicUserStorage> userStorageProvider;

  /**
   * Each provider has a distinct type, so passing them in the wrong order fails to compile instead
   * of wiring the wrong dependency.
   */
  public ChatFragment2_MembersInjector(
      Provider<ChatSync> chatSyncProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<CacheService> cacheServiceProvider,
      Provider<DatabaseInstance> databaseInstanceProvider,
      Provider<TitanicUserStorage> userStorageProvider) {
    this.chatSyncProvider = chatSyncProvider;
    this.titanicApiProvider = titanicApiProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
    this.userStorageProvider = userStorageProvider;
  }

  /**
   * A static factory taking the same providers in the same order as the constructor.
   */
  public static MembersInjector<ChatFragment2> create(
      Provider<ChatSync> chatSyncProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<CacheService> cacheServiceProvider,
      Provider<DatabaseInstance> databaseInstanceProvider,
      Provider<TitanicUserStorage> userStorageProvider) {
    return new ChatFragment2_MembersInjector(
        chatSyncProvider,
        titanicApiProvider,
        cacheServiceProvider,
        databaseInstanceProvider,
        userStorageProvider);
  }

  @Override
  public void injectMembers(ChatFragment2 instance) {
    // The fields are set in a fixed order: chat sync, API, cache service, database, user storage.
    // Each get() may build a new object or return a shared one, depending on how that provider is
    // scoped.
    injectChatSync(instance, chatSyncProvider.get());
    injectTitanicApi(instance, titanicApiProvider.get());
    injectCacheService(instance, cacheServiceProvider.get());
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
  }

  /**
   * Because these setters are static, each can assign one field without any provider or injector
   * instance.
   */
  public static void injectChatSync(ChatFragment2 instance, ChatSync chatSync) {
    instance.chatSync = chatSync;
  }

  public static void injectTitanicApi(
      ChatFragment2 instance, TitanicApi titanicApi) {
    instance.titanicApi = titanicApi;
  }

  public static void injectCacheService(
      ChatFragment2 instance, CacheService cacheService) {
    // A direct assignment, so whatever the provider returned, including null, is stored as is.
    instance.cacheService = cacheService;
  }

  public static void injectDatabaseInstance(
      ChatFragment2 instance, DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }

  public static void injectUserStorage(
      ChatFragment2 instance, TitanicUserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
