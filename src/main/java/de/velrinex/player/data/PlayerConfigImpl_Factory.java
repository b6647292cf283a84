/*
 * Builds PlayerConfigImpl objects for Dagger from a Context provider and a CoroutineScope
 * provider. get() resolves the context first and the scope second, then calls newInstance, which
 * passes both to the PlayerConfigImpl constructor.
 */
package de.velrinex.player.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PlayerConfigImpl_Factory implements Factory<PlayerConfigImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  public PlayerConfigImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    this.contextProvider = contextProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public PlayerConfigImpl get() {
    return newInstance(contextProvider.get(), externalScopeProvider.get());
  }

  public static PlayerConfigImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    return new PlayerConfigImpl_Factory(contextProvider, externalScopeProvider);
  }

  /**
   * Lets callers holding a Context and a scope build the config directly. The argument order
   * matches the constructor.
   */
  public static PlayerConfigImpl newInstance(Context context, CoroutineScope externalScope) {
    return new PlayerConfigImpl(context, externalScope);
  }
}
