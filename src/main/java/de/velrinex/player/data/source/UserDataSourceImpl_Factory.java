/*
 * A Dagger factory for UserDataSourceImpl. Unlike the channel and config sources, it also needs a
 * SessionManager, passed second. get() resolves all six providers in constructor order and hands
 * the values to newInstance, so each call builds a fresh data source. The factory keeps no state
 * beyond the providers, and create or the constructor only store them.
 */
package de.velrinex.player.data.source;

import dagger.internal.Factory;

import de.velrinex.player.api.ApiHelper;
import de.velrinex.player.data.EventManager;
import de.velrinex.player.data.SessionManager;
import de.velrinex.player.data.TickHandler;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class UserDataSourceImpl_Factory implements Factory<UserDataSourceImpl> {
  private final Provider<ApiHelper> apiProvider;

  /**
   * The session provider is resolved on every get(), like the others. A scoped binding would give
   * each data source the same SessionManager.
   */
  private final Provider<SessionManager> sessionProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<TickHandler> tickHandlerProvider;

  public UserDataSourceImpl_Factory(Provider<ApiHelper> apiProvider, Provider<SessionManager> sessionProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<CoroutineScope> externalScopeProvider, Provider<EventManager> eventManagerProvider, Provider<TickHandler> tickHandlerProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.externalScopeProvider = externalScopeProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.tickHandlerProvider = tickHandlerProvider;
  }

  @Override
  public UserDataSourceImpl get() {
    // Resolution order follows the parameter list: api, session, ioDispatcher, externalScope,
    // eventManager, tickHandler. The first provider that throws aborts the build.
    return newInstance(apiProvider.get(), sessionProvider.get(), ioDispatcherProvider.get(), externalScopeProvider.get(), eventManagerProvider.get(), tickHandlerProvider.get());
  }

  /**
   * Only stores the six providers and triggers no dependency lookup.
   */
  public static UserDataSourceImpl_Factory create(Provider<ApiHelper> apiProvider, Provider<SessionManager> sessionProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<CoroutineScope> externalScopeProvider, Provider<EventManager> eventManagerProvider, Provider<TickHandler> tickHandlerProvider) {
    return new UserDataSourceImpl_Factory(apiProvider, sessionProvider, ioDispatcherProvider, externalScopeProvider, eventManagerProvider, tickHandlerProvider);
  }

  /**
   * Direct construction for callers that already have the values. session must sit second, after
   * api, to match the constructor.
   */
  public static UserDataSourceImpl newInstance(ApiHelper api, SessionManager session, CoroutineDispatcher ioDispatcher, CoroutineScope externalScope, EventManager eventManager, TickHandler tickHandler) {
    return new UserDataSourceImpl(api, session, ioDispatcher, externalScope, eventManager, tickHandler);
  }
}
