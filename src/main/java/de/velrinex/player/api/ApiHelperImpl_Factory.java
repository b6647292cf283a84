/*
 * Builds ApiHelperImpl objects for Dagger from six providers: ApiManager, SessionManager,
 * ApiService, UserApiService, PlayerConfig and a kotlinx Json instance. The constructor and the
 * static create method only store the providers. Each get() then pulls one value from every
 * provider and passes them to newInstance, which calls the ApiHelperImpl constructor.
 */
package de.velrinex.player.api;

import dagger.internal.Factory;

import de.velrinex.player.data.PlayerConfig;
import de.velrinex.player.data.SessionManager;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class ApiHelperImpl_Factory implements Factory<ApiHelperImpl> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<UserApiService> userApiProvider;

  private final Provider<PlayerConfig> playerConfigProvider;

  private final Provider<Json> jsonFormatProvider;

  public ApiHelperImpl_Factory(Provider<ApiManager> apiManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<ApiService> apiProvider,
      Provider<UserApiService> userApiProvider, Provider<PlayerConfig> playerConfigProvider,
      Provider<Json> jsonFormatProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.apiProvider = apiProvider;
    this.userApiProvider = userApiProvider;
    this.playerConfigProvider = playerConfigProvider;
    this.jsonFormatProvider = jsonFormatProvider;
  }

  @Override
  public ApiHelperImpl get() {
    // Java evaluates arguments left to right, so apiManagerProvider is resolved first and
    // jsonFormatProvider last. If one provider throws, the later ones are never called and no
    // ApiHelperImpl is built.
    return newInstance(apiManagerProvider.get(), sessionManagerProvider.get(), apiProvider.get(), userApiProvider.get(), playerConfigProvider.get(), jsonFormatProvider.get());
  }

  public static ApiHelperImpl_Factory create(Provider<ApiManager> apiManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<ApiService> apiProvider,
      Provider<UserApiService> userApiProvider, Provider<PlayerConfig> playerConfigProvider,
      Provider<Json> jsonFormatProvider) {
    return new ApiHelperImpl_Factory(apiManagerProvider, sessionManagerProvider, apiProvider, userApiProvider, playerConfigProvider, jsonFormatProvider);
  }

  /**
   * Builds the helper from ready values, with no providers involved. The argument order must match
   * the constructor: api is the ApiService and userApi is the UserApiService.
   */
  public static ApiHelperImpl newInstance(ApiManager apiManager, SessionManager sessionManager,
      ApiService api, UserApiService userApi, PlayerConfig playerConfig, Json jsonFormat) {
    return new ApiHelperImpl(apiManager, sessionManager, api, userApi, playerConfig, jsonFormat);
  }
}
