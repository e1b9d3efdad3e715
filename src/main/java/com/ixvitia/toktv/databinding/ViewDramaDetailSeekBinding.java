package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.common.view.widget.LineAnimalView;
import com.ixvitia.toktv.R;

/**
 * Holds the views of view_drama_detail_seek. titleText and tvTime are both TextViews, so the
 * compiler cannot tell them apart.
 */
public final class ViewDramaDetailSeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineAnimalView lineAnimal;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final SeekBar videoplaySeekbar;

  private ViewDramaDetailSeekBinding(@NonNull RelativeLayout rootView,
      @NonNull LineAnimalView lineAnimal, @NonNull LinearLayout linearLayout,
      @NonNull TextView titleText, @NonNull RelativeLayout topLayout, @NonNull TextView tvTime,
      @NonNull SeekBar videoplaySeekbar) {
    this.rootView = rootView;
    this.lineAnimal = lineAnimal;
    this.linearLayout = linearLayout;
    this.titleText = titleText;
    this.topLayout = topLayout;
    this.tvTime = tvTime;
    this.videoplaySeekbar = videoplaySeekbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDramaDetailSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout params without attaching it.
    // Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.view_drama_detail_seek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDramaDetailSeekBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one reported in the exception.
    int id;
    // The first missing ID in this order is the one reported.
    missingId: {
      id = R.id.lineAnimal;
      LineAnimalView lineAnimal = ViewBindings.findChildViewById(rootView, id);
      if (lineAnimal == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Here topLayout is a RelativeLayout, while the stream seek binding looks up the same ID as
      // a LinearLayout.
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.videoplaySeekbar;
      SeekBar videoplaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (videoplaySeekbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException. Arguments must
      // stay in constructor order.
      return new ViewDramaDetailSeekBinding((RelativeLayout) rootView, lineAnimal, linearLayout,
          titleText, topLayout, tvTime, videoplaySeekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
