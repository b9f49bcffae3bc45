/*
 * Dagger factory that builds PushNotificationHandler. get() and provideInstance call the
 * no-argument constructor, then pull a Context, a DatabaseInstance and a ChatSync from their
 * providers and set them in that order through the static helpers of
 * PushNotificationHandler_MembersInjector. create stores the three providers for later get()
 * calls.
 */
package com.zenroro.titanicapp.services;

import android.content.Context;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.utilities.ChatSync;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushNotificationHandler_Factory implements Factory<PushNotificationHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  private final Provider<ChatSync> chatSyncProvider;

  public PushNotificationHandler_Factory(Provider<Context> contextProvider, Provider<DatabaseInstance> databaseInstanceProvider, Provider<ChatSync> chatSyncProvider) {
    this.contextProvider = contextProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
    this.chatSyncProvider = chatSyncProvider;
  }

  @Override
  public PushNotificationHandler get() {
    return provideInstance(contextProvider, databaseInstanceProvider, chatSyncProvider);
  }

  public static PushNotificationHandler provideInstance(Provider<Context> contextProvider, Provider<DatabaseInstance> databaseInstanceProvider, Provider<ChatSync> chatSyncProvider) {
    // Fields are set only after construction, so the constructor cannot use them.
    PushNotificationHandler instance = new PushNotificationHandler();
    PushNotificationHandler_MembersInjector.injectContext(instance, contextProvider.get());
    PushNotificationHandler_MembersInjector.injectDatabaseInstance(instance, databaseInstanceProvider.get());
    PushNotificationHandler_MembersInjector.injectChatSync(instance, chatSyncProvider.get());
    return instance;
  }

  public static PushNotificationHandler_Factory create(Provider<Context> contextProvider, Provider<DatabaseInstance> databaseInstanceProvider, Provider<ChatSync> chatSyncProvider) {
    return new PushNotificationHandler_Factory(
            contextProvider, databaseInstanceProvider, chatSyncProvider
    );
  }

  /**
   * Returns a handler with no dependencies set; context, databaseInstance and chatSync stay null
   * until something injects them.
   */
  public static PushNotificationHandler newPushNotificationHandler() {
    return new PushNotificationHandler();
  }
}
