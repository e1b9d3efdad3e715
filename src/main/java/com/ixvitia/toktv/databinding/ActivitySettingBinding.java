/*
 * Binds the settings layout: a RelativeLayout root, an image, a nested binding for the content bar
 * include, a tool layout, a version TextView and a VirtualStatusBar. bind checks the five
 * looked-up children in order and throws with the resource name of the first missing one.
 * contentLayout takes no lookup of its own.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.common.view.widget.VirtualStatusBar;
import com.ixvitia.toktv.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImage;

  /**
   * Nested binding built from the view found under content_bar; its fields reach the included
   * bar's inner views.
   */
  @NonNull
  public final SettingContentBarBinding contentBar;

  /**
   * Skips the id lookup and null check, so it can never be the cause of the missing-view error.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout toolLayout;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final VirtualStatusBar toolStatusBar;

  private ActivitySettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImage,
      @NonNull SettingContentBarBinding contentBar, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout toolLayout, @NonNull TextView versionText,
      @NonNull VirtualStatusBar toolStatusBar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.contentBar = contentBar;
    this.contentLayout = contentLayout;
    this.toolLayout = toolLayout;
    this.versionText = versionText;
    this.toolStatusBar = toolStatusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id assigned before each search is what the error reports if that search returns null;
      // with close_image absent, the message names close_image.
      id = R.id.close_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.content_bar;
      View contentBar = ViewBindings.findChildViewById(rootView, id);
      if (contentBar == null) {
        break missingId;
      }
      // Wrapped immediately, so the raw View is dropped and only the typed nested binding is
      // stored.
      SettingContentBarBinding binding_contentBar = SettingContentBarBinding.bind(contentBar);

      // The content layout is the root view itself.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tool_layout;
      RelativeLayout toolLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolLayout == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.tool_status_bar;
      // The generic result is cast to VirtualStatusBar on assignment; a view with this id of
      // another class throws ClassCastException.
      VirtualStatusBar toolStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (toolStatusBar == null) {
        break missingId;
      }

      // The same root object fills both rootView and contentLayout.
      return new ActivitySettingBinding((RelativeLayout) rootView, backImage, binding_contentBar,
          contentLayout, toolLayout, versionText, toolStatusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
