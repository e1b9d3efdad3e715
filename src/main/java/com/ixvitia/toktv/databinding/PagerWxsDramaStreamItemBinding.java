/*
 * Binds the pager_wxs_drama_stream_item layout: a relative-layout root with three images, two
 * nested relative layouts, four text views, a video player, a stream seek view and a loading view.
 * inflate builds the tree and hands it to bind. bind looks each required view up by id in
 * declaration order, then either wraps them all in a new binding or throws for the first absent
 * id. contentLayout is the root itself rather than a looked-up child. Several fields are filled
 * from ids whose names differ from the field names, so go by the ids in bind when wiring the
 * layout.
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

import com.ixvitia.business.dramacontent.api.view.DramaPlayVideoView;
import com.ixvitia.business.dramacontent.api.view.DramaStreamSeekView;
import com.ixvitia.business.nativeh5.view.widget.CommonLoadingView;
import com.ixvitia.toktv.R;

public final class PagerWxsDramaStreamItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView episodeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final DramaPlayVideoView playerView;

  @NonNull
  public final DramaStreamSeekView videoSeekBar;

  @NonNull
  public final CommonLoadingView loadingView;

  private PagerWxsDramaStreamItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView thumbnail, @NonNull ImageView ivCover, @NonNull ImageView ivPause,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout middleLayout,
      @NonNull RelativeLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView episodeText, @NonNull TextView countText,
      @NonNull DramaPlayVideoView playerView, @NonNull DramaStreamSeekView videoSeekBar,
      @NonNull CommonLoadingView loadingView) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.ivCover = ivCover;
    this.ivPause = ivPause;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.episodeText = episodeText;
    this.countText = countText;
    this.playerView = playerView;
    this.videoSeekBar = videoSeekBar;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerWxsDramaStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_wxs_drama_stream_item, parent, false);
    // parent must be non-null when attachToParent is true. When attachToParent is false, the
    // parent only supplies layout params for the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerWxsDramaStreamItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.thumbnail;
      // Each lookup searches the descendants of rootView and yields null when no view has the id,
      // which jumps straight to the throw.
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Field names do not match their ids: ivCover is filled from R.id.posterImage, and
      // ivPause from R.id.coverImage below.
      id = R.id.posterImage;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      RelativeLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      // contentLayout is the root cast to RelativeLayout and is the same object getRoot returns.
      // If the root is some other type, ClassCastException is thrown here, but only once thumbnail
      // through middleLayout have all been found.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // titleText is read from R.id.nameText, not from R.id.titleText.
      id = R.id.nameText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.episodeText;
      TextView episodeText = ViewBindings.findChildViewById(rootView, id);
      if (episodeText == null) {
        break missingId;
      }

      // countText takes the view whose id is R.id.titleText, so the view with that id ends up in
      // countText, not in titleText.
      id = R.id.titleText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.playerView;
      DramaPlayVideoView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The view with R.id.seekView must be a DramaStreamSeekView. The generic result is cast to
      // the declared type on assignment, so a view of a different class fails with
      // ClassCastException.
      id = R.id.seekView;
      DramaStreamSeekView videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = R.id.loadingView;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new PagerWxsDramaStreamItemBinding((RelativeLayout) rootView, thumbnail, ivCover,
          ivPause, topLayout, middleLayout, contentLayout, titleText, subtitleText, episodeText,
          countText, playerView, videoSeekBar, loadingView);
    }
    // id holds the failing id. For example, if posterImage is missing, thumbnail has already
    // passed, so the message names posterImage and none of the later views are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
