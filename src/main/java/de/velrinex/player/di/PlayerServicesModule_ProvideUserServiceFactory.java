/*
 * Creates the UserApiService from a Retrofit instance taken from its provider, then passes it to
 * PlayerServicesModule.provideUserService.
 */
package de.velrinex.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velrinex.player.api.UserApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PlayerServicesModule_ProvideUserServiceFactory implements Factory<UserApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public PlayerServicesModule_ProvideUserServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApiService get() {
    // Resolving Retrofit here may also pull in its own client and Json providers, so the first
    // call can build that whole chain.
    return provideUserService(retrofitProvider.get());
  }

  public static PlayerServicesModule_ProvideUserServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new PlayerServicesModule_ProvideUserServiceFactory(retrofitProvider);
  }

  public static UserApiService provideUserService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideUserService(retrofit));
  }
}
