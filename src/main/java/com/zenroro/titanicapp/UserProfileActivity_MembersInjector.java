/*
 * Dagger members injector that fills UserProfileActivity's package-visible titanicApi field from a
 * provider. Each injectMembers call takes a fresh provider.get() value, which may or may not be
 * shared, depending on the provider's scope.
 */
package com.zenroro.titanicapp;

import com.zenroro.titanicapp.services.TitanicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
  private final Provider<TitanicApi> titanicApiProvider;

  public UserProfileActivity_MembersInjector(Provider<TitanicApi> titanicApiProvider) {
    this.titanicApiProvider = titanicApiProvider;
  }

  public static MembersInjector<UserProfileActivity> create(
      Provider<TitanicApi> titanicApiProvider) {
    return new UserProfileActivity_MembersInjector(titanicApiProvider);
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    injectTitanicApi(instance, titanicApiProvider.get());
  }

  public static void injectTitanicApi(UserProfileActivity instance, TitanicApi titanicApi) {
    instance.titanicApi = titanicApi;
  }
}
