/*
 * Implements ViewBinding with a root field typed as plain View, which getRoot returns.
 */
package com.ixvitia.toktv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewFloatFreeTimeBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
