/*
 * Builds AssetsRepositoryImpl objects for Dagger from providers of an ApiManager, a
 * ConfigDataSource, a CoroutineDispatcher and a CoroutineScope. The providers are stored at
 * construction and called only inside get(). get() resolves all four and forwards them through
 * newInstance to the repository constructor.
 */
package de.velrinex.player.data;

import dagger.internal.Factory;

import de.velrinex.player.api.ApiManager;
import de.velrinex.player.data.source.ConfigDataSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class AssetsRepositoryImpl_Factory implements Factory<AssetsRepositoryImpl> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<ConfigDataSource> configDataSourceProvider;

  /**
   * This is the factory's only dispatcher. It is the third constructor argument and reaches the
   * repository as its ioDispatcher.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  public AssetsRepositoryImpl_Factory(Provider<ApiManager> apiManagerProvider,
      Provider<ConfigDataSource> configDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.configDataSourceProvider = configDataSourceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public AssetsRepositoryImpl get() {
    // The providers are called in field order: ApiManager, ConfigDataSource, dispatcher, then
    // scope. Each call to get() builds a new repository from whatever the providers return at that
    // moment.
    return newInstance(apiManagerProvider.get(), configDataSourceProvider.get(), ioDispatcherProvider.get(), externalScopeProvider.get());
  }

  public static AssetsRepositoryImpl_Factory create(Provider<ApiManager> apiManagerProvider,
      Provider<ConfigDataSource> configDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    return new AssetsRepositoryImpl_Factory(apiManagerProvider, configDataSourceProvider, ioDispatcherProvider, externalScopeProvider);
  }

  public static AssetsRepositoryImpl newInstance(ApiManager apiManager,
      ConfigDataSource configDataSource, CoroutineDispatcher ioDispatcher,
      CoroutineScope externalScope) {
    // Passes the four values straight to the repository constructor, with no checks. A null
    // argument is not rejected here.
    return new AssetsRepositoryImpl(apiManager, configDataSource, ioDispatcher, externalScope);
  }
}
