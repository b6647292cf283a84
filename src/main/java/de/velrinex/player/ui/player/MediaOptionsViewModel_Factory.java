/*
 * Creates MediaOptionsViewModel objects from a PlayerManager provider and an EventManager
 * provider. get() reads the player manager first and the event manager second, then hands both to
 * newInstance, whose only job is the constructor call.
 */
package de.velrinex.player.ui.player;

import dagger.internal.Factory;

import de.velrinex.player.data.EventManager;
import de.velrinex.player.data.PlayerManager;

import javax.inject.Provider;

public final class MediaOptionsViewModel_Factory implements Factory<MediaOptionsViewModel> {
  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  public MediaOptionsViewModel_Factory(Provider<PlayerManager> playerManagerProvider,
      Provider<EventManager> eventManagerProvider) {
    this.playerManagerProvider = playerManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public MediaOptionsViewModel get() {
    // Every call yields a new view model, since newInstance always calls new; the providers decide
    // whether the two dependencies are shared.
    return newInstance(playerManagerProvider.get(), eventManagerProvider.get());
  }

  public static MediaOptionsViewModel_Factory create(
      Provider<PlayerManager> playerManagerProvider, Provider<EventManager> eventManagerProvider) {
    return new MediaOptionsViewModel_Factory(playerManagerProvider, eventManagerProvider);
  }

  public static MediaOptionsViewModel newInstance(PlayerManager playerManager,
      EventManager eventManager) {
    return new MediaOptionsViewModel(playerManager, eventManager);
  }
}
