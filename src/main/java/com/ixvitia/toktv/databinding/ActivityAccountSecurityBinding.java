/*
 * Holds typed references to the views of the account security layout, so callers avoid repeated
 * findViewById calls. inflate creates the layout without attaching it, adds it to the parent if
 * asked, and hands the root to bind. bind looks up every required child and fails at once if one
 * is absent. All fields are set once in the private constructor, so a binding only exists when
 * every view was found.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.toktv.R;

/**
 * Binding for the account and security screen: back, user id, the bound Google / Facebook / LINE
 * bars with their account texts, logout and delete account.
 */
public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView userIdText;

  @NonNull
  public final RelativeLayout rlGoogleBar;

  @NonNull
  public final TextView googleAccountText;

  @NonNull
  public final RelativeLayout rlFacebookBar;

  @NonNull
  public final TextView facebookAccountText;

  @NonNull
  public final RelativeLayout thirdBar;

  @NonNull
  public final TextView thirdAccountText;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final TextView deleteAccount;

  private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView userIdText, @NonNull RelativeLayout rlGoogleBar,
      @NonNull TextView googleAccountText, @NonNull RelativeLayout rlFacebookBar,
      @NonNull TextView facebookAccountText, @NonNull RelativeLayout thirdBar,
      @NonNull TextView thirdAccountText, @NonNull TextView logoutButton,
      @NonNull TextView deleteAccount) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.userIdText = userIdText;
    this.rlGoogleBar = rlGoogleBar;
    this.googleAccountText = googleAccountText;
    this.rlFacebookBar = rlFacebookBar;
    this.facebookAccountText = facebookAccountText;
    this.thirdBar = thirdBar;
    this.thirdAccountText = thirdAccountText;
    this.logoutButton = logoutButton;
    this.deleteAccount = deleteAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand afterwards.
    // Otherwise the inflater would return the parent, and bind would get the parent instead of
    // this layout's root.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // The order of these ids must match the index casts in the constructor call below: views[0] is
    // the back button and views[9] the delete account view. Reordering one list without the other
    // casts the wrong view.
    int[] ids = {R.id.back_button, R.id.user_id_text, R.id.rl_google_bar, R.id.google_account_text,
        R.id.rl_facebook_bar, R.id.facebook_account_text, R.id.third_bar, R.id.third_account_text,
        R.id.logout_button, R.id.delete_account};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The lookup stops at the first missing view, and the message names it by its resource
        // name.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root is cast to LinearLayout and each child to its declared type. A layout whose views
    // have other types fails here with a ClassCastException.
    return new ActivityAccountSecurityBinding((LinearLayout) rootView, (ImageView) views[0],
        (TextView) views[1], (RelativeLayout) views[2], (TextView) views[3],
        (RelativeLayout) views[4], (TextView) views[5], (RelativeLayout) views[6],
        (TextView) views[7], (TextView) views[8], (TextView) views[9]);
  }
}
