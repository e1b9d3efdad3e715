/*
 * Binds the view_drama_stream_seek merge layout, whose children are inflated straight into a
 * caller's ViewGroup. inflate adds them to parent and passes parent itself to bind, so the
 * binding's root is the host view rather than a view of its own. bind finds six children by ID and
 * wraps them with that root. If one is absent, it throws a NullPointerException naming the first
 * ID it could not find.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.common.view.widget.LineAnimalView;
import com.ixvitia.toktv.R;

public final class ViewDramaStreamSeekBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever host bind is given, and no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LineAnimalView lineAnimal;

  @NonNull
  public final LinearLayout llSeekContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout seekTipLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final SeekBar seekBar;

  private ViewDramaStreamSeekBinding(@NonNull View rootView, @NonNull LineAnimalView lineAnimal,
      @NonNull LinearLayout llSeekContainer, @NonNull TextView titleText,
      @NonNull LinearLayout seekTipLayout, @NonNull TextView timeText,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.lineAnimal = lineAnimal;
    this.llSeekContainer = llSeekContainer;
    this.titleText = titleText;
    this.seekTipLayout = seekTipLayout;
    this.timeText = timeText;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is a merge layout, so it is always inflated into the given parent.
  @NonNull
  public static ViewDramaStreamSeekBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which a merge layout requires. The new children
    // join parent's existing children.
    inflater.inflate(R.layout.view_drama_stream_seek, parent);
    // bind searches parent's whole subtree, so an earlier view under parent with one of these IDs
    // could be matched instead.
    return bind(parent);
  }

  @NonNull
  public static ViewDramaStreamSeekBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one reported in the exception.
    int id;
    // The first missing ID in this order is reported. llSeekContainer and seekTipLayout are both
    // LinearLayouts and titleText and timeText both TextViews, so argument order must match the
    // constructor.
    missingId: {
      id = R.id.lineAnimal;
      LineAnimalView lineAnimal = ViewBindings.findChildViewById(rootView, id);
      if (lineAnimal == null) {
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

      // Here R.id.topLayout must be a LinearLayout. A view of another type under that ID throws
      // ClassCastException on assignment.
      id = R.id.topLayout;
      LinearLayout seekTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekTipLayout == null) {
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

      // rootView is passed through unchanged, so getRoot returns the parent that was given to
      // inflate.
      return new ViewDramaStreamSeekBinding(rootView, lineAnimal, llSeekContainer, titleText, seekTipLayout,
          timeText, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
