/*
 * Holds a TableRow root view and returns it from getRoot for the ViewBinding interface.
 */
package com.ixvitia.business.databinding;

import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TableMediaInfoRow2Binding implements ViewBinding {
  @NonNull
  private TableRow rootView;

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

}
