/*
 * View binding for the channel-list button content: a LinearLayout root with a title label and a
 * subtitle label. bind looks up the subtitle first, then the title, and throws with the resource
 * name of the first one missing. Once built, both labels are non-null final fields.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

/**
 * Binding for R.layout.button_channel_list, the content of ChannelListButton.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class ButtonChannelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleLabel;

  // Looked up after subtitleLabel, so if both are missing only subtitleLabel is named.
  @NonNull
  public final TextView titleLabel;

  private ButtonChannelListBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleLabel,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // A standalone view with no parent and no attaching, so the root carries no LayoutParams until
    // a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.button_channel_list, parent, false);
    // The LayoutParams already come from parent via inflate, so addView places the root with the
    // layout's own layout_ attributes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonChannelListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.subtitleLabel;
      // The TextView type is enforced by a cast at assignment. A Button here would still pass,
      // because Button extends TextView, while a non-text view throws ClassCastException.
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ButtonChannelListBinding((LinearLayout) rootView, subtitleLabel, titleLabel);
    }
    // Names the missing view by resource name rather than by its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Always thrown on this path. bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
