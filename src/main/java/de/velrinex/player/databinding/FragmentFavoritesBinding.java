/*
 * Holds typed references into the favorites fragment layout and wraps the two included menu
 * layouts in their own bindings. inflate builds the tree and hands its root to bind. bind resolves
 * footer, header and recyclerView in that order, binds each included view as soon as it is found,
 * and throws an exception naming the first id it cannot find.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

/**
 * Binding for R.layout.fragment_favorites. header and footer are kept as nested bindings of the
 * included menu layouts.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  // Binding of the included footer, built over the view found under R.id.footer rather than over a
  // freshly inflated one.
  @NonNull
  public final ViewMenuFooterBinding footer;

  @NonNull
  public final ViewMenuHeaderBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewMenuFooterBinding footer, @NonNull ViewMenuHeaderBinding header,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // This runs before the header lookup, so anything ViewMenuFooterBinding.bind throws for the
      // included footer surfaces before header is checked.
      ViewMenuFooterBinding binding_footer = ViewMenuFooterBinding.bind(footer);

      // The lookups run in this fixed order and stop at the first miss, so if both footer and
      // header are absent the message names footer only.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ViewMenuHeaderBinding binding_header = ViewMenuHeaderBinding.bind(header);

      id = R.id.recyclerView;
      // A view with this id that is not a RecyclerView fails the cast on assignment with
      // ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentFavoritesBinding((ConstraintLayout) rootView, binding_footer,
          binding_header, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
