/*
 * Supplies SharedPreferences by passing the Context from its provider to
 * PlayerServicesModule.INSTANCE.provideSharedPreferences. In TestGraph the same module call gives
 * the preferences handed to both SessionManagerImpl and PlayerManagerImpl.
 */
package de.velrinex.player.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerServicesModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public PlayerServicesModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context provider is read on every get, and the module method runs again each time; this
    // factory keeps no instance.
    return provideSharedPreferences(contextProvider.get());
  }

  public static PlayerServicesModule_ProvideSharedPreferencesFactory create(Provider<Context> contextProvider) {
    return new PlayerServicesModule_ProvideSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideSharedPreferences(context));
  }
}
