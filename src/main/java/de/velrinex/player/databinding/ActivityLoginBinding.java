/*
 * View binding for the login layout. inflate turns the layout into views, and bind checks them,
 * failing fast with the resource name of any missing child. The result holds the root FrameLayout
 * and the frame container, whose id LoginActivity uses as the target of its fragment transaction.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

/**
 * Binding for R.layout.activity_login: frame is the container of the login screens.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView frame;

  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Because parent was passed to inflate, the root already carries LayoutParams generated by
    // that parent, and addView uses them.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.frame;
      // Returns null rather than throwing when no descendant has the id. The assignment to a
      // FragmentContainerView also casts, so a view of another class with this id throws
      // ClassCastException.
      FragmentContainerView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityLoginBinding((FrameLayout) rootView, frame);
    }
    // Turns the numeric id into its resource name, so the message names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from inflate as well, so a layout lacking the view fails at inflation and no @NonNull
    // field is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
