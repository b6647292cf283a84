/*
 * Supplies a ChannelListFragment with two fields, an EventManager and a ViewModelProvider.Factory.
 * injectMembers reads each provider once and routes the values through the two static inject
 * methods, which assign the fragment fields directly. Those static methods can also be used by
 * callers that already hold the values.
 */
package de.velrinex.player.ui.player;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import de.velrinex.player.data.EventManager;

import javax.inject.Provider;

public final class ChannelListFragment_MembersInjector implements MembersInjector<ChannelListFragment> {
  private final Provider<EventManager> eventManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ChannelListFragment_MembersInjector(Provider<EventManager> eventManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChannelListFragment> create(
      Provider<EventManager> eventManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ChannelListFragment_MembersInjector(eventManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChannelListFragment instance) {
    // The event manager is set before the view-model factory. If the second provider throws,
    // eventManager is already assigned while viewModelFactory keeps its earlier value.
    injectEventManager(instance, eventManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Injects the eventManager property directly on the fragment.
   */
  public static void injectEventManager(ChannelListFragment instance, EventManager eventManager) {
    // There is no null check, so a null from the provider is stored as is.
    instance.eventManager = eventManager;
  }

  /**
   * Injects the viewModelFactory property directly on the fragment.
   */
  public static void injectViewModelFactory(ChannelListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
