/*
 * Keeps the FrameLayout root of a common loading layout and returns it from getRoot, its sole
 * method.
 */
package com.ixvitia.toktv.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCommonLoadingBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
