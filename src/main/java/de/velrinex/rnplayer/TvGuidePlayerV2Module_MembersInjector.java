/*
 * Fills seven fields of a TvGuidePlayerV2Module, either from stored Providers or by direct static
 * calls. The instance path, injectMembers, calls get() on each provider once, in a fixed order,
 * and hands each value to the matching static setter. Those static setters are the shared entry
 * point: DaggerTvGuidePlayerDaggerComponent calls them directly with values it has already
 * null-checked, bypassing the providers. The setters assign the module's fields directly and
 * perform no checks of their own.
 */
package de.velrinex.rnplayer;

import dagger.MembersInjector;

import de.velrinex.player.api.ApiManager;
import de.velrinex.player.data.EventManager;
import de.velrinex.player.data.PlayerConfig;
import de.velrinex.player.data.SessionManager;
import de.velrinex.player.data.ThemeManager;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TvGuidePlayerV2Module_MembersInjector implements MembersInjector<TvGuidePlayerV2Module> {
  // Providers rather than resolved values are stored, so lookup is deferred until each
  // injectMembers call.
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<CoroutineScope> externalScopeProvider;

  private final Provider<PlayerConfig> playerConfigProvider;

  private final Provider<Json> jsonFormatProvider;

  public TvGuidePlayerV2Module_MembersInjector(Provider<ApiManager> apiManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<ThemeManager> themeManagerProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<CoroutineScope> externalScopeProvider, Provider<PlayerConfig> playerConfigProvider,
      Provider<Json> jsonFormatProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.externalScopeProvider = externalScopeProvider;
    this.playerConfigProvider = playerConfigProvider;
    this.jsonFormatProvider = jsonFormatProvider;
  }

  // Equivalent to the constructor; every provider is stored as given, with no null check.
  public static MembersInjector<TvGuidePlayerV2Module> create(
      Provider<ApiManager> apiManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<ThemeManager> themeManagerProvider, Provider<EventManager> eventManagerProvider,
      Provider<CoroutineScope> externalScopeProvider, Provider<PlayerConfig> playerConfigProvider,
      Provider<Json> jsonFormatProvider) {
    return new TvGuidePlayerV2Module_MembersInjector(apiManagerProvider, sessionManagerProvider, themeManagerProvider, eventManagerProvider, externalScopeProvider, playerConfigProvider, jsonFormatProvider);
  }

  // Each call asks every provider for a value again, so whether two injected modules share
  // instances depends only on the providers. Assignment order matches the component's inject path,
  // and an exception from any get() leaves the earlier fields set.
  @Override
  public void injectMembers(TvGuidePlayerV2Module instance) {
    injectApiManager(instance, apiManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectExternalScope(instance, externalScopeProvider.get());
    injectPlayerConfig(instance, playerConfigProvider.get());
    injectJsonFormat(instance, jsonFormatProvider.get());
  }

  // Assigns without validation, so a null argument is stored as is; callers that need non-null
  // fields must check first, as the component does.
  public static void injectApiManager(TvGuidePlayerV2Module instance, ApiManager apiManager) {
    instance.apiManager = apiManager;
  }

  public static void injectSessionManager(TvGuidePlayerV2Module instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectThemeManager(TvGuidePlayerV2Module instance,
      ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectEventManager(TvGuidePlayerV2Module instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  // Stores the scope reference itself; the setter neither starts nor cancels anything in it.
  public static void injectExternalScope(TvGuidePlayerV2Module instance,
      CoroutineScope externalScope) {
    instance.externalScope = externalScope;
  }

  public static void injectPlayerConfig(TvGuidePlayerV2Module instance,
      PlayerConfig playerConfig) {
    instance.playerConfig = playerConfig;
  }

  // The same assignment pattern as the other setters; repeated calls simply overwrite the previous
  // value.
  public static void injectJsonFormat(TvGuidePlayerV2Module instance, Json jsonFormat) {
    instance.jsonFormat = jsonFormat;
  }
}
