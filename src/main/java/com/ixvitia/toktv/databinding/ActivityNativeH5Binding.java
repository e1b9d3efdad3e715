/*
 * Exposes a FrameLayout root with two inner FrameLayouts, a LinearLayout container, a TitleBar and
 * a CommonLoadingView as final, non-null fields. The inflate overloads build the tree and delegate
 * to bind. bind resolves the five children in order and throws with the name of the first id it
 * cannot find.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.business.nativeh5.view.widget.CommonLoadingView;
import com.ixvitia.common.view.widget.TitleBar;
import com.ixvitia.toktv.R;

/**
 * Binding for the web screen's layout (activity_native_h5, 2131558434); CommonH5Activity itself
 * looks its views up by the same ids.
 */
public final class ActivityNativeH5Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout placeholderFrame;

  @NonNull
  public final LinearLayout webContainer;

  @NonNull
  public final TitleBar h5TitleBar;

  @NonNull
  public final CommonLoadingView h5LoadingView;

  private ActivityNativeH5Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout placeholderFrame, @NonNull LinearLayout webContainer,
      @NonNull TitleBar h5TitleBar, @NonNull CommonLoadingView h5LoadingView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.placeholderFrame = placeholderFrame;
    this.webContainer = webContainer;
    this.h5TitleBar = h5TitleBar;
    this.h5LoadingView = h5LoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNativeH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNativeH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; when it is true the root is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_native_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNativeH5Binding bind(@NonNull View rootView) {
    int id;
    // Checked in order content_frame, placeholder_frame, web_container, h5_title_bar,
    // h5_loading_view; a null result breaks out with id naming that view, and the views after it
    // are never searched.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.placeholder_frame;
      FrameLayout placeholderFrame = ViewBindings.findChildViewById(rootView, id);
      if (placeholderFrame == null) {
        break missingId;
      }

      id = R.id.web_container;
      LinearLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.h5_title_bar;
      // TitleBar and CommonLoadingView are app widgets; the generic lookup is cast to them on
      // assignment, so a view with the id but another class throws ClassCastException.
      TitleBar h5TitleBar = ViewBindings.findChildViewById(rootView, id);
      if (h5TitleBar == null) {
        break missingId;
      }

      id = R.id.h5_loading_view;
      CommonLoadingView h5LoadingView = ViewBindings.findChildViewById(rootView, id);
      if (h5LoadingView == null) {
        break missingId;
      }

      // Every argument here has passed its null check; the root is cast to FrameLayout to match
      // the type getRoot declares.
      return new ActivityNativeH5Binding((FrameLayout) rootView, contentFrame, placeholderFrame,
          webContainer, h5TitleBar, h5LoadingView);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
