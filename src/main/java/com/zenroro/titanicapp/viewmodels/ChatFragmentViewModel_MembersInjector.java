/*
 * Fills the databaseInstance field of a ChatFragmentViewModel from a Provider. injectMembers asks
 * the provider for a value on every call and passes it to the static injectDatabaseInstance, which
 * writes the field.
 */
package com.zenroro.titanicapp.viewmodels;

import com.zenroro.titanicapp.db.DatabaseInstance;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragmentViewModel_MembersInjector implements MembersInjector<ChatFragmentViewModel> {
  private final Provider<DatabaseInstance> databaseInstanceProvider;

  public ChatFragmentViewModel_MembersInjector(Provider<DatabaseInstance> databaseInstanceProvider) {
    this.databaseInstanceProvider = databaseInstanceProvider;
  }

  public static MembersInjector<ChatFragmentViewModel> create(Provider<DatabaseInstance> databaseInstanceProvider) {
    return new ChatFragmentViewModel_MembersInjector(databaseInstanceProvider);
  }

  @Override
  public void injectMembers(ChatFragmentViewModel instance) {
    // get() is called on each injection, so the provider's own scope decides whether view models
    // share one DatabaseInstance.
    injectDatabaseInstance(instance, databaseInstanceProvider.get());
  }

  /**
   * The field is assigned directly, which works because it is package-private and this class is in
   * the same package.
   */
  public static void injectDatabaseInstance(ChatFragmentViewModel instance, DatabaseInstance databaseInstance) {
    instance.databaseInstance = databaseInstance;
  }
}
