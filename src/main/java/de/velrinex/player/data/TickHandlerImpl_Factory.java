/*
 * Builds TickHandlerImpl objects for Dagger from a single CoroutineScope provider. get() resolves
 * the scope and passes it through newInstance to the TickHandlerImpl constructor.
 */
package de.velrinex.player.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TickHandlerImpl_Factory implements Factory<TickHandlerImpl> {
  private final Provider<CoroutineScope> externalScopeProvider;

  public TickHandlerImpl_Factory(Provider<CoroutineScope> externalScopeProvider) {
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public TickHandlerImpl get() {
    return newInstance(externalScopeProvider.get());
  }

  public static TickHandlerImpl_Factory create(Provider<CoroutineScope> externalScopeProvider) {
    return new TickHandlerImpl_Factory(externalScopeProvider);
  }

  /**
   * Builds the tick handler from an existing scope, without a provider.
   */
  public static TickHandlerImpl newInstance(CoroutineScope externalScope) {
    return new TickHandlerImpl(externalScope);
  }
}
