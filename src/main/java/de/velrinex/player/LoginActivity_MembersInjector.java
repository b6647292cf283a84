/*
 * Sets LoginActivity's playerConfig and playerManager fields from two Dagger providers,
 * implementing MembersInjector for field injection. The providers are stored at construction, and
 * injectMembers then asks each one for a value. Each value goes to a static setter that assigns
 * the activity field directly.
 */
package de.velrinex.player;

import dagger.MembersInjector;

import de.velrinex.player.data.PlayerConfig;
import de.velrinex.player.data.PlayerManager;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<PlayerConfig> playerConfigProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  public LoginActivity_MembersInjector(Provider<PlayerConfig> playerConfigProvider,
      Provider<PlayerManager> playerManagerProvider) {
    this.playerConfigProvider = playerConfigProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<PlayerConfig> playerConfigProvider,
      Provider<PlayerManager> playerManagerProvider) {
    return new LoginActivity_MembersInjector(playerConfigProvider, playerManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each provider's get() runs only when injection happens, in this order: config first, then
    // manager. Whether the instances are shared depends on the scope of each binding.
    injectPlayerConfig(instance, playerConfigProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
  }

  public static void injectPlayerConfig(LoginActivity instance, PlayerConfig playerConfig) {
    instance.playerConfig = playerConfig;
  }

  public static void injectPlayerManager(LoginActivity instance, PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }
}
