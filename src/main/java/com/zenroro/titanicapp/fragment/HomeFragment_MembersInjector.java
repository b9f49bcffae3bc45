/*
 * Fills HomeFragment's single injected field, the TitanicApi client, through Dagger's
 * MembersInjector. The provider is fixed at construction and asked for a value on each
 * injectMembers call. The static injectTitanicApi writes that value straight into the
 * package-visible field.
 */
package com.zenroro.titanicapp.fragment;

import com.zenroro.titanicapp.services.TitanicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<TitanicApi> titanicApiProvider;

  public HomeFragment_MembersInjector(Provider<TitanicApi> titanicApiProvider) {
    this.titanicApiProvider = titanicApiProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<TitanicApi> titanicApiProvider) {
    return new HomeFragment_MembersInjector(titanicApiProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectTitanicApi(instance, titanicApiProvider.get());
  }

  public static void injectTitanicApi(
      HomeFragment instance, TitanicApi titanicApi) {
    instance.titanicApi = titanicApi;
  }
}
