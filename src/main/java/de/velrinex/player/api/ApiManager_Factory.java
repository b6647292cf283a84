/*
 * Builds ApiManager objects for Dagger. get() reads the ApiService provider and then the
 * EventManager provider, and passes both values to newInstance, which calls the ApiManager
 * constructor.
 */
package de.velrinex.player.api;

import dagger.internal.Factory;

import de.velrinex.player.data.EventManager;

import javax.inject.Provider;

public final class ApiManager_Factory implements Factory<ApiManager> {
  private final Provider<ApiService> apiProvider;

  private final Provider<EventManager> eventManagerProvider;

  public ApiManager_Factory(Provider<ApiService> apiProvider,
      Provider<EventManager> eventManagerProvider) {
    this.apiProvider = apiProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public ApiManager get() {
    return newInstance(apiProvider.get(), eventManagerProvider.get());
  }

  public static ApiManager_Factory create(Provider<ApiService> apiProvider,
      Provider<EventManager> eventManagerProvider) {
    return new ApiManager_Factory(apiProvider, eventManagerProvider);
  }

  /**
   * Lets code that already holds an ApiService and an EventManager build an ApiManager directly,
   * without going through the providers.
   */
  public static ApiManager newInstance(ApiService api, EventManager eventManager) {
    return new ApiManager(api, eventManager);
  }
}
