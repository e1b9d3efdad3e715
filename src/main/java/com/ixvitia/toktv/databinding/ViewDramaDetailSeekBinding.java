/*
 * Binds the view_drama_detail_seek layout. inflate creates it detached, optionally adds it to
 * parent, then calls bind. bind finds six children by ID and wraps them with the RelativeLayout
 * root. Several field names differ from their layout IDs, so the ID used for a field must be taken
 * from bind. If any child is absent, bind throws a NullPointerException with that ID's resource
 * name.
 */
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
 * Holds the views of view_drama_detail_seek. titleText and timeText are both TextViews, so the
 * compiler cannot tell them apart.
 */
public final class ViewDramaDetailSeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.lineAnimal.
   */
  @NonNull
  public final LineAnimalView lineAnimalView;

  /**
   * Found under R.id.linearLayout.
   */
  @NonNull
  public final LinearLayout llSeekContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Found under R.id.tvTime.
   */
  @NonNull
  public final TextView timeText;

  /**
   * Found under R.id.videoplaySeekbar.
   */
  @NonNull
  public final SeekBar seekBar;

  /**
   * bind passes arguments in this exact order, with titleText third and timeText sixth.
   */
  private ViewDramaDetailSeekBinding(@NonNull RelativeLayout rootView,
      @NonNull LineAnimalView lineAnimalView, @NonNull LinearLayout llSeekContainer,
      @NonNull TextView titleText, @NonNull RelativeLayout topLayout, @NonNull TextView timeText,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.lineAnimalView = lineAnimalView;
    this.llSeekContainer = llSeekContainer;
    this.titleText = titleText;
    this.topLayout = topLayout;
    this.timeText = timeText;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDramaDetailSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root, since attach is false here.
    View root = inflater.inflate(R.layout.view_drama_detail_seek, parent, false);
    // A null parent with attachToParent set to true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDramaDetailSeekBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one reported in the exception.
    int id;
    missingId: {
      // The lookup order matches the constructor, so the first absent ID in this sequence is
      // reported. For example, a layout lacking only tvTime reports tvTime after four lookups have
      // succeeded.
      id = R.id.lineAnimal;
      LineAnimalView lineAnimalView = ViewBindings.findChildViewById(rootView, id);
      if (lineAnimalView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout llSeekContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSeekContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.videoplaySeekbar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RelativeLayout.
      return new ViewDramaDetailSeekBinding((RelativeLayout) rootView, lineAnimalView, llSeekContainer,
          titleText, topLayout, timeText, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
