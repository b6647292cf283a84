/*
 * Binds the view_player_overlay layout, exposing its header and footer ConstraintLayouts, playback
 * and seek buttons, seek bar, labels, a media route button and a channel list button as typed
 * final fields. The two inflate overloads create the view tree and hand its root to bind, and bind
 * alone can wrap an overlay root inflated elsewhere. bind resolves all twenty-three children
 * before calling the private constructor, so every instance it returns has each field filled. A
 * layout missing one of the ids raises an exception naming it.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;
import de.velrinex.player.ui.common.IconButton;
import de.velrinex.player.ui.player.ChannelListButton;

/**
 * Construction goes only through bind because the constructor is private. Fields are assigned
 * once, so replacing a child view in the hierarchy later leaves the old reference here.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class ViewPlayerOverlayBinding implements ViewBinding {
  // Private and returned by getRoot typed as ConstraintLayout, so callers can use constraint APIs
  // on the root without a cast.
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView castLabel;

  @NonNull
  public final ChannelListButton channelListButton;

  @NonNull
  public final IconButton closeButton;

  @NonNull
  public final LinearLayout controlsView;

  @NonNull
  public final ConstraintLayout footerView;

  @NonNull
  public final IconButton fullscreenButton;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final IconButton liveButton;

  @NonNull
  public final IconButton mediaOptionsButton;

  // Typed as the androidx mediarouter MediaRouteButton rather than the app's IconButton, so the
  // layout must use that class or a subclass for this id.
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final IconButton pipButton;

  @NonNull
  public final IconButton playButton;

  @NonNull
  public final TextView progressLabel;

  @NonNull
  public final IconButton restartButton;

  // Bound as the platform SeekBar, so callers reach its progress and listener methods directly
  // through this field.
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final IconButton seekBwdButton;

  @NonNull
  public final IconButton seekFwdButton;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final IconButton volumeButton;

  // Takes the children in the same alphabetical order in which bind resolves them. Adding a view
  // means updating the field list, this parameter list, the assignments and the lookup in bind
  // together.
  private ViewPlayerOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView castLabel, @NonNull ChannelListButton channelListButton,
      @NonNull IconButton closeButton, @NonNull LinearLayout controlsView,
      @NonNull ConstraintLayout footerView, @NonNull IconButton fullscreenButton,
      @NonNull ConstraintLayout headerView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull IconButton liveButton, @NonNull IconButton mediaOptionsButton,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull IconButton pipButton,
      @NonNull IconButton playButton, @NonNull TextView progressLabel,
      @NonNull IconButton restartButton, @NonNull SeekBar seekBar,
      @NonNull IconButton seekBwdButton, @NonNull IconButton seekFwdButton,
      @NonNull TextView subtitleLabel, @NonNull TextView titleLabel,
      @NonNull IconButton volumeButton) {
    this.rootView = rootView;
    this.castLabel = castLabel;
    this.channelListButton = channelListButton;
    this.closeButton = closeButton;
    this.controlsView = controlsView;
    this.footerView = footerView;
    this.fullscreenButton = fullscreenButton;
    this.headerView = headerView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.liveButton = liveButton;
    this.mediaOptionsButton = mediaOptionsButton;
    this.mediaRouteButton = mediaRouteButton;
    this.pipButton = pipButton;
    this.playButton = playButton;
    this.progressLabel = progressLabel;
    this.restartButton = restartButton;
    this.seekBar = seekBar;
    this.seekBwdButton = seekBwdButton;
    this.seekFwdButton = seekFwdButton;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
    this.volumeButton = volumeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // Shorthand with no parent, so the overlay root is returned detached and without parent layout
  // params, to be added to a container by the caller.
  @NonNull
  public static ViewPlayerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  // attachToRoot stays false in the inflater call, so the returned root is the overlay's own
  // ConstraintLayout and parent, if given, only supplies layout params. When attachToParent is
  // true, the root is added afterwards with addView, which needs a non-null parent.
  @NonNull
  public static ViewPlayerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_player_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Resolves the children one by one in alphabetical order and leaves the block at the first null,
  // so only the first missing id is ever reported. For example, with seekBar and volumeButton both
  // missing, the message names seekBar. Each result is assigned to a typed local, so a view with a
  // matching id but an unrelated class throws ClassCastException at that assignment rather than
  // counting as missing.
  @NonNull
  public static ViewPlayerOverlayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.castLabel;
      TextView castLabel = ViewBindings.findChildViewById(rootView, id);
      if (castLabel == null) {
        break missingId;
      }

      id = R.id.channelListButton;
      ChannelListButton channelListButton = ViewBindings.findChildViewById(rootView, id);
      if (channelListButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      IconButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.controlsView;
      LinearLayout controlsView = ViewBindings.findChildViewById(rootView, id);
      if (controlsView == null) {
        break missingId;
      }

      id = R.id.footerView;
      ConstraintLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.fullscreenButton;
      IconButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.headerView;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.liveButton;
      IconButton liveButton = ViewBindings.findChildViewById(rootView, id);
      if (liveButton == null) {
        break missingId;
      }

      id = R.id.mediaOptionsButton;
      IconButton mediaOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaOptionsButton == null) {
        break missingId;
      }

      id = R.id.mediaRouteButton;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.pipButton;
      IconButton pipButton = ViewBindings.findChildViewById(rootView, id);
      if (pipButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      IconButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progressLabel;
      TextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.restartButton;
      IconButton restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBwdButton;
      IconButton seekBwdButton = ViewBindings.findChildViewById(rootView, id);
      if (seekBwdButton == null) {
        break missingId;
      }

      id = R.id.seekFwdButton;
      IconButton seekFwdButton = ViewBindings.findChildViewById(rootView, id);
      if (seekFwdButton == null) {
        break missingId;
      }

      id = R.id.subtitleLabel;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.volumeButton;
      IconButton volumeButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeButton == null) {
        break missingId;
      }

      // All lookups have succeeded by this point. The cast of rootView is the last step that can
      // still fail, when the layout root is not a ConstraintLayout.
      return new ViewPlayerOverlayBinding((ConstraintLayout) rootView, castLabel, channelListButton,
          closeButton, controlsView, footerView, fullscreenButton, headerView, imageView,
          linearLayout, linearLayout2, liveButton, mediaOptionsButton, mediaRouteButton, pipButton,
          playButton, progressLabel, restartButton, seekBar, seekBwdButton, seekFwdButton,
          subtitleLabel, titleLabel, volumeButton);
    }
    // Reached only through a break. id still holds the failed lookup's id, because each assignment
    // comes before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
