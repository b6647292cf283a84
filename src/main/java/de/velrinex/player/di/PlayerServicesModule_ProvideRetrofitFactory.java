/*
 * Assembles the Retrofit instance from an OkHttpClient and the Json format. Both are taken from
 * providers when get() is called and passed to PlayerServicesModule.provideRetrofit.
 */
package de.velrinex.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class PlayerServicesModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  /**
   * Whoever supplies this provider decides which OkHttpClient arrives here; this class does not
   * choose.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Json> formatProvider;

  public PlayerServicesModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Json> formatProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.formatProvider = formatProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the Json format.
    return provideRetrofit(okHttpClientProvider.get(), formatProvider.get());
  }

  public static PlayerServicesModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Json> formatProvider) {
    return new PlayerServicesModule_ProvideRetrofitFactory(okHttpClientProvider, formatProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, Json format) {
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideRetrofit(okHttpClient, format));
  }
}
