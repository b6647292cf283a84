/*
 * Exposes the module's IO CoroutineDispatcher. The factory has no inputs, so create() returns one
 * shared instance that is built lazily.
 */
package de.velrinex.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PlayerServicesModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static PlayerServicesModule_ProvideIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    // Each call asks the module again, so whether the same dispatcher is reused depends on what
    // the module returns.
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideIoDispatcher());
  }

  private static final class InstanceHolder {
    private static final PlayerServicesModule_ProvideIoDispatcherFactory INSTANCE = new PlayerServicesModule_ProvideIoDispatcherFactory();
  }
}
