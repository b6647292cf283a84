/*
 * Fills the eventManager and viewModelFactory fields of a LiveModeDialogFragment. Both providers
 * are taken at construction, or through create, which just calls the constructor. injectMembers
 * then fetches one value from each provider and passes it to the matching static inject method,
 * which overwrites the field.
 */
package de.velrinex.player.ui.player;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import de.velrinex.player.data.EventManager;

import javax.inject.Provider;

public final class LiveModeDialogFragment_MembersInjector implements MembersInjector<LiveModeDialogFragment> {
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LiveModeDialogFragment_MembersInjector(Provider<EventManager> eventManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LiveModeDialogFragment> create(
      Provider<EventManager> eventManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LiveModeDialogFragment_MembersInjector(eventManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LiveModeDialogFragment instance) {
    // Each call fetches fresh values from both providers, so repeated injection replaces earlier
    // ones. If the second provider throws, eventManager has already been assigned.
    injectEventManager(instance, eventManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Injects the eventManager property directly on the fragment.
   */
  public static void injectEventManager(LiveModeDialogFragment instance,
      EventManager eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * Injects the viewModelFactory property directly on the fragment.
   */
  public static void injectViewModelFactory(LiveModeDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Stores the argument without any check, null included.
    instance.viewModelFactory = viewModelFactory;
  }
}
