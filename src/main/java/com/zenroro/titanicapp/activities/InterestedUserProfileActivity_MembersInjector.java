/*
 * Dagger members injector for InterestedUserProfileActivity that assigns its two package-visible
 * fields, the API client and the database holder, each from its own provider. injectMembers calls
 * each provider's get() once per injection and routes the values through the static helpers, which
 * can also be called alone to set a single field.
 */
package com.zenroro.titanicapp.activities;

import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.services.TitanicApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestedUserProfileActivity_MembersInjector implements MembersInjector<InterestedUserProfileActivity> {
  private final Provider<TitanicApi> titanicApiProvider;

  private final Provider<DatabaseInstance> databaseInstanceProvider;

  public InterestedUserProfileActivity_MembersInjector(Provider<TitanicApi> titanicApiProvider,
      Provider<DatabaseInstance> databaseInstanceProvider) {
    this.titanicApiProvider = titanicApiProvider;
    this.databaseInstanceProvider = databaseInstanceProvider;
  }

  public static MembersInjector<InterestedUserProfileActivity> create(
      Provider<TitanicApi> titanicApiProvider, Provider<DatabaseInstance> databaseInstanceProvider) {
    return new InterestedUserProfileActivity_MembersInjector(
        titanicApiProvider, databaseInstanceProvider);
  }

  @Override
  public void injectMembers(InterestedUserProfileActivity instance) {
    // Each field is set independently, so the API client and the database holder do not depend on
    // each other's order.
    injectTitanicApi(instance, titanicApiProvider.get());
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
  }

  public static void injectTitanicApi(
      InterestedUserProfileActivity instance, TitanicApi titanicApi) {
    instance.titanicApi = titanicApi;
  }

  public static void injectDatabaseInstance(
      InterestedUserProfileActivity instance, DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }
}
