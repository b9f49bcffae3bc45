/*
 * Exposes ContextModule's Context to Dagger. get() and provideInstance both route through
 * proxyGetContext, which calls the module and rejects a null result.
 */
package com.zenroro.titanicapp.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ContextModule.getContext(). Every get() asks the module again.
 */
public final class ContextModule_GetContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_GetContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ContextModule module) {
    return proxyGetContext(module);
  }

  public static ContextModule_GetContextFactory create(ContextModule module) {
    return new ContextModule_GetContextFactory(module);
  }

  /**
   * A null from getContext throws with the given message, so the null never reaches the classes
   * that inject a Context.
   */
  public static Context proxyGetContext(ContextModule instance) {
    return Preconditions.checkNotNull(
        instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
