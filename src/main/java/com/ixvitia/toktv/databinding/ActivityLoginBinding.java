/*
 * Gives typed access to the login layout's views so callers skip repeated lookups. Both inflate
 * overloads build the view tree from the login layout and pass its root to bind. bind resolves
 * twelve required children in a fixed order and then builds an immutable binding. If a child is
 * absent, bind stops at the first missing id and throws with that id's resource name.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView fbImage;

  @NonNull
  public final ImageView googleImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final RelativeLayout firstItemLayout;

  @NonNull
  public final RelativeLayout secondItemLayout;

  @NonNull
  public final RelativeLayout thirdItemLayout;

  @NonNull
  public final RelativeLayout fourthItemLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subText;

  /**
   * Private so instances come only from bind, after every field has been checked non-null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImage,
      @NonNull ImageView closeImage, @NonNull ImageView fbImage, @NonNull ImageView googleImage,
      @NonNull ImageView logoImage, @NonNull LinearLayout thirdLayout,
      @NonNull RelativeLayout firstItemLayout, @NonNull RelativeLayout secondItemLayout,
      @NonNull RelativeLayout thirdItemLayout, @NonNull RelativeLayout fourthItemLayout,
      @NonNull TextView titleText, @NonNull TextView subText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.closeImage = closeImage;
    this.fbImage = fbImage;
    this.googleImage = googleImage;
    this.logoImage = logoImage;
    this.thirdLayout = thirdLayout;
    this.firstItemLayout = firstItemLayout;
    this.secondItemLayout = secondItemLayout;
    this.thirdItemLayout = thirdItemLayout;
    this.fourthItemLayout = fourthItemLayout;
    this.titleText = titleText;
    this.subText = subText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller asks to; parent is still used to
    // build matching LayoutParams, and the attach happens once through addView below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the resource id
    // whose lookup returned null.
    int id;
    // Each step sets id before searching and breaks on null, so checks run in field order and stop
    // at the first gap; if back_image is found but close_image is not, id ends as close_image and
    // no later id is searched.
    missingId: {
      id = R.id.back_image;
      // The generic result is cast to the declared widget type on assignment, so a view with this
      // id of a different class throws ClassCastException here.
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.fb_image;
      ImageView fbImage = ViewBindings.findChildViewById(rootView, id);
      if (fbImage == null) {
        break missingId;
      }

      id = R.id.google_image;
      ImageView googleImage = ViewBindings.findChildViewById(rootView, id);
      if (googleImage == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.first_item_layout;
      RelativeLayout firstItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstItemLayout == null) {
        break missingId;
      }

      id = R.id.second_item_layout;
      RelativeLayout secondItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondItemLayout == null) {
        break missingId;
      }

      id = R.id.third_item_layout;
      RelativeLayout thirdItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemLayout == null) {
        break missingId;
      }

      id = R.id.fourth_item_layout;
      RelativeLayout fourthItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthItemLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new ActivityLoginBinding((RelativeLayout) rootView, backImage, closeImage, fbImage,
          googleImage, logoImage, thirdLayout, firstItemLayout, secondItemLayout, thirdItemLayout,
          fourthItemLayout, titleText, subText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial object keeps every public field non-null in any
    // binding that exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
