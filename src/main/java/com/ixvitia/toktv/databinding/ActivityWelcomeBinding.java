/*
 * Binds the welcome layout: a FrameLayout root holding a FrameLayout display area and a
 * CustomProgressBar. inflate creates the tree and delegates to bind. bind looks up both children
 * and throws with the name of whichever id is missing first.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.business.nativeh5.view.widget.CustomProgressBar;
import com.ixvitia.toktv.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameShowLayout;

  @NonNull
  public final CustomProgressBar progressBar;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameShowLayout, @NonNull CustomProgressBar progressBar) {
    this.rootView = rootView;
    this.frameShowLayout = frameShowLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the root is added at most once; a true flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // frame_show_layout is searched first; if it is missing, progress_bar is never looked up and
      // the error names frame_show_layout.
      id = R.id.frame_show_layout;
      FrameLayout frameShowLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameShowLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The lookup is cast to CustomProgressBar on assignment, so a view of another class under
      // this id throws ClassCastException.
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout.
      return new ActivityWelcomeBinding((FrameLayout) rootView, frameShowLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
