/*
 * Provides the SharedPreferences instance that PlayerServicesModule builds from an Android
 * Context. The context is resolved lazily, in get().
 */
package de.velrinex.player.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerServicesModule_ProvideSecuredPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public PlayerServicesModule_ProvideSecuredPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each call reaches the module method again with the current context. Whether the same
    // preferences object comes back depends on the module.
    return provideSecuredPreferences(contextProvider.get());
  }

  public static PlayerServicesModule_ProvideSecuredPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new PlayerServicesModule_ProvideSecuredPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideSecuredPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideSecuredPreferences(context));
  }
}
