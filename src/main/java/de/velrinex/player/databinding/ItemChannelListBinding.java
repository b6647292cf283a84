/*
 * Holds typed references to the views of one row layout: a nested ConstraintLayout, an image, an
 * IconButton, a ProgressView and three text labels for title, subtitle and time. inflate builds
 * the row and passes its root to bind. bind looks up seven ids in alphabetical order and either
 * returns the binding or throws an exception naming the first absent id.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

import de.velrinex.player.ui.common.IconButton;
import de.velrinex.player.ui.player.ProgressView;

/**
 * Binding for R.layout.item_channel_list, a row of the channel list and of the catch-up list.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class ItemChannelListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  // content is a ConstraintLayout inside the root ConstraintLayout. Both are held, but the root is
  // reachable only through getRoot.
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView imageView;

  // IconButton and ProgressView are the project's own view classes, so the layout must declare
  // those classes, or subclasses of them, under these ids.
  @NonNull
  public final IconButton infoButton;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView titleLabel;

  private ItemChannelListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView imageView,
      @NonNull IconButton infoButton, @NonNull ProgressView progressView,
      @NonNull TextView subtitleLabel, @NonNull TextView timeLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.content = content;
    this.imageView = imageView;
    this.infoButton = infoButton;
    this.progressView = progressView;
    this.subtitleLabel = subtitleLabel;
    this.timeLabel = timeLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  // parent only serves to build LayoutParams unless attachToParent is true. A container that adds
  // its own children can therefore pass itself with false.
  @NonNull
  public static ItemChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // Lookups start below the root, so content is found among its descendants, and the remaining
      // ids may sit inside content or beside it.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.infoButton;
      // The generic lookup casts on assignment, so a plain view under infoButton throws
      // ClassCastException here rather than reaching the null check.
      IconButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.subtitleLabel;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemChannelListBinding((ConstraintLayout) rootView, content, imageView, infoButton,
          progressView, subtitleLabel, timeLabel, titleLabel);
    }
    // If, say, timeLabel is absent, the first five lookups succeed and id still holds
    // R.id.timeLabel when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
