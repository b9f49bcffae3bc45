/*
 * Supplies TitanicApi objects to the dependency-injection framework from a Context provider and a
 * TitanicUserStorage provider. Both get and provideInstance ask each provider once per call and
 * construct a new TitanicApi, so each call yields a distinct object. create and newTitanicApi
 * reach the same constructor from providers or from ready values.
 */
package com.zenroro.titanicapp.services;

import android.content.Context;

import com.zenroro.titanicapp.db.TitanicUserStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TitanicApi_Factory implements Factory<TitanicApi> {
  private final Provider<Context> contextProvider;

  private final Provider<TitanicUserStorage> userStorageProvider;

  public TitanicApi_Factory(
      Provider<Context> contextProvider, Provider<TitanicUserStorage> userStorageProvider) {
    this.contextProvider = contextProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public TitanicApi get() {
    return provideInstance(contextProvider, userStorageProvider);
  }

  public static TitanicApi provideInstance(
      Provider<Context> contextProvider, Provider<TitanicUserStorage> userStorageProvider) {
    return new TitanicApi(contextProvider.get(), userStorageProvider.get());
  }

  public static TitanicApi_Factory create(
      Provider<Context> contextProvider, Provider<TitanicUserStorage> userStorageProvider) {
    return new TitanicApi_Factory(contextProvider, userStorageProvider);
  }

  public static TitanicApi newTitanicApi(Context context, TitanicUserStorage userStorage) {
    return new TitanicApi(context, userStorage);
  }
}
