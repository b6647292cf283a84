/*
 * Builds EpgRepositoryImpl objects for Dagger from a ChannelsDataSource provider and a
 * CoroutineDispatcher provider. get() resolves both, in that order, and hands them through
 * newInstance to the repository constructor.
 */
package de.velrinex.player.data;

import dagger.internal.Factory;

import de.velrinex.player.data.source.ChannelsDataSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class EpgRepositoryImpl_Factory implements Factory<EpgRepositoryImpl> {
  private final Provider<ChannelsDataSource> channelsDataSourceProvider;

  /**
   * The one dispatcher this factory takes. It reaches the repository as its defaultDispatcher
   * parameter.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  public EpgRepositoryImpl_Factory(Provider<ChannelsDataSource> channelsDataSourceProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.channelsDataSourceProvider = channelsDataSourceProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public EpgRepositoryImpl get() {
    return newInstance(channelsDataSourceProvider.get(), defaultDispatcherProvider.get());
  }

  public static EpgRepositoryImpl_Factory create(
      Provider<ChannelsDataSource> channelsDataSourceProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new EpgRepositoryImpl_Factory(channelsDataSourceProvider, defaultDispatcherProvider);
  }

  /**
   * Lets a caller holding a ChannelsDataSource and a dispatcher build the repository directly,
   * without providers.
   */
  public static EpgRepositoryImpl newInstance(ChannelsDataSource channelsDataSource,
      CoroutineDispatcher defaultDispatcher) {
    return new EpgRepositoryImpl(channelsDataSource, defaultDispatcher);
  }
}
