/*
 * Sets the view-model factory on a LoginCatchupFragment. injectMembers asks the stored provider
 * for a ViewModelProvider.Factory and hands it to the static injectViewModelFactory, which writes
 * the fragment field directly.
 */
package de.velrinex.player.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginCatchupFragment_MembersInjector implements MembersInjector<LoginCatchupFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LoginCatchupFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LoginCatchupFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LoginCatchupFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginCatchupFragment instance) {
    // The provider is asked once per call, so injecting the same fragment twice fetches a second
    // value and overwrites the field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Injects the viewModelFactory property directly on the fragment.
   */
  public static void injectViewModelFactory(LoginCatchupFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a plain field write with no null check, so whatever value arrives is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }
}
