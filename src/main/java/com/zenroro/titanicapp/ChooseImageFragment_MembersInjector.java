/*
 * Fills the two injected fields of a ChooseImageFragment from providers; injectMembers draws one
 * value from each provider per call and hands it to a static setter.
 */
package com.zenroro.titanicapp;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.services.TitanicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseImageFragment_MembersInjector implements MembersInjector<ChooseImageFragment> {
  private final Provider<DatabaseInstance> databaseInstanceProvider;

  private final Provider<TitanicApi> titanicApiProvider;

  public ChooseImageFragment_MembersInjector(
      Provider<DatabaseInstance> databaseInstanceProvider,
      Provider<TitanicApi> titanicApiProvider) {
    this.databaseInstanceProvider = databaseInstanceProvider;
    this.titanicApiProvider = titanicApiProvider;
  }

  public static MembersInjector<ChooseImageFragment> create(
      Provider<DatabaseInstance> databaseInstanceProvider,
      Provider<TitanicApi> titanicApiProvider) {
    return new ChooseImageFragment_MembersInjector(databaseInstanceProvider, titanicApiProvider);
  }

  /**
   * Must run before the fragment's onCreateView, which calls titanicApi.rest() and
   * databaseInstance.getAppDatabase() on these fields.
   */
  @Override
  public void injectMembers(ChooseImageFragment instance) {
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
    injectTitanicApi(instance, titanicApiProvider.get());
  }

  /**
   * Assigns the field directly, which works because the fragment declares it without private; it
   * can also be called alone, with a value not taken from a provider.
   */
  public static void injectDatabaseInstance(
      ChooseImageFragment instance, DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }

  public static void injectTitanicApi(ChooseImageFragment instance, TitanicApi titanicApi) {
    instance.titanicApi = titanicApi;
  }
}
