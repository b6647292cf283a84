/*
 * Hands out the default CoroutineDispatcher chosen by PlayerServicesModule. All callers share one
 * stateless factory instance.
 */
package de.velrinex.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PlayerServicesModule_ProvideDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher();
  }

  public static PlayerServicesModule_ProvideDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideDefaultDispatcher() {
    // If the module method returns null, the caller gets a NullPointerException here instead of a
    // null dispatcher.
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideDefaultDispatcher());
  }

  private static final class InstanceHolder {
    private static final PlayerServicesModule_ProvideDefaultDispatcherFactory INSTANCE = new PlayerServicesModule_ProvideDefaultDispatcherFactory();
  }
}
