/*
 * Binds an already inflated personal account row whose root is a RelativeLayout, exposing its icon
 * and text views. Only bind is provided, so callers inflate the layout themselves; bind looks up
 * the icon first, then the text, and throws naming the first one absent.
 */
package com.ixvitia.toktv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.toktv.R;

public final class ItemPersonalFacebookBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  private ItemPersonalFacebookBindBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalFacebookBindBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // A failed lookup breaks here with id holding the ID tried, so the text view is never searched
    // when the icon is missing.
    missingId: {
      id = R.id.facebook_icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.facebook_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this cast runs only after both lookups succeed.
      return new ItemPersonalFacebookBindBinding((RelativeLayout) rootView, iconView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
