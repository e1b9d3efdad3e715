/*
 * Implements ViewBinding for an item layout with a RelativeLayout root, handed back by getRoot
 * from rootView.
 */
package com.ixvitia.toktv.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
