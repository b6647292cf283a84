/*
 * Builds SessionManagerImpl objects for Dagger. It uses providers of an ApiManager, an ApiService,
 * an EventManager, SharedPreferences, a CoroutineDispatcher and a CoroutineScope. get() resolves
 * all six in field order and passes them through newInstance to the SessionManagerImpl
 * constructor.
 */
package de.velrinex.player.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import de.velrinex.player.api.ApiManager;
import de.velrinex.player.api.ApiService;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class SessionManagerImpl_Factory implements Factory<SessionManagerImpl> {
  /**
   * The session manager receives both an ApiManager and the ApiService itself. ApiManager_Factory
   * builds an ApiManager from an ApiService as well.
   */
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<SharedPreferences> storageProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  public SessionManagerImpl_Factory(Provider<ApiManager> apiManagerProvider,
      Provider<ApiService> apiProvider, Provider<EventManager> eventManagerProvider,
      Provider<SharedPreferences> storageProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.apiProvider = apiProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.storageProvider = storageProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public SessionManagerImpl get() {
    // Providers are called left to right, starting with apiManagerProvider. A failure in any of
    // them stops construction before the later providers run.
    return newInstance(apiManagerProvider.get(), apiProvider.get(), eventManagerProvider.get(), storageProvider.get(), ioDispatcherProvider.get(), externalScopeProvider.get());
  }

  public static SessionManagerImpl_Factory create(Provider<ApiManager> apiManagerProvider,
      Provider<ApiService> apiProvider, Provider<EventManager> eventManagerProvider,
      Provider<SharedPreferences> storageProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    return new SessionManagerImpl_Factory(apiManagerProvider, apiProvider, eventManagerProvider, storageProvider, ioDispatcherProvider, externalScopeProvider);
  }

  /**
   * Builds the session manager from ready values. The only dispatcher argument lands in
   * ioDispatcher, and the SharedPreferences lands in storage.
   */
  public static SessionManagerImpl newInstance(ApiManager apiManager, ApiService api,
      EventManager eventManager, SharedPreferences storage, CoroutineDispatcher ioDispatcher,
      CoroutineScope externalScope) {
    return new SessionManagerImpl(apiManager, api, eventManager, storage, ioDispatcher, externalScope);
  }
}
