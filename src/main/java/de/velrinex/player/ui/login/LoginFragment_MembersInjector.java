/*
 * Fills the viewModelFactory field of a LoginFragment from a provider held since construction.
 * create is only a static shortcut for the constructor. injectMembers delegates the write to
 * injectViewModelFactory, which is public and static, so code that already holds a factory can set
 * it without a provider.
 */
package de.velrinex.player.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LoginFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LoginFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Injects the viewModelFactory property directly on the fragment.
   */
  public static void injectViewModelFactory(LoginFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Whatever value is passed, null included, is stored unchanged.
    instance.viewModelFactory = viewModelFactory;
  }
}
