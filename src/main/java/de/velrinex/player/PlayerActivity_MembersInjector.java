/*
 * Fills five PlayerActivity fields through Dagger field injection: a ViewModelProvider.Factory,
 * PlayerConfig, ThemeManager, PlayerManager and EventManager. The constructor, or create(), stores
 * one provider per field. injectMembers pulls a value from each provider and passes it to a
 * matching static setter. Each setter writes the activity field directly, so those fields must be
 * reachable from this package.
 */
package de.velrinex.player;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import de.velrinex.player.data.EventManager;
import de.velrinex.player.data.PlayerConfig;
import de.velrinex.player.data.PlayerManager;
import de.velrinex.player.data.ThemeManager;

import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PlayerConfig> playerConfigProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  public PlayerActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PlayerConfig> playerConfigProvider, Provider<ThemeManager> themeManagerProvider,
      Provider<PlayerManager> playerManagerProvider, Provider<EventManager> eventManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.playerConfigProvider = playerConfigProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor but returns it as the
   * MembersInjector interface, so callers need not depend on this class.
   */
  public static MembersInjector<PlayerActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PlayerConfig> playerConfigProvider, Provider<ThemeManager> themeManagerProvider,
      Provider<PlayerManager> playerManagerProvider, Provider<EventManager> eventManagerProvider) {
    return new PlayerActivity_MembersInjector(viewModelFactoryProvider, playerConfigProvider,
        themeManagerProvider, playerManagerProvider, eventManagerProvider);
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    // Values are requested in field order, starting with the factory. If a provider throws,
    // injection stops: the fields before it are already set and the later ones stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPlayerConfig(instance, playerConfigProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
  }

  /**
   * Each static setter below assigns its argument as given, with no null check. Any of them can
   * also be called on its own to set one field without building an injector.
   */
  public static void injectViewModelFactory(PlayerActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPlayerConfig(PlayerActivity instance, PlayerConfig playerConfig) {
    instance.playerConfig = playerConfig;
  }

  public static void injectThemeManager(PlayerActivity instance, ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectPlayerManager(PlayerActivity instance, PlayerManager playerManager) {
    instance.playerManager = playerManager;
  }

  public static void injectEventManager(PlayerActivity instance, EventManager eventManager) {
    instance.eventManager = eventManager;
  }
}
