/*
 * Supplies ApiHelper for injection: get takes an ApiHelperImpl from its provider and passes it to
 * PlayerServicesModule.INSTANCE.provideApiHelper, which decides the ApiHelper handed out. The
 * static create and provideApiHelper let a graph build the factory or run the module step without
 * a provider.
 */
package de.velrinex.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.velrinex.player.api.ApiHelper;
import de.velrinex.player.api.ApiHelperImpl;

import javax.inject.Provider;

public final class PlayerServicesModule_ProvideApiHelperFactory implements Factory<ApiHelper> {
  private final Provider<ApiHelperImpl> apiHelperProvider;

  public PlayerServicesModule_ProvideApiHelperFactory(Provider<ApiHelperImpl> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public ApiHelper get() {
    return provideApiHelper(apiHelperProvider.get());
  }

  public static PlayerServicesModule_ProvideApiHelperFactory create(Provider<ApiHelperImpl> apiHelperProvider) {
    return new PlayerServicesModule_ProvideApiHelperFactory(apiHelperProvider);
  }

  public static ApiHelper provideApiHelper(ApiHelperImpl apiHelper) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideApiHelper(apiHelper));
  }
}
