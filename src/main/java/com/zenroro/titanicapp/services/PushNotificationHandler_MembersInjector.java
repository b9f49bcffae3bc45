/*
 * Writes PushNotificationHandler's three injected fields. injectMembers asks each provider for one
 * value and assigns context, databaseInstance and chatSync in turn. The static inject methods each
 * assign one field directly, and PushNotificationHandler_Factory calls them after constructing a
 * handler; they can reach the fields because those fields are package-private and this class
 * shares their package.
 */
package com.zenroro.titanicapp.services;

import android.content.Context;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.utilities.ChatSync;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationHandler_MembersInjector implements MembersInjector<PushNotificationHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  private final Provider<ChatSync> chatSyncProvider;

  public PushNotificationHandler_MembersInjector(Provider<Context> contextProvider, Provider<DatabaseInstance> databaseInstanceProvider, Provider<ChatSync> chatSyncProvider) {
    this.contextProvider = contextProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
    this.chatSyncProvider = chatSyncProvider;
  }

  public static MembersInjector<PushNotificationHandler> create(Provider<Context> contextProvider, Provider<DatabaseInstance> databaseInstanceProvider, Provider<ChatSync> chatSyncProvider) {
    return new PushNotificationHandler_MembersInjector(contextProvider, databaseInstanceProvider, chatSyncProvider);
  }

  @Override
  public void injectMembers(PushNotificationHandler instance) {
    // The providers are asked on every injectMembers call, so injecting again may replace the
    // fields with new objects when the providers are unscoped.
    injectContext(instance, contextProvider.get());
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
    injectChatSync(instance, chatSyncProvider.get());
  }

  public static void injectContext(PushNotificationHandler instance, Context context) {
    instance.context = context;
  }

  public static void injectDatabaseInstance(PushNotificationHandler instance, DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }

  public static void injectChatSync(PushNotificationHandler instance, ChatSync chatSync) {
    instance.chatSync = chatSync;
  }
}
