/*
 * Produces the OkHttpClient variant that needs a session manager and an event manager as well as a
 * cookie jar, context and config. It gets these five from providers and passes them to
 * PlayerServicesModule.provideAuthOkHttpClient. The constructor only stores the providers, so
 * nothing is resolved until get() is called, and each get() resolves all five again.
 */
package de.velrinex.player.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velrinex.player.data.EventManager;
import de.velrinex.player.data.PlayerConfig;
import de.velrinex.player.data.SessionManager;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class PlayerServicesModule_ProvideAuthOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PlayerConfig> playerConfigProvider;

  public PlayerServicesModule_ProvideAuthOkHttpClientFactory(
      Provider<CookieJar> cookieJarProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<EventManager> eventManagerProvider, Provider<Context> contextProvider,
      Provider<PlayerConfig> playerConfigProvider) {
    this.cookieJarProvider = cookieJarProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.contextProvider = contextProvider;
    this.playerConfigProvider = playerConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved left to right: cookie jar, session manager, event manager,
    // context, then config. If one of them throws, the rest are not read and no client is built.
    return provideAuthOkHttpClient(cookieJarProvider.get(), sessionManagerProvider.get(), eventManagerProvider.get(), contextProvider.get(), playerConfigProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the no-argument factories that share one instance,
   * because this one holds its own providers.
   */
  public static PlayerServicesModule_ProvideAuthOkHttpClientFactory create(
      Provider<CookieJar> cookieJarProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<EventManager> eventManagerProvider, Provider<Context> contextProvider,
      Provider<PlayerConfig> playerConfigProvider) {
    return new PlayerServicesModule_ProvideAuthOkHttpClientFactory(cookieJarProvider, sessionManagerProvider, eventManagerProvider, contextProvider, playerConfigProvider);
  }

  /**
   * If the module method returns null, this throws NullPointerException instead of handing out a
   * null client.
   */
  public static OkHttpClient provideAuthOkHttpClient(CookieJar cookieJar,
      SessionManager sessionManager, EventManager eventManager, Context context,
      PlayerConfig playerConfig) {
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideAuthOkHttpClient(cookieJar, sessionManager, eventManager, context, playerConfig));
  }
}
