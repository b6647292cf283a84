/*
 * Sets the viewModelFactory field of a MediaOptionsFragment from a single stored provider.
 * injectMembers is the entry point when a provider is available. injectViewModelFactory does the
 * bare assignment and accepts any factory instance.
 */
package de.velrinex.player.ui.player;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaOptionsFragment_MembersInjector implements MembersInjector<MediaOptionsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MediaOptionsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MediaOptionsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MediaOptionsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MediaOptionsFragment instance) {
    // The provider is queried on every call and its result is not cached here, so whether one
    // factory is reused depends on the provider itself.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Injects the viewModelFactory property directly on the fragment.
   */
  public static void injectViewModelFactory(MediaOptionsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
