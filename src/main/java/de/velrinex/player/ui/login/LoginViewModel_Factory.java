/*
 * Builds LoginViewModel instances from four providers held as fields. get() pulls a
 * SessionManager, a ChannelsRepository, an AssetsRepository and a PlayerManager, in that order,
 * and passes them to newInstance, which calls the LoginViewModel constructor. newInstance can also
 * be called directly with dependencies that are already at hand, bypassing the providers.
 */
package de.velrinex.player.ui.login;

import dagger.internal.Factory;

import de.velrinex.player.data.AssetsRepository;
import de.velrinex.player.data.ChannelsRepository;
import de.velrinex.player.data.PlayerManager;
import de.velrinex.player.data.SessionManager;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ChannelsRepository> channelsRepositoryProvider;

  private final Provider<AssetsRepository> assetsRepositoryProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  public LoginViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<AssetsRepository> assetsRepositoryProvider,
      Provider<PlayerManager> playerManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.assetsRepositoryProvider = assetsRepositoryProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in parameter order, once
    // each per call. Every call returns a new LoginViewModel because newInstance always uses new.
    return newInstance(sessionManagerProvider.get(), channelsRepositoryProvider.get(), assetsRepositoryProvider.get(), playerManagerProvider.get());
  }

  /**
   * Same as calling the constructor. The providers are only stored, not queried, so nothing is
   * resolved until get() runs.
   */
  public static LoginViewModel_Factory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<AssetsRepository> assetsRepositoryProvider,
      Provider<PlayerManager> playerManagerProvider) {
    return new LoginViewModel_Factory(sessionManagerProvider, channelsRepositoryProvider, assetsRepositoryProvider, playerManagerProvider);
  }

  public static LoginViewModel newInstance(SessionManager sessionManager,
      ChannelsRepository channelsRepository, AssetsRepository assetsRepository,
      PlayerManager playerManager) {
    return new LoginViewModel(sessionManager, channelsRepository, assetsRepository, playerManager);
  }
}
