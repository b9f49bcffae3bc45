/*
 * Sets AppFCMService's package-private notificationHandler field from a provider. injectMembers
 * draws a value from the provider on each call and hands it to the static setter, which other code
 * can also call directly with a handler it already holds.
 */
package com.zenroro.titanicapp.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppFCMService_MembersInjector implements MembersInjector<AppFCMService> {
  private final Provider<PushNotificationHandler> notificationHandlerProvider;

  public AppFCMService_MembersInjector(
      Provider<PushNotificationHandler> notificationHandlerProvider) {
    this.notificationHandlerProvider = notificationHandlerProvider;
  }

  public static MembersInjector<AppFCMService> create(
      Provider<PushNotificationHandler> notificationHandlerProvider) {
    return new AppFCMService_MembersInjector(notificationHandlerProvider);
  }

  @Override
  public void injectMembers(AppFCMService instance) {
    injectNotificationHandler(instance, notificationHandlerProvider.get());
  }

  public static void injectNotificationHandler(
      AppFCMService instance, PushNotificationHandler notificationHandler) {
    // Plain field write with no null check; a null handler would surface later in
    // onMessageReceived.
    instance.notificationHandler = notificationHandler;
  }
}
