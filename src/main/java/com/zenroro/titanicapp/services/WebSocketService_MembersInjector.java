/*
 * Sets WebSocketService's four @Inject fields from providers. injectMembers asks each provider
 * once and assigns, in order, userStorage, chatSync, databaseInstance and pushHandler. The static
 * inject methods write one field each straight into the service. This works because those fields
 * are package-private and this class shares their package. The service uses chatSync in onCreate
 * right after injection, so every field must be set before that point.
 */
package com.zenroro.titanicapp.services;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.utilities.ChatSync;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebSocketService_MembersInjector implements MembersInjector<WebSocketService> {
  private final Provider<TitanicUserStorage> userStorageProvider;

  private final Provider<ChatSync> chatSyncProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  private final Provider<PushNotificationHandler> pushHandlerProvider;

  public WebSocketService_MembersInjector(
      Provider<TitanicUserStorage> userStorageProvider,
      Provider<ChatSync> chatSyncProvider,
      Provider<DatabaseInstance> databaseInstanceProvider,
      Provider<PushNotificationHandler> pushHandlerProvider) {
    this.userStorageProvider = userStorageProvider;
    this.chatSyncProvider = chatSyncProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
    this.pushHandlerProvider = pushHandlerProvider;
  }

  /**
   * Only wraps the four providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<WebSocketService> create(
      Provider<TitanicUserStorage> userStorageProvider,
      Provider<ChatSync> chatSyncProvider,
      Provider<DatabaseInstance> databaseInstanceProvider,
      Provider<PushNotificationHandler> pushHandlerProvider) {
    return new WebSocketService_MembersInjector(
        userStorageProvider, chatSyncProvider, databaseInstanceProvider, pushHandlerProvider);
  }

  @Override
  public void injectMembers(WebSocketService instance) {
    // Each call draws values from the providers again; whether they are the same objects as last
    // time is up to each Provider.
    injectUserStorage(instance, userStorageProvider.get());
    injectChatSync(instance, chatSyncProvider.get());
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
    injectPushHandler(instance, pushHandlerProvider.get());
  }

  public static void injectUserStorage(
      WebSocketService instance, TitanicUserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectChatSync(WebSocketService instance, ChatSync chatSync) {
    instance.chatSync = chatSync;
  }

  public static void injectDatabaseInstance(
      WebSocketService instance, DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }

  public static void injectPushHandler(
      WebSocketService instance, PushNotificationHandler pushHandler) {
    instance.pushHandler = pushHandler;
  }
}
