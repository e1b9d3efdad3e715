/*
 * Binds the pager_wxs_drama_detail_item layout: a relative-layout root holding two images, a
 * title, a video player, a seek view and a loading view. inflate creates the tree and passes it to
 * bind. bind looks up each required child by id in a fixed order, then either wraps them all in a
 * new binding or throws for the first one it cannot find. contentLayout is not looked up, because
 * it is the root view itself.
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

import com.ixvitia.business.dramacontent.api.view.DramaDetailSeekView;
import com.ixvitia.business.dramacontent.api.view.DramaPlayVideoView;
import com.ixvitia.business.nativeh5.view.widget.CommonLoadingView;
import com.ixvitia.toktv.R;

public final class PagerWxsDramaDetailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DramaPlayVideoView playerView;

  @NonNull
  public final DramaDetailSeekView seekView;

  @NonNull
  public final CommonLoadingView loadingView;

  private PagerWxsDramaDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView thumbnail, @NonNull ImageView coverImage,
      @NonNull RelativeLayout contentLayout, @NonNull TextView titleText,
      @NonNull DramaPlayVideoView playerView, @NonNull DramaDetailSeekView seekView,
      @NonNull CommonLoadingView loadingView) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.playerView = playerView;
    this.seekView = seekView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerWxsDramaDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params. parent must
    // be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.pager_wxs_drama_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerWxsDramaDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.thumbnail;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id, which sends control straight to the throw below.
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // contentLayout is the root cast to RelativeLayout, so it is the same object getRoot
      // returns. A root of another type fails here with ClassCastException, but only after
      // thumbnail and coverImage have been found.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.playerView;
      DramaPlayVideoView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seekView;
      DramaDetailSeekView seekView = ViewBindings.findChildViewById(rootView, id);
      if (seekView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new PagerWxsDramaDetailItemBinding((RelativeLayout) rootView, thumbnail, coverImage,
          contentLayout, titleText, playerView, seekView, loadingView);
    }
    // id still holds the last id assigned, which is the one that failed. For example, if seekView
    // and loadingView are both absent, the message names seekView because it is checked first.
    // getResourceName gives the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
