/*
 * Holds typed references to the media options screen: a scroll view, a linear layout, two
 * instances of the same media options panel for audio and subtitles, and the simple menu header
 * and footer. inflate builds the tree and passes its root to bind. bind looks up six ids in a
 * fixed order, wraps each included view in its own binding as soon as it is found, and throws an
 * exception naming the first id it cannot find.
 */
package de.velrinex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.velrinex.player.R;

/**
 * Binding for R.layout.fragment_media_options. The included layouts are kept as nested bindings;
 * the menu header must come first in the layout, since the option panels hold views with the id
 * header too.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier"})
public final class FragmentMediaOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  // audioMediaOptions and subtitleMediaOptions are two ViewMediaOptionsBinding objects over
  // separate views, so the views inside each panel stay apart even though both panels use the same
  // ids.
  @NonNull
  public final ViewMediaOptionsBinding audioMediaOptions;

  @NonNull
  public final ViewMenuFooterBinding footer;

  // Typed as ViewMenuHeaderSimpleBinding, a different class from the header binding used by the
  // favorites screen.
  @NonNull
  public final ViewMenuHeaderSimpleBinding header;

  @NonNull
  public final LinearLayout mediaOptionsLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ViewMediaOptionsBinding subtitleMediaOptions;

  private FragmentMediaOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewMediaOptionsBinding audioMediaOptions, @NonNull ViewMenuFooterBinding footer,
      @NonNull ViewMenuHeaderSimpleBinding header, @NonNull LinearLayout mediaOptionsLayout,
      @NonNull NestedScrollView scrollView, @NonNull ViewMediaOptionsBinding subtitleMediaOptions) {
    this.rootView = rootView;
    this.audioMediaOptions = audioMediaOptions;
    this.footer = footer;
    this.header = header;
    this.mediaOptionsLayout = mediaOptionsLayout;
    this.scrollView = scrollView;
    this.subtitleMediaOptions = subtitleMediaOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned. The parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_media_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaOptionsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // findChildViewById walks the root's direct children in order and returns the first match in
      // any subtree. That is why the order of views in the layout decides which view a shared id
      // resolves to.
      id = R.id.audioMediaOptions;
      View audioMediaOptions = ViewBindings.findChildViewById(rootView, id);
      if (audioMediaOptions == null) {
        break missingId;
      }
      // Each included view is bound right after it is found, so anything the nested bind throws
      // surfaces before the remaining ids are checked.
      ViewMediaOptionsBinding binding_audioMediaOptions = ViewMediaOptionsBinding.bind(audioMediaOptions);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      ViewMenuFooterBinding binding_footer = ViewMenuFooterBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ViewMenuHeaderSimpleBinding binding_header = ViewMenuHeaderSimpleBinding.bind(header);

      id = R.id.mediaOptionsLayout;
      LinearLayout mediaOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaOptionsLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The NestedScrollView and the LinearLayout are looked up by their own ids, not through the
      // included bindings. A view of the wrong class at either id throws ClassCastException on
      // assignment.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitleMediaOptions;
      View subtitleMediaOptions = ViewBindings.findChildViewById(rootView, id);
      if (subtitleMediaOptions == null) {
        break missingId;
      }
      ViewMediaOptionsBinding binding_subtitleMediaOptions = ViewMediaOptionsBinding.bind(subtitleMediaOptions);

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentMediaOptionsBinding((ConstraintLayout) rootView, binding_audioMediaOptions,
          binding_footer, binding_header, mediaOptionsLayout, scrollView,
          binding_subtitleMediaOptions);
    }
    // For instance, with header present but mediaOptionsLayout absent, three nested bindings have
    // already been built and are discarded when this exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
