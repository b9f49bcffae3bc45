/*
 * Dagger members injector for the three @Inject fields of ChatSync. injectMembers takes one value
 * from each provider and assigns it through the static inject methods, which write the
 * package-visible fields directly, so this class must stay in ChatSync's package. ChatSync_Factory
 * also calls those static methods to fill the instance it builds.
 */
package com.zenroro.titanicapp.utilities;

import android.content.Context;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.services.CacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatSync_MembersInjector implements MembersInjector<ChatSync> {
  private final Provider<Context> contextProvider;

  private final Provider<CacheService> cacheServiceProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  public ChatSync_MembersInjector(
      Provider<Context> contextProvider,
      Provider<CacheService> cacheServiceProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    this.contextProvider = contextProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
  }

  public static MembersInjector<ChatSync> create(
      Provider<Context> contextProvider,
      Provider<CacheService> cacheServiceProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    return new ChatSync_MembersInjector(
        contextProvider, cacheServiceProvider, databaseInstanceProvider);
  }

  @Override
  public void injectMembers(ChatSync instance) {
    injectContext(instance, contextProvider.get());
    injectCacheService(instance, cacheServiceProvider.get());
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
  }

  /**
   * Assigns the field directly, with no check on the value given.
   */
  public static void injectContext(ChatSync instance, Context context) {
    instance.context = context;
  }

  public static void injectCacheService(ChatSync instance, CacheService cacheService) {
    instance.cacheService = cacheService;
  }

  public static void injectDatabaseInstance(
      ChatSync instance, DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }
}
