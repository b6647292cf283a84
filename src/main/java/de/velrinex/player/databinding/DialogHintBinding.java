/*
 * View binding for the hint dialog: five required children under a ConstraintLayout root, two
 * buttons and three text views, checked in order by bind. inflate builds the views, and bind
 * verifies them. A missing id stops with a NullPointerException naming it, and a child or root of
 * the wrong class stops with a ClassCastException. The binding attaches no listeners and sets no
 * text, so the code holding it must wire the buttons and fill the labels.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

/**
 * Binding for R.layout.dialog_hint. logoutIcon shows an icon glyph as text.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class DialogHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  // Both buttons are only located here; click handling is set by whoever holds the binding.
  @NonNull
  public final Button cancelButton;

  // headline and message are plain TextViews, and the binding leaves their text as the layout
  // defines it.
  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView logoutIcon;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button okButton;

  private DialogHintBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView headline, @NonNull TextView logoutIcon, @NonNull TextView message,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.headline = headline;
    this.logoutIcon = logoutIcon;
    this.message = message;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. A dialog that takes getRoot() as its content view gives it its
    // own LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    // parent was passed to inflate, so the root already carries LayoutParams from it, and addView
    // reuses them.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.cancelButton;
      // Typed as Button, so the cast at assignment rejects a TextView with this id, while any
      // Button subclass passes.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.headline;
      // Button extends TextView, so a button with this id would also satisfy the headline check.
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.logoutIcon;
      TextView logoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutIcon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.okButton;
      // The last check in order. It is reached only when the four views before it were found.
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogHintBinding((ConstraintLayout) rootView, cancelButton, headline, logoutIcon,
          message, okButton);
    }
    // id still holds the id of the lookup that returned null, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces through inflate as well, so a dialog layout missing any of the five views fails at
    // inflation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
