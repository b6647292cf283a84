/*
 * A Dagger factory for ConfigDataSourceImpl with the same five dependencies as the channels
 * source. The providers are kept until get(), which fetches one value from each and calls
 * newInstance, so each call yields a new object unless the binding is scoped elsewhere. create
 * builds the factory itself, and newInstance skips the providers entirely.
 */
package de.velrinex.player.data.source;

import dagger.internal.Factory;

import de.velrinex.player.api.ApiHelper;
import de.velrinex.player.data.EventManager;
import de.velrinex.player.data.TickHandler;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class ConfigDataSourceImpl_Factory implements Factory<ConfigDataSourceImpl> {
  /**
   * Holding Provider rather than ApiHelper defers resolution, and any cycle in the graph, to the
   * first get().
   */
  private final Provider<ApiHelper> apiProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<TickHandler> tickHandlerProvider;

  public ConfigDataSourceImpl_Factory(Provider<ApiHelper> apiProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<CoroutineScope> externalScopeProvider, Provider<EventManager> eventManagerProvider, Provider<TickHandler> tickHandlerProvider) {
    this.apiProvider = apiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.externalScopeProvider = externalScopeProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.tickHandlerProvider = tickHandlerProvider;
  }

  @Override
  public ConfigDataSourceImpl get() {
    // Arguments are fetched left to right, so the API helper is resolved first. A provider that
    // throws stops construction before the later providers are asked.
    return newInstance(apiProvider.get(), ioDispatcherProvider.get(), externalScopeProvider.get(), eventManagerProvider.get(), tickHandlerProvider.get());
  }

  /**
   * Returns a new factory on every call. The providers are only stored.
   */
  public static ConfigDataSourceImpl_Factory create(Provider<ApiHelper> apiProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<CoroutineScope> externalScopeProvider, Provider<EventManager> eventManagerProvider, Provider<TickHandler> tickHandlerProvider) {
    return new ConfigDataSourceImpl_Factory(apiProvider, ioDispatcherProvider, externalScopeProvider, eventManagerProvider, tickHandlerProvider);
  }

  /**
   * The constructor order is api, ioDispatcher, externalScope, eventManager, tickHandler. Passing
   * values in another order fails to compile only where the types differ.
   */
  public static ConfigDataSourceImpl newInstance(ApiHelper api, CoroutineDispatcher ioDispatcher, CoroutineScope externalScope, EventManager eventManager, TickHandler tickHandler) {
    return new ConfigDataSourceImpl(api, ioDispatcher, externalScope, eventManager, tickHandler);
  }
}
