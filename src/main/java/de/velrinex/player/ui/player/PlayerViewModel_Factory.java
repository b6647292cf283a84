/*
 * Builds PlayerViewModel instances from eight providers: ChannelsRepository, EpgRepository,
 * AssetsRepository, PlayerManager, PlayerConfig, EventManager, TickHandler and a kotlinx
 * CoroutineDispatcher. The constructor and create only store the providers. get() resolves all
 * eight and passes them to newInstance, which calls the PlayerViewModel constructor with the same
 * argument order. newInstance can be called directly when the dependencies are already at hand,
 * bypassing the providers.
 */
package de.velrinex.player.ui.player;

import dagger.internal.Factory;

import de.velrinex.player.data.AssetsRepository;
import de.velrinex.player.data.ChannelsRepository;
import de.velrinex.player.data.EpgRepository;
import de.velrinex.player.data.EventManager;
import de.velrinex.player.data.PlayerConfig;
import de.velrinex.player.data.PlayerManager;
import de.velrinex.player.data.TickHandler;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<ChannelsRepository> channelsRepositoryProvider;

  private final Provider<EpgRepository> epgRepositoryProvider;

  private final Provider<AssetsRepository> assetsRepositoryProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<PlayerConfig> playerConfigProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<TickHandler> tickHandlerProvider;

  /**
   * This provider is resolved like the others on each get(). The dispatcher is handed to the view
   * model as is; this factory does not use it itself.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  public PlayerViewModel_Factory(Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<AssetsRepository> assetsRepositoryProvider,
      Provider<PlayerManager> playerManagerProvider, Provider<PlayerConfig> playerConfigProvider,
      Provider<EventManager> eventManagerProvider, Provider<TickHandler> tickHandlerProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.epgRepositoryProvider = epgRepositoryProvider;
    this.assetsRepositoryProvider = assetsRepositoryProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.playerConfigProvider = playerConfigProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.tickHandlerProvider = tickHandlerProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public PlayerViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked once each in field order,
    // from the channels repository first to the dispatcher last. Every call yields a fresh
    // PlayerViewModel.
    return newInstance(channelsRepositoryProvider.get(), epgRepositoryProvider.get(), assetsRepositoryProvider.get(), playerManagerProvider.get(), playerConfigProvider.get(), eventManagerProvider.get(), tickHandlerProvider.get(), defaultDispatcherProvider.get());
  }

  public static PlayerViewModel_Factory create(
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<AssetsRepository> assetsRepositoryProvider,
      Provider<PlayerManager> playerManagerProvider, Provider<PlayerConfig> playerConfigProvider,
      Provider<EventManager> eventManagerProvider, Provider<TickHandler> tickHandlerProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new PlayerViewModel_Factory(channelsRepositoryProvider, epgRepositoryProvider, assetsRepositoryProvider, playerManagerProvider, playerConfigProvider, eventManagerProvider, tickHandlerProvider, defaultDispatcherProvider);
  }

  public static PlayerViewModel newInstance(ChannelsRepository channelsRepository,
      EpgRepository epgRepository, AssetsRepository assetsRepository, PlayerManager playerManager,
      PlayerConfig playerConfig, EventManager eventManager, TickHandler tickHandler,
      CoroutineDispatcher defaultDispatcher) {
    // If a provider throws during get(), no view model is created, because construction starts
    // only after all eight values have been obtained.
    return new PlayerViewModel(channelsRepository, epgRepository, assetsRepository, playerManager, playerConfig, eventManager, tickHandler, defaultDispatcher);
  }
}
