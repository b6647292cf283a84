/*
 * Builds an ApiManager by taking an ApiService and an EventManager from their providers and
 * passing both to PlayerServicesModule. This factory keeps no result, so each get() calls the
 * module method again.
 */
package de.velrinex.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velrinex.player.api.ApiManager;
import de.velrinex.player.api.ApiService;
import de.velrinex.player.data.EventManager;

import javax.inject.Provider;

public final class PlayerServicesModule_ProvideApiManagerFactory implements Factory<ApiManager> {
  private final Provider<ApiService> apiProvider;

  private final Provider<EventManager> eventManagerProvider;

  public PlayerServicesModule_ProvideApiManagerFactory(Provider<ApiService> apiProvider,
      Provider<EventManager> eventManagerProvider) {
    this.apiProvider = apiProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public ApiManager get() {
    // The providers are read in argument order, so the ApiService is resolved before the
    // EventManager on every call.
    return provideApiManager(apiProvider.get(), eventManagerProvider.get());
  }

  public static PlayerServicesModule_ProvideApiManagerFactory create(
      Provider<ApiService> apiProvider, Provider<EventManager> eventManagerProvider) {
    return new PlayerServicesModule_ProvideApiManagerFactory(apiProvider, eventManagerProvider);
  }

  public static ApiManager provideApiManager(ApiService api, EventManager eventManager) {
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideApiManager(api, eventManager));
  }
}
