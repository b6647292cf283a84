/*
 * Builds EventManagerImpl objects for Dagger from a single CoroutineScope provider. get() resolves
 * the scope and passes it through newInstance to the EventManagerImpl constructor.
 */
package de.velrinex.player.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EventManagerImpl_Factory implements Factory<EventManagerImpl> {
  private final Provider<CoroutineScope> externalScopeProvider;

  public EventManagerImpl_Factory(Provider<CoroutineScope> externalScopeProvider) {
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public EventManagerImpl get() {
    return newInstance(externalScopeProvider.get());
  }

  public static EventManagerImpl_Factory create(
      Provider<CoroutineScope> externalScopeProvider) {
    return new EventManagerImpl_Factory(externalScopeProvider);
  }

  /**
   * Builds the event manager from an existing scope, without a provider.
   */
  public static EventManagerImpl newInstance(CoroutineScope externalScope) {
    return new EventManagerImpl(externalScope);
  }
}
