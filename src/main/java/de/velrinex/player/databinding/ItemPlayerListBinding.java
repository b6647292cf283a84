/*
 * Holds typed references to the ConstraintLayout root of the item_player_list layout and its eight
 * required children, among them the media3 PlayerView, SubtitleView and AspectRatioFrameLayout and
 * the custom poster, overlay and interaction views. Both inflate overloads build the view tree and
 * end in bind, and bind alone can wrap a root inflated elsewhere. bind resolves every child before
 * calling the private constructor, so a returned instance never holds a null field, and a layout
 * lacking one of the ids fails with an exception.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;
import de.velrinex.player.ui.common.IconButtonWithBg;
import de.velrinex.player.ui.player.PlayerInteractionView;
import de.velrinex.player.ui.player.PlayerOverlay;
import de.velrinex.player.ui.player.PosterImageView;

/**
 * Instances come only from bind because the constructor is private. Each field is assigned once,
 * so if a child view is later replaced in the hierarchy, this object still points at the old one.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class ItemPlayerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout aspectRatioView;

  @NonNull
  public final PlayerInteractionView interactionView;

  @NonNull
  public final IconButtonWithBg mutedHintButton;

  @NonNull
  public final PlayerOverlay overlayView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout positionHelper;

  @NonNull
  public final PosterImageView posterImageView;

  @NonNull
  public final SubtitleView subtitleView;

  private ItemPlayerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRatioFrameLayout aspectRatioView, @NonNull PlayerInteractionView interactionView,
      @NonNull IconButtonWithBg mutedHintButton, @NonNull PlayerOverlay overlayView,
      @NonNull PlayerView playerView, @NonNull FrameLayout positionHelper,
      @NonNull PosterImageView posterImageView, @NonNull SubtitleView subtitleView) {
    this.rootView = rootView;
    this.aspectRatioView = aspectRatioView;
    this.interactionView = interactionView;
    this.mutedHintButton = mutedHintButton;
    this.overlayView = overlayView;
    this.playerView = playerView;
    this.positionHelper = positionHelper;
    this.posterImageView = posterImageView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // Shorthand with no parent, so the root gets no parent layout params and stays detached until
  // the caller adds getRoot to a container.
  @NonNull
  public static ItemPlayerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  // The inflater call always passes attachToRoot false, so the returned root is the layout's own
  // root and parent only supplies layout params. Attaching happens afterwards through addView, so
  // parent must not be null when attachToParent is true.
  @NonNull
  public static ItemPlayerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_player_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up the eight children in alphabetical order and stops at the first absent one, so with
  // both playerView and subtitleView missing only playerView is named. After all lookups succeed,
  // a root that is not a ConstraintLayout throws ClassCastException at the cast.
  @NonNull
  public static ItemPlayerListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.aspectRatioView;
      AspectRatioFrameLayout aspectRatioView = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioView == null) {
        break missingId;
      }

      id = R.id.interactionView;
      PlayerInteractionView interactionView = ViewBindings.findChildViewById(rootView, id);
      if (interactionView == null) {
        break missingId;
      }

      id = R.id.mutedHintButton;
      IconButtonWithBg mutedHintButton = ViewBindings.findChildViewById(rootView, id);
      if (mutedHintButton == null) {
        break missingId;
      }

      id = R.id.overlayView;
      PlayerOverlay overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.positionHelper;
      FrameLayout positionHelper = ViewBindings.findChildViewById(rootView, id);
      if (positionHelper == null) {
        break missingId;
      }

      id = R.id.posterImageView;
      PosterImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new ItemPlayerListBinding((ConstraintLayout) rootView, aspectRatioView, interactionView,
          mutedHintButton, overlayView, playerView, positionHelper, posterImageView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
