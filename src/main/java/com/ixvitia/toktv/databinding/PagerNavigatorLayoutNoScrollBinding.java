/*
 * Exposes a frame layout as the root of a view binding, and getRoot returns the stored rootView
 * field unchanged.
 */
package com.ixvitia.toktv.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PagerNavigatorLayoutNoScrollBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
