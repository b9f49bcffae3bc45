/*
 * Assigns the injected TitanicApi to an AppFCMInstanceIdService. injectMembers pulls a value from
 * the stored provider, while the static injectTitanicApi takes the value directly, which is the
 * path DaggerDiComponent uses.
 */
package com.zenroro.titanicapp.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppFCMInstanceIdService_MembersInjector
    implements MembersInjector<AppFCMInstanceIdService> {
  private final Provider<TitanicApi> titanicApiProvider;

  public AppFCMInstanceIdService_MembersInjector(Provider<TitanicApi> titanicApiProvider) {
    this.titanicApiProvider = titanicApiProvider;
  }

  public static MembersInjector<AppFCMInstanceIdService> create(
      Provider<TitanicApi> titanicApiProvider) {
    return new AppFCMInstanceIdService_MembersInjector(titanicApiProvider);
  }

  @Override
  public void injectMembers(AppFCMInstanceIdService instance) {
    injectTitanicApi(instance, titanicApiProvider.get());
  }

  public static void injectTitanicApi(
      AppFCMInstanceIdService instance, TitanicApi titanicApi) {
    // Writes the package-private field directly, so this class must stay in the service's package.
    instance.titanicApi = titanicApi;
  }
}
