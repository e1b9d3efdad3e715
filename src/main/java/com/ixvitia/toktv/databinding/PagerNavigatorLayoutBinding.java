/*
 * Wraps a horizontal scroll view as a view binding, and getRoot hands back the stored rootView
 * field exactly as it is.
 */
package com.ixvitia.toktv.databinding;

import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PagerNavigatorLayoutBinding implements ViewBinding {
  @NonNull
  private HorizontalScrollView rootView;

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }
}
