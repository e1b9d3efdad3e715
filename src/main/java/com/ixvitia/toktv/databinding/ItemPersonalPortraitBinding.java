/*
 * Binds an item layout whose RelativeLayout root holds one CircularWithBoxImage. bind takes an
 * already inflated view, looks the image up by ID and keeps it in a public final field, while
 * getRoot hands back the root. If the image is absent, bind throws instead of returning a binding.
 */
package com.ixvitia.toktv.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.business.common.view.widget.CircularWithBoxImage;
import com.ixvitia.toktv.R;

public final class ItemPersonalPortraitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularWithBoxImage portraitImage;

  private ItemPersonalPortraitBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularWithBoxImage portraitImage) {
    this.rootView = rootView;
    this.portraitImage = portraitImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalPortraitBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labelled block is left with break on the first failed lookup. Reaching the code after it
    // therefore means id still holds the ID that was not found.
    missingId: {
      id = R.id.portraitImage;
      CircularWithBoxImage portraitImage = ViewBindings.findChildViewById(rootView, id);
      if (portraitImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new ItemPersonalPortraitBinding((RelativeLayout) rootView, portraitImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
