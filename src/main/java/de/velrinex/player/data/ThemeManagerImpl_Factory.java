/*
 * Builds ThemeManagerImpl objects for Dagger from a Context provider and a CoroutineScope
 * provider. get() resolves the context and then the scope, and hands both through newInstance to
 * the ThemeManagerImpl constructor.
 */
package de.velrinex.player.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ThemeManagerImpl_Factory implements Factory<ThemeManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  public ThemeManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    this.contextProvider = contextProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public ThemeManagerImpl get() {
    return newInstance(contextProvider.get(), externalScopeProvider.get());
  }

  public static ThemeManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    return new ThemeManagerImpl_Factory(contextProvider, externalScopeProvider);
  }

  /**
   * Lets callers that already hold a Context and a scope build the theme manager directly, with
   * the context passed first.
   */
  public static ThemeManagerImpl newInstance(Context context, CoroutineScope externalScope) {
    return new ThemeManagerImpl(context, externalScope);
  }
}
