/*
 * Turns an injected Android Context into the CookieJar that PlayerServicesModule builds. The
 * context is resolved only when get() is called.
 */
package de.velrinex.player.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class PlayerServicesModule_ProvideCookieJarFactory implements Factory<CookieJar> {
  private final Provider<Context> contextProvider;

  public PlayerServicesModule_ProvideCookieJarFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CookieJar get() {
    // Each get() looks up the context and calls the module again. This factory keeps no cookie jar
    // of its own.
    return provideCookieJar(contextProvider.get());
  }

  public static PlayerServicesModule_ProvideCookieJarFactory create(
      Provider<Context> contextProvider) {
    return new PlayerServicesModule_ProvideCookieJarFactory(contextProvider);
  }

  public static CookieJar provideCookieJar(Context context) {
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideCookieJar(context));
  }
}
