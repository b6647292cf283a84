/*
 * Supplies the main-thread MainCoroutineDispatcher from PlayerServicesModule through one shared
 * factory instance that is created lazily.
 */
package de.velrinex.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class PlayerServicesModule_ProvideUiDispatcherFactory implements Factory<MainCoroutineDispatcher> {
  @Override
  public MainCoroutineDispatcher get() {
    return provideUiDispatcher();
  }

  public static PlayerServicesModule_ProvideUiDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainCoroutineDispatcher provideUiDispatcher() {
    // It is typed as MainCoroutineDispatcher rather than CoroutineDispatcher, so its type keeps it
    // apart from the default and IO dispatcher bindings.
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideUiDispatcher());
  }

  private static final class InstanceHolder {
    private static final PlayerServicesModule_ProvideUiDispatcherFactory INSTANCE = new PlayerServicesModule_ProvideUiDispatcherFactory();
  }
}
