/*
 * Binds the personal-centre layout. Five of its rows are included layouts with their own binding
 * classes, and the title bar is a plain widget. bind finds each row's root by id and wraps it with
 * that row's static bind, keeping the nested binding instead of the raw view. Callers reach a
 * row's inner views through the nested binding's fields. A missing id ends the search and throws
 * with that id's resource name.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.common.view.widget.TitleBar;
import com.ixvitia.toktv.R;

public final class ActivityPersonalCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding, not a View; its own public fields give access to the views inside the included
   * row.
   */
  @NonNull
  public final ItemPersonalFacebookBindBinding facebookBindItem;

  @NonNull
  public final ItemPersonalGoogleBindBinding googleBindItem;

  @NonNull
  public final ItemPersonalInviteCodeBinding inviteCodeCopyItem;

  @NonNull
  public final ItemPersonalNameBinding nameModifyItem;

  @NonNull
  public final ItemPersonalPortraitBinding portraitModifyItem;

  @NonNull
  public final TitleBar titleBar;

  private ActivityPersonalCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ItemPersonalFacebookBindBinding facebookBindItem,
      @NonNull ItemPersonalGoogleBindBinding googleBindItem,
      @NonNull ItemPersonalInviteCodeBinding inviteCodeCopyItem,
      @NonNull ItemPersonalNameBinding nameModifyItem,
      @NonNull ItemPersonalPortraitBinding portraitModifyItem, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.facebookBindItem = facebookBindItem;
    this.googleBindItem = googleBindItem;
    this.inviteCodeCopyItem = inviteCodeCopyItem;
    this.nameModifyItem = nameModifyItem;
    this.portraitModifyItem = portraitModifyItem;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView does it when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_personal_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalCenterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups and nested binds interleave: each row is found and then bound before the next id is
    // searched, in the order facebook, google, invite code, name, portrait, title bar.
    missingId: {
      id = R.id.facebook_bind_item;
      // Looked up as a plain View because only the nested binding keeps a typed reference to the
      // row.
      View facebookBindItem = ViewBindings.findChildViewById(rootView, id);
      if (facebookBindItem == null) {
        break missingId;
      }
      // Runs before google_bind_item is searched, so anything this nested bind throws surfaces
      // ahead of later lookups.
      ItemPersonalFacebookBindBinding binding_facebookBindItem = ItemPersonalFacebookBindBinding.bind(facebookBindItem);

      id = R.id.google_bind_item;
      View googleBindItem = ViewBindings.findChildViewById(rootView, id);
      if (googleBindItem == null) {
        break missingId;
      }
      ItemPersonalGoogleBindBinding binding_googleBindItem = ItemPersonalGoogleBindBinding.bind(googleBindItem);

      id = R.id.invite_code_copy_item;
      View inviteCodeCopyItem = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeCopyItem == null) {
        break missingId;
      }
      ItemPersonalInviteCodeBinding binding_inviteCodeCopyItem = ItemPersonalInviteCodeBinding.bind(inviteCodeCopyItem);

      id = R.id.name_modify_item;
      View nameModifyItem = ViewBindings.findChildViewById(rootView, id);
      if (nameModifyItem == null) {
        break missingId;
      }
      ItemPersonalNameBinding binding_nameModifyItem = ItemPersonalNameBinding.bind(nameModifyItem);

      id = R.id.portrait_modify_item;
      View portraitModifyItem = ViewBindings.findChildViewById(rootView, id);
      if (portraitModifyItem == null) {
        break missingId;
      }
      ItemPersonalPortraitBinding binding_portraitModifyItem = ItemPersonalPortraitBinding.bind(portraitModifyItem);

      id = R.id.title_bar;
      // The only direct widget here; its generic lookup is cast to TitleBar on assignment.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Receives the nested bindings built above rather than the row views.
      return new ActivityPersonalCenterBinding((LinearLayout) rootView, binding_facebookBindItem,
          binding_googleBindItem, binding_inviteCodeCopyItem, binding_nameModifyItem,
          binding_portraitModifyItem, titleBar);
    }
    // Reached only on a break, with id naming the first row or title bar that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
