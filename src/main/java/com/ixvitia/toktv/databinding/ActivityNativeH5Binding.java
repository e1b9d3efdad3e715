package com.ixvitia.toktv.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityNativeH5Binding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  /**
   * Returns the root as FrameLayout, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
