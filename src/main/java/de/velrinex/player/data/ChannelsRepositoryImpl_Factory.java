/*
 * Builds ChannelsRepositoryImpl objects for Dagger from eight providers. These are an ApiHelper, a
 * PlayerConfig, two data sources (channels and user), a CoroutineScope, two CoroutineDispatchers
 * and an EventManager. The constructor and create only store the providers. Each get() resolves
 * all eight in order and passes them to newInstance, which calls the repository constructor with
 * the same order.
 */
package de.velrinex.player.data;

import dagger.internal.Factory;

import de.velrinex.player.api.ApiHelper;
import de.velrinex.player.data.source.ChannelsDataSource;
import de.velrinex.player.data.source.UserDataSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class ChannelsRepositoryImpl_Factory implements Factory<ChannelsRepositoryImpl> {
  /**
   * Supplies the ApiHelper interface, not a raw ApiService. The repository receives it as its api
   * parameter.
   */
  private final Provider<ApiHelper> apiProvider;

  private final Provider<PlayerConfig> playerConfigProvider;

  private final Provider<ChannelsDataSource> channelsDataSourceProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  /**
   * Two providers here share the type CoroutineDispatcher, so the compiler cannot catch a swap.
   * The sixth argument becomes defaultDispatcher and the seventh becomes ioDispatcher. The
   * constructor, get(), create and newInstance must all keep that order.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<EventManager> eventManagerProvider;

  public ChannelsRepositoryImpl_Factory(Provider<ApiHelper> apiProvider,
      Provider<PlayerConfig> playerConfigProvider,
      Provider<ChannelsDataSource> channelsDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<CoroutineScope> externalScopeProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<EventManager> eventManagerProvider) {
    this.apiProvider = apiProvider;
    this.playerConfigProvider = playerConfigProvider;
    this.channelsDataSourceProvider = channelsDataSourceProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.externalScopeProvider = externalScopeProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public ChannelsRepositoryImpl get() {
    // The providers are resolved left to right: apiProvider first, eventManagerProvider last. A
    // provider that throws stops the call before the remaining providers run.
    return newInstance(apiProvider.get(), playerConfigProvider.get(), channelsDataSourceProvider.get(), userDataSourceProvider.get(), externalScopeProvider.get(), defaultDispatcherProvider.get(), ioDispatcherProvider.get(), eventManagerProvider.get());
  }

  public static ChannelsRepositoryImpl_Factory create(Provider<ApiHelper> apiProvider,
      Provider<PlayerConfig> playerConfigProvider,
      Provider<ChannelsDataSource> channelsDataSourceProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<CoroutineScope> externalScopeProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<EventManager> eventManagerProvider) {
    return new ChannelsRepositoryImpl_Factory(apiProvider, playerConfigProvider, channelsDataSourceProvider, userDataSourceProvider, externalScopeProvider, defaultDispatcherProvider, ioDispatcherProvider, eventManagerProvider);
  }

  /**
   * Builds the repository from ready values. Keep defaultDispatcher before ioDispatcher, because
   * both have the same type and a swap would still compile.
   */
  public static ChannelsRepositoryImpl newInstance(ApiHelper api, PlayerConfig playerConfig,
      ChannelsDataSource channelsDataSource, UserDataSource userDataSource,
      CoroutineScope externalScope, CoroutineDispatcher defaultDispatcher,
      CoroutineDispatcher ioDispatcher, EventManager eventManager) {
    return new ChannelsRepositoryImpl(api, playerConfig, channelsDataSource, userDataSource, externalScope, defaultDispatcher, ioDispatcher, eventManager);
  }
}
