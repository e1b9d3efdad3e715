/*
 * Holds a ScrollView root view and returns it from getRoot, the single ViewBinding method.
 */
package com.ixvitia.business.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TableMediaInfoBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
