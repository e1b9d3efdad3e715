/*
 * Implements ViewBinding with a single RelativeLayout field, which getRoot returns as the
 * binding's root.
 */
package com.ixvitia.toktv.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ZhuijuPagerBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
