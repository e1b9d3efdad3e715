/*
 * Implements ViewBinding for a holder layout whose root is a RecyclerView, with getRoot returning
 * the rootView field.
 */
package com.ixvitia.toktv.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class HolderMultipleTheaterBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
