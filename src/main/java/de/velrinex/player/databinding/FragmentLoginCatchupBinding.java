/*
 * Holds typed references to the catch-up screen's progress bar and list. inflate builds the layout
 * and passes its root to bind. bind requires progressBar and then recyclerView below the root,
 * casts the root to ConstraintLayout and returns the binding, or throws an exception naming the
 * first missing id.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

/**
 * Binding for R.layout.fragment_login_catchup.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class FragmentLoginCatchupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  // Stores the already-checked views, and each public field is final and set once.
  private FragmentLoginCatchupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCatchupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCatchupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_catchup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCatchupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.progressBar;
      // The lookups are typed, so a view under this id that is not a ProgressBar throws
      // ClassCastException on assignment instead of reaching the null check.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentLoginCatchupBinding((ConstraintLayout) rootView, progressBar,
          recyclerView);
    }
    // This is reached only through a break. For example, with progressBar present but recyclerView
    // absent, id is R.id.recyclerView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
