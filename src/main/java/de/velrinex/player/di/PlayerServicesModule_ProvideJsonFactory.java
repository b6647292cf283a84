/*
 * Supplies the kotlinx.serialization Json configuration from PlayerServicesModule through a shared
 * factory that takes no inputs.
 */
package de.velrinex.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class PlayerServicesModule_ProvideJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static PlayerServicesModule_ProvideJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJson() {
    // The module method runs on every call. This class does not keep the Json it returns.
    return Preconditions.checkNotNullFromProvides(PlayerServicesModule.INSTANCE.provideJson());
  }

  private static final class InstanceHolder {
    private static final PlayerServicesModule_ProvideJsonFactory INSTANCE = new PlayerServicesModule_ProvideJsonFactory();
  }
}
