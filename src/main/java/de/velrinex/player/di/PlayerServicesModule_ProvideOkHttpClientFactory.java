/*
 * Builds the OkHttpClient that needs only a cookie jar, a context and a PlayerConfig, unlike the
 * auth variant, which also needs session and event objects. The providers are stored at
 * construction and resolved on each get(), then passed to
 * PlayerServicesModule.provideOkHttpClient.
 */
package de.velrinex.player.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velrinex.player.data.PlayerConfig;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class PlayerServicesModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PlayerConfig> playerConfigProvider;

  public PlayerServicesModule_ProvideOkHttpClientFactory(Provider<CookieJar> cookieJarProvider,
      Provider<Context> contextProvider, Provider<PlayerConfig> playerConfigProvider) {
    this.cookieJarProvider = cookieJarProvider;
    this.contextProvider = contextProvider;
    this.playerConfigProvider = playerConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolution order is cookie jar, context, then config. A client comes back only if all three
    // providers succeed and the module does not return null.
    return provideOkHttpClient(cookieJarProvider.get(), contextProvider.get(), playerConfigProvider.get());
  }

  public static PlayerServicesModule_ProvideOkHttpClientFactory create(
      Provider<CookieJar> cookieJarProvider, Provider<Context> contextProvider,
      Provider<PlayerConfig> playerConfigProvider) {
    return new PlayerServicesModule_ProvideOkHttpClientFactory(cookieJarProvider, contextProvider, playerConfigProvider);
  }

  /**
   * Lets a caller build the client directly when it already has the three inputs, without going
   * through providers.
   */
  public static OkHttpClient provideOkHttpClient(CookieJar cookieJar, Context context,
      PlayerConfig config) {
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideOkHttpClient(cookieJar, context, config));
  }
}
