/*
 * Fills InboxFragment's five injected fields from Dagger providers. The constructor, or create,
 * stores one Provider per dependency; injectMembers calls get on each in turn and writes each
 * result through a static injectX method. The fields are package-private, so this class, in the
 * same package, assigns them directly.
 */
package com.zenroro.titanicapp.fragment;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.services.CacheService;
import com.zenroro.titanicapp.services.TitanicApi;
import com.zenroro.titanicapp.utilities.ChatSync;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each field has one provider, and their order matches the parameter order of create and the
 * constructor.
 */
public final class InboxFragment_MembersInjector implements MembersInjector<InboxFragment> {
  private final Provider<TitanicUserStorage> userStorageProvider;

  private final Provider<TitanicApi> titanicApiProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  private final Provider<ChatSync> chatSyncProvider;

  private final Provider<CacheService> cacheServiceProvider;

  public InboxFragment_MembersInjector(
      Provider<TitanicUserStorage> userStorageProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider,
      Provider<ChatSync> chatSyncProvider,
      Provider<CacheService> cacheServiceProvider) {
    this.userStorageProvider = userStorageProvider;
    this.titanicApiProvider = titanicApiProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
    this.chatSyncProvider = chatSyncProvider;
    this.cacheServiceProvider = cacheServiceProvider;
  }

  public static MembersInjector<InboxFragment> create(
      Provider<TitanicUserStorage> userStorageProvider,
      Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider,
      Provider<ChatSync> chatSyncProvider,
      Provider<CacheService> cacheServiceProvider) {
    return new InboxFragment_MembersInjector(userStorageProvider, titanicApiProvider, databaseInstanceProvider, chatSyncProvider, cacheServiceProvider);
  }

  /**
   * get is called again on every injection, so whether the fragment receives a new or a shared
   * instance depends on each provider's binding.
   */
  @Override
  public void injectMembers(InboxFragment instance) {
    injectUserStorage(instance, userStorageProvider.get());
    injectTitanicApi(instance, titanicApiProvider.get());
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
    injectChatSync(instance, chatSyncProvider.get());
    injectCacheService(instance, cacheServiceProvider.get());
  }

  /**
   * Static and provider-free, so a caller can set one field with a value it already holds.
   */
  public static void injectUserStorage(InboxFragment instance, TitanicUserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectTitanicApi(InboxFragment instance, TitanicApi titanicApi) {
    instance.titanicApi = titanicApi;
  }

  public static void injectDatabaseInstance(InboxFragment instance,
      DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }

  public static void injectChatSync(InboxFragment instance, ChatSync chatSync) {
    instance.chatSync = chatSync;
  }

  public static void injectCacheService(InboxFragment instance, CacheService cacheService) {
    instance.cacheService = cacheService;
  }
}
