/*
 * Injects a ViewModelProvider.Factory into a FavoritesFragment. The constructor, or create, which
 * only wraps it, stores one provider. Each injectMembers call reads that provider once and writes
 * the value straight into the fragment's viewModelFactory field.
 */
package de.velrinex.player.ui.player;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FavoritesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FavoritesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Injects the viewModelFactory property directly on the fragment.
   */
  public static void injectViewModelFactory(FavoritesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Because this is a direct assignment from another class, the fragment's field must be visible
    // within this package; a private field would not compile here.
    instance.viewModelFactory = viewModelFactory;
  }
}
