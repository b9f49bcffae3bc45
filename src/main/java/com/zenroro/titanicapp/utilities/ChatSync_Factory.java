/*
 * Dagger factory for ChatSync: each get call builds a new instance and fills its context, cache
 * service and database fields from the three providers through ChatSync_MembersInjector. create
 * wraps the providers in a factory, and newChatSync returns an instance with no fields injected.
 */
package com.zenroro.titanicapp.utilities;

import android.content.Context;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.services.CacheService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatSync_Factory implements Factory<ChatSync> {
  private final Provider<Context> contextProvider;

  private final Provider<CacheService> cacheServiceProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  public ChatSync_Factory(
      Provider<Context> contextProvider,
      Provider<CacheService> cacheServiceProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    this.contextProvider = contextProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
  }

  @Override
  public ChatSync get() {
    // This factory keeps no instance; any single-instance behaviour has to come from whatever
    // wraps it.
    return provideInstance(contextProvider, cacheServiceProvider, databaseInstanceProvider);
  }

  /**
   * Each provider is read once per call, in the order context, cache service, database; the
   * instance is returned only after all three fields are set.
   */
  public static ChatSync provideInstance(
      Provider<Context> contextProvider,
      Provider<CacheService> cacheServiceProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    ChatSync instance = new ChatSync();
    ChatSync_MembersInjector.injectContext(instance, contextProvider.get());
    ChatSync_MembersInjector.injectCacheService(instance, cacheServiceProvider.get());
    ChatSync_MembersInjector.injectDatabaseInstance(instance, databaseInstanceProvider.get());
    return instance;
  }

  public static ChatSync_Factory create(
      Provider<Context> contextProvider,
      Provider<CacheService> cacheServiceProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    return new ChatSync_Factory(contextProvider, cacheServiceProvider, databaseInstanceProvider);
  }

  public static ChatSync newChatSync() {
    return new ChatSync();
  }
}
