/*
 * Holds a root View of unspecified subclass, returned by getRoot. Public, non-final fields hold an
 * ExpandTextView and a TextView with the toggleText name.
 */
package com.ixvitia.toktv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixvitia.common.view.widget.ExpandTextView;

public final class LayoutExpandTextviewBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @NonNull
  public ExpandTextView expandText;

  @NonNull
  public TextView toggleText;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
