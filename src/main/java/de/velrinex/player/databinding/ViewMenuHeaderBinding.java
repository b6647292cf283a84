/*
 * Binds the view_menu_header layout: a ConstraintLayout root with a title TextView and top and
 * bottom divider cards. inflate builds the views and passes the root to bind, and bind alone can
 * wrap a root inflated elsewhere. In either case all three children must be present, or an
 * exception names the missing one.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class ViewMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bottomDivider;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final CardView topDivider;

  private ViewMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bottomDivider, @NonNull TextView menuTitle, @NonNull CardView topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.menuTitle = menuTitle;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  // attachToRoot is always false in the inflater call, so bind receives the layout root rather
  // than the parent. When attachToParent is true, parent must be non-null for the addView call.
  @NonNull
  public static ViewMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Checks bottomDivider, then menuTitle, then topDivider. If menuTitle and topDivider were both
  // absent, the message would name menuTitle, the first failure in that order, and the root is
  // cast to ConstraintLayout only after all three are found.
  @NonNull
  public static ViewMenuHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.bottomDivider;
      CardView bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.topDivider;
      CardView topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new ViewMenuHeaderBinding((ConstraintLayout) rootView, bottomDivider, menuTitle,
          topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
