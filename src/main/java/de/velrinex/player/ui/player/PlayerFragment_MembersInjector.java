/*
 * Sets two fields on a PlayerFragment, playerManager and viewModelFactory, each from its own
 * provider. injectMembers resolves the player manager first and the factory second, and passes
 * each to a static method that does the bare field write. create and the constructor only store
 * the providers.
 */
package de.velrinex.player.ui.player;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import de.velrinex.player.data.PlayerManager;

import javax.inject.Provider;

public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PlayerFragment_MembersInjector(Provider<PlayerManager> playerManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.playerManagerProvider = playerManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PlayerFragment> create(
      Provider<PlayerManager> playerManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PlayerFragment_MembersInjector(playerManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PlayerFragment instance) {
    injectPlayerManager(instance, playerManagerProvider.get());
    // This runs after playerManager is set. If this provider throws, the fragment keeps the new
    // player manager but its previous viewModelFactory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Injects the playerManager property directly on the fragment.
   */
  public static void injectPlayerManager(PlayerFragment instance, PlayerManager playerManager) {
    // The field is written without checks, so a null player manager from the provider is stored
    // unchanged.
    instance.playerManager = playerManager;
  }

  /**
   * Injects the viewModelFactory property directly on the fragment.
   */
  public static void injectViewModelFactory(PlayerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
