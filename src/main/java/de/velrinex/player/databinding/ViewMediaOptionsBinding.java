/*
 * Binds the view_media_options layout: a ConstraintLayout root with a header layout, its text
 * view, a bottom divider card, a LinearLayout for options and an included not-available row. Both
 * inflate overloads end in bind, which resolves every child before building the instance. The
 * included row is stored as its own ItemOptionNaListBinding rather than as a plain view.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class ViewMediaOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bottomDivider;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerTextView;

  // Holds the nested binding of the included row rather than its view, so the row's children are
  // reached through that binding.
  @NonNull
  public final ItemOptionNaListBinding notAvailable;

  @NonNull
  public final LinearLayout optionsLayout;

  private ViewMediaOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bottomDivider, @NonNull ConstraintLayout header,
      @NonNull TextView headerTextView, @NonNull ItemOptionNaListBinding notAvailable,
      @NonNull LinearLayout optionsLayout) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.header = header;
    this.headerTextView = headerTextView;
    this.notAvailable = notAvailable;
    this.optionsLayout = optionsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  // parent only informs layout params during inflation, and attaching happens later through
  // addView, so attachToParent true with a null parent fails at that call.
  @NonNull
  public static ViewMediaOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_media_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMediaOptionsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.bottomDivider;
      CardView bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.notAvailable;
      // The include is found as a plain View and null-checked here, so a missing include reports
      // the notAvailable id. Only after that check is it handed to the nested binding's bind.
      View notAvailable = ViewBindings.findChildViewById(rootView, id);
      if (notAvailable == null) {
        break missingId;
      }
      ItemOptionNaListBinding binding_notAvailable = ItemOptionNaListBinding.bind(notAvailable);

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException after all lookups have succeeded.
      return new ViewMediaOptionsBinding((ConstraintLayout) rootView, bottomDivider, header,
          headerTextView, binding_notAvailable, optionsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
