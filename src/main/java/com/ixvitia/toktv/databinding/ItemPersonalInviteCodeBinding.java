/*
 * Wraps an already inflated invite-code row, a RelativeLayout root holding one text view, which
 * bind resolves from a view the caller inflated.
 */
package com.ixvitia.toktv.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.toktv.R;

public final class ItemPersonalInviteCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  private ItemPersonalInviteCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInviteCodeBinding bind(@NonNull View rootView) {
    // The required child is looked up; a missing ID is reported below.
    int id;
    // Breaking out with id set to invite_code_text_view skips the constructor and reaches the
    // exception.
    missingId: {
      id = R.id.invite_code_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemPersonalInviteCodeBinding((RelativeLayout) rootView, textView);
    }
    // With the text view absent, the message is "Missing required view with ID: " followed by that
    // ID's full resource name, in package:id/invite_code_text_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
