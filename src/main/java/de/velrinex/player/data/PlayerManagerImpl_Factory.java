/*
 * Builds PlayerManagerImpl objects for Dagger from ten providers. These cover an Android Context
 * and SharedPreferences, a CoroutineScope, a main-thread dispatcher, a TickHandler, an
 * EventManager, a PlayerConfig, an ApiManager, a SessionManager and a kotlinx Json instance. The
 * constructor and create store the providers without calling them. Each get() resolves all ten in
 * field order and passes them through newInstance to the PlayerManagerImpl constructor.
 */
package de.velrinex.player.data;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import de.velrinex.player.api.ApiManager;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.serialization.json.Json;

public final class PlayerManagerImpl_Factory implements Factory<PlayerManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  /**
   * Supplies the SharedPreferences the player manager receives as its storage parameter.
   */
  private final Provider<SharedPreferences> storageProvider;

  /**
   * Typed as MainCoroutineDispatcher rather than a plain CoroutineDispatcher. Only a
   * main-dispatcher binding can satisfy it, and it reaches the manager as uiDispatcher.
   */
  private final Provider<MainCoroutineDispatcher> uiDispatcherProvider;

  private final Provider<TickHandler> tickHandlerProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<PlayerConfig> playerConfigProvider;

  private final Provider<ApiManager> apiManagerProvider;

  /**
   * Yields a SessionManager. The field is named sessionProvider, and its value reaches the
   * manager's session parameter.
   */
  private final Provider<SessionManager> sessionProvider;

  private final Provider<Json> jsonProvider;

  public PlayerManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> externalScopeProvider,
      Provider<SharedPreferences> storageProvider,
      Provider<MainCoroutineDispatcher> uiDispatcherProvider,
      Provider<TickHandler> tickHandlerProvider, Provider<EventManager> eventManagerProvider,
      Provider<PlayerConfig> playerConfigProvider, Provider<ApiManager> apiManagerProvider,
      Provider<SessionManager> sessionProvider, Provider<Json> jsonProvider) {
    this.contextProvider = contextProvider;
    this.externalScopeProvider = externalScopeProvider;
    this.storageProvider = storageProvider;
    this.uiDispatcherProvider = uiDispatcherProvider;
    this.tickHandlerProvider = tickHandlerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.playerConfigProvider = playerConfigProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.sessionProvider = sessionProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public PlayerManagerImpl get() {
    // The ten providers are called left to right, from contextProvider to jsonProvider. If one of
    // them throws, the later ones are skipped and no manager is created.
    return newInstance(contextProvider.get(), externalScopeProvider.get(), storageProvider.get(), uiDispatcherProvider.get(), tickHandlerProvider.get(), eventManagerProvider.get(), playerConfigProvider.get(), apiManagerProvider.get(), sessionProvider.get(), jsonProvider.get());
  }

  public static PlayerManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> externalScopeProvider,
      Provider<SharedPreferences> storageProvider,
      Provider<MainCoroutineDispatcher> uiDispatcherProvider,
      Provider<TickHandler> tickHandlerProvider, Provider<EventManager> eventManagerProvider,
      Provider<PlayerConfig> playerConfigProvider, Provider<ApiManager> apiManagerProvider,
      Provider<SessionManager> sessionProvider, Provider<Json> jsonProvider) {
    return new PlayerManagerImpl_Factory(contextProvider, externalScopeProvider, storageProvider, uiDispatcherProvider, tickHandlerProvider, eventManagerProvider, playerConfigProvider, apiManagerProvider, sessionProvider, jsonProvider);
  }

  /**
   * Takes ready values in the constructor's exact order, so code that already holds all ten
   * dependencies can build a PlayerManagerImpl without going through get().
   */
  public static PlayerManagerImpl newInstance(Context context, CoroutineScope externalScope,
      SharedPreferences storage, MainCoroutineDispatcher uiDispatcher, TickHandler tickHandler,
      EventManager eventManager, PlayerConfig playerConfig, ApiManager apiManager,
      SessionManager session, Json json) {
    return new PlayerManagerImpl(context, externalScope, storage, uiDispatcher, tickHandler, eventManager, playerConfig, apiManager, session, json);
  }
}
