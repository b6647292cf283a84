/*
 * Creates a PlayerViewModelFactory from a map keyed by ViewModel class. The map's values are
 * providers, so no view model is built when the factory is built.
 */
package de.velrinex.player.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class PlayerViewModelFactory_Factory implements Factory<PlayerViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public PlayerViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public PlayerViewModelFactory get() {
    // Unlike the module factories, this one constructs PlayerViewModelFactory directly and has no
    // null check on the result.
    return newInstance(creatorsProvider.get());
  }

  public static PlayerViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new PlayerViewModelFactory_Factory(creatorsProvider);
  }

  public static PlayerViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new PlayerViewModelFactory(creators);
  }
}
