/*
 * Supplies the Retrofit for authenticated calls: get hands the OkHttpClient from its provider to
 * PlayerServicesModule.INSTANCE.provideAuthRetrofit. In TestGraph that client comes from
 * provideAuthOkHttpClient, which takes the session, and the resulting Retrofit backs
 * provideUserService rather than ApiService.
 */
package de.velrinex.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class PlayerServicesModule_ProvideAuthRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public PlayerServicesModule_ProvideAuthRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideAuthRetrofit(okHttpClientProvider.get());
  }

  public static PlayerServicesModule_ProvideAuthRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new PlayerServicesModule_ProvideAuthRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideAuthRetrofit(OkHttpClient okHttpClient) {
    // A null Retrofit from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideAuthRetrofit(okHttpClient));
  }
}
