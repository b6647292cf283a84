/*
 * Holds typed references to the eight named views of the login layout: two text fields, two
 * buttons, two LinearLayout containers, an ImageView and a TextView. inflate builds the tree and
 * passes its root to bind. bind looks up all eight ids one after another and constructs the
 * binding only once every one is found. The first absent id ends the search with an exception.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

/**
 * Binding for R.layout.fragment_login: the login form and the logged-in view.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button catchupButton;

  @NonNull
  public final LinearLayout loggedInLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final TextView userInfoText;

  @NonNull
  public final EditText usernameField;

  // Private, so a binding only comes from bind after every child has been found, and no field is
  // ever null.
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button catchupButton,
      @NonNull LinearLayout loggedInLayout, @NonNull Button loginButton,
      @NonNull LinearLayout loginForm, @NonNull ImageView logo, @NonNull EditText passwordField,
      @NonNull TextView userInfoText, @NonNull EditText usernameField) {
    this.rootView = rootView;
    this.catchupButton = catchupButton;
    this.loggedInLayout = loggedInLayout;
    this.loginButton = loginButton;
    this.loginForm = loginForm;
    this.logo = logo;
    this.passwordField = passwordField;
    this.userInfoText = userInfoText;
    this.usernameField = usernameField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // Calls the three-argument form with no parent, so LayoutInflater ignores the layout root's
  // layout_ attributes.
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // The root is appended after the parent's existing children, carrying the LayoutParams built
    // from parent during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    // The labeled block works as a forward jump. Every lookup first stores its id in id, so
    // breaking out leaves the missing one there for the message.
    missingId: {
      id = R.id.catchupButton;
      Button catchupButton = ViewBindings.findChildViewById(rootView, id);
      if (catchupButton == null) {
        break missingId;
      }

      id = R.id.loggedInLayout;
      LinearLayout loggedInLayout = ViewBindings.findChildViewById(rootView, id);
      if (loggedInLayout == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginForm;
      LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.passwordField;
      // Both text fields are looked up as EditText, so a view of another class under this id fails
      // with ClassCastException at the assignment.
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.userInfoText;
      TextView userInfoText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoText == null) {
        break missingId;
      }

      id = R.id.usernameField;
      EditText usernameField = ViewBindings.findChildViewById(rootView, id);
      if (usernameField == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentLoginBinding((ConstraintLayout) rootView, catchupButton, loggedInLayout,
          loginButton, loginForm, logo, passwordField, userInfoText, usernameField);
    }
    // For example, a layout lacking passwordField passes the first five checks and ends here with
    // id equal to R.id.passwordField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
