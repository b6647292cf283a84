/*
 * Binds view_menu_header_simple, a ConstraintLayout root whose only required child is the
 * topDivider card. Unlike ViewMenuHeaderBinding, it has no title or bottom divider.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class ViewMenuHeaderSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView topDivider;

  private ViewMenuHeaderSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView topDivider) {
    this.rootView = rootView;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // Inflates with no parent, so the root gets no parent layout params and stays detached until the
  // caller adds it.
  @NonNull
  public static ViewMenuHeaderSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuHeaderSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_menu_header_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Throws a NullPointerException naming topDivider when that card is absent. It throws
  // ClassCastException at the cast when the root is not a ConstraintLayout.
  @NonNull
  public static ViewMenuHeaderSimpleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.topDivider;
      CardView topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new ViewMenuHeaderSimpleBinding((ConstraintLayout) rootView, topDivider);
    }
    // The resource name, not the raw integer, goes into the message, so the failure is readable in
    // logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
