/*
 * Supplies the application CoroutineScope from PlayerServicesModule. The factory takes no inputs,
 * so one shared factory instance serves every caller.
 */
package de.velrinex.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class PlayerServicesModule_ProvideApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static PlayerServicesModule_ProvideApplicationScopeFactory create() {
    // The holder class is initialised on first access, and the JVM makes that thread-safe, so the
    // shared factory is created lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideApplicationScope() {
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideApplicationScope());
  }

  private static final class InstanceHolder {
    private static final PlayerServicesModule_ProvideApplicationScopeFactory INSTANCE = new PlayerServicesModule_ProvideApplicationScopeFactory();
  }
}
