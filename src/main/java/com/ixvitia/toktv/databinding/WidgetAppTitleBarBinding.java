/*
 * Implements ViewBinding with a single LinearLayout field, which getRoot returns as the binding's
 * root.
 */
package com.ixvitia.toktv.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetAppTitleBarBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
