/*
 * Binds the theater_pager layout, a RelativeLayout root that holds an AppBarLayout, a
 * CoordinatorLayout, an ImageView, a VirtualStatusBar and five FrameLayouts. inflate produces the
 * tree and routes its root through bind. bind resolves each child by ID and builds the binding
 * only when every lookup succeeds. Otherwise it throws a NullPointerException that carries the
 * resource name of the first ID that failed.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvitia.common.view.widget.VirtualStatusBar;
import com.ixvitia.toktv.R;

public final class TheaterPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout fiveFrame;

  @NonNull
  public final FrameLayout fourthFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CoordinatorLayout mCoordinator;

  @NonNull
  public final VirtualStatusBar statusBar;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final FrameLayout twoFrame;

  /**
   * The parameter order differs from bind's lookup order, and bind passes arguments by position.
   * With five FrameLayout parameters, a swapped argument would still compile but bind the wrong
   * frame.
   */
  private TheaterPagerBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout firstFrame, @NonNull FrameLayout fiveFrame,
      @NonNull FrameLayout fourthFrame, @NonNull ImageView imageView,
      @NonNull CoordinatorLayout mCoordinator, @NonNull VirtualStatusBar statusBar,
      @NonNull FrameLayout thirdFrame, @NonNull FrameLayout twoFrame) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstFrame = firstFrame;
    this.fiveFrame = fiveFrame;
    this.fourthFrame = fourthFrame;
    this.imageView = imageView;
    this.mCoordinator = mCoordinator;
    this.statusBar = statusBar;
    this.thirdFrame = thirdFrame;
    this.twoFrame = twoFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheaterPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, so the view passed to bind is this layout's RelativeLayout,
    // not parent.
    View root = inflater.inflate(R.layout.theater_pager, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheaterPagerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one reported in the exception.
    int id;
    // Lookups run appBar, then the frames, then imageView, mCoordinator and statusBar. For
    // example, if both appBar and statusBar are missing, the appBar ID is the one in the
    // exception.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.firstFrame;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.fiveFrame;
      FrameLayout fiveFrame = ViewBindings.findChildViewById(rootView, id);
      if (fiveFrame == null) {
        break missingId;
      }

      id = R.id.fourthFrame;
      FrameLayout fourthFrame = ViewBindings.findChildViewById(rootView, id);
      if (fourthFrame == null) {
        break missingId;
      }

      id = R.id.thirdFrame;
      FrameLayout thirdFrame = ViewBindings.findChildViewById(rootView, id);
      if (thirdFrame == null) {
        break missingId;
      }

      id = R.id.twoFrame;
      FrameLayout twoFrame = ViewBindings.findChildViewById(rootView, id);
      if (twoFrame == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mCoordinator;
      CoordinatorLayout mCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (mCoordinator == null) {
        break missingId;
      }

      id = R.id.statusBar;
      VirtualStatusBar statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookups. The cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new TheaterPagerBinding((RelativeLayout) rootView, appBar, firstFrame, fiveFrame,
          fourthFrame, imageView, mCoordinator, statusBar, thirdFrame, twoFrame);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
