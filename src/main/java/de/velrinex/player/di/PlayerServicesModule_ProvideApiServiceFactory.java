/*
 * Supplies ApiService for injection by passing the Retrofit from its provider to
 * PlayerServicesModule.INSTANCE.provideApiService; TestGraph makes the same module call with the
 * Retrofit from provideRetrofit and provideOkHttpClient.
 */
package de.velrinex.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velrinex.player.api.ApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PlayerServicesModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public PlayerServicesModule_ProvideApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // Nothing is cached here: every get asks the provider for a Retrofit and calls the module
    // method again.
    return provideApiService(retrofitProvider.get());
  }

  public static PlayerServicesModule_ProvideApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new PlayerServicesModule_ProvideApiServiceFactory(retrofitProvider);
  }

  public static ApiService provideApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideApiService(retrofit));
  }
}
