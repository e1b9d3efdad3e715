/*
 * Exposes the FrameLayout root of a status tips layout through getRoot. Public, non-final fields
 * hold a title text, a status container and icon, an action layout, and primary and secondary
 * texts for callers to read or replace.
 */
package com.ixvitia.toktv.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCommonStatusTipsBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public TextView titleText;

  @NonNull
  public FrameLayout statusContainer;

  @NonNull
  public ImageView statusIcon;

  @NonNull
  public RelativeLayout actionLayout;

  @NonNull
  public TextView primaryText;

  @NonNull
  public TextView secondaryText;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
