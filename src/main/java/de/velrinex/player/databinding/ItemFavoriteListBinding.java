/*
 * Holds typed references to a favorites row: the check icon text and the title and subtitle
 * labels. inflate builds the row and passes its root to bind. bind requires the three TextViews
 * below the root, in the order checkIcon, subtitleLabel, titleLabel, and throws an exception
 * naming the first one missing.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

/**
 * Binding for R.layout.item_favorite_list. checkIcon shows an icon glyph as text.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class ItemFavoriteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  // Declared as TextView, so the layout element under this id must be a TextView or a subclass of
  // it.
  @NonNull
  public final TextView checkIcon;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView titleLabel;

  private ItemFavoriteListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checkIcon,
      @NonNull TextView subtitleLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // Passes no parent, so LayoutInflater drops the row root's layout_ attributes.
  @NonNull
  public static ItemFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    // Each lookup writes its id first, so the break leaves the missing id behind for the
    // exception.
    missingId: {
      id = R.id.checkIcon;
      TextView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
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

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemFavoriteListBinding((ConstraintLayout) rootView, checkIcon, subtitleLabel,
          titleLabel);
    }
    // For example, with checkIcon present and subtitleLabel missing, id is R.id.subtitleLabel and
    // titleLabel is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
