/*
 * View binding for the player screen. bind looks up six required views, four of them fragment
 * containers, in a fixed order and stores them with the ConstraintLayout root. The lookup stops at
 * the first missing view, so the error names only that one even when several are absent. Once bind
 * returns, every public field is final and non-null, so holders of the binding need no null
 * checks. inflate only creates the views and hands the root to bind.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

/**
 * Binding for R.layout.activity_player. The four fragment containers get their fragments from
 * the layout (android:name) when it is inflated by the activity.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class ActivityPlayerBinding implements ViewBinding {
  // Typed as ConstraintLayout, so getRoot callers can use layout-specific methods without casting.
  @NonNull
  private final ConstraintLayout rootView;

  // Declared as a plain View, so any view class with this id is accepted. The typed fields below
  // throw ClassCastException at bind if the layout uses another class for their id.
  @NonNull
  public final View backdrop;

  // Like the other containers, it is only located here. The binding never adds or replaces
  // fragments in it.
  @NonNull
  public final FragmentContainerView channelListFragmentContainer;

  // Unlike the containers, this is a CoordinatorLayout. Children that rely on coordinator
  // behaviours must sit inside it in the layout.
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FragmentContainerView favoritesBottomSheet;

  @NonNull
  public final FragmentContainerView mediaOptionsFragment;

  @NonNull
  public final FragmentContainerView playerFragmentContainer;

  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull View backdrop,
      @NonNull FragmentContainerView channelListFragmentContainer,
      @NonNull CoordinatorLayout coordinator, @NonNull FragmentContainerView favoritesBottomSheet,
      @NonNull FragmentContainerView mediaOptionsFragment,
      @NonNull FragmentContainerView playerFragmentContainer) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.channelListFragmentContainer = channelListFragmentContainer;
    this.coordinator = coordinator;
    this.favoritesBottomSheet = favoritesBottomSheet;
    this.mediaOptionsFragment = mediaOptionsFragment;
    this.playerFragmentContainer = playerFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The root therefore has no LayoutParams from its
    // layout_ attributes until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    // parent was given to inflate, so the root already has LayoutParams generated by that parent,
    // and addView keeps them. If attachToParent is false, the caller must add the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // The checks run in field order, and the first missing id wins. For example, a layout
      // lacking both coordinator and mediaOptionsFragment reports coordinator.
      id = R.id.backdrop;
      View backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.channelListFragmentContainer;
      // Assigning to a FragmentContainerView inserts a cast, so a plain FrameLayout with this id
      // fails with ClassCastException, not the missing-view error.
      FragmentContainerView channelListFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelListFragmentContainer == null) {
        break missingId;
      }

      id = R.id.coordinator;
      // Same rule for the coordinator: any class other than CoordinatorLayout or a subclass fails
      // the cast here.
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.favoritesBottomSheet;
      FragmentContainerView favoritesBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (favoritesBottomSheet == null) {
        break missingId;
      }

      id = R.id.mediaOptionsFragment;
      FragmentContainerView mediaOptionsFragment = ViewBindings.findChildViewById(rootView, id);
      if (mediaOptionsFragment == null) {
        break missingId;
      }

      id = R.id.playerFragmentContainer;
      FragmentContainerView playerFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerFragmentContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, backdrop,
          channelListFragmentContainer, coordinator, favoritesBottomSheet, mediaOptionsFragment,
          playerFragmentContainer);
    }
    // id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Propagates out of inflate too, so a broken layout fails before any caller can touch a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
