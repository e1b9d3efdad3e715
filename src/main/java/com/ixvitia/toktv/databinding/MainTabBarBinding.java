/*
 * Holds the LinearLayout root of a main tab bar layout, returned by its only method, getRoot.
 */
package com.ixvitia.toktv.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainTabBarBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
