/*
 * Binds the theater_classify_item layout: a linear-layout root containing a ConstraintLayout, a
 * RecyclerView and a title text. inflate builds the views and passes them to bind. bind finds the
 * three by id in order and wraps them, or throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.toktv.R;

public final class TheaterClassifyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private TheaterClassifyItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheaterClassifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theater_classify_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. Otherwise it is used only to supply
      // the root's layout params.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheaterClassifyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.classifyRecyclerView;
      // The recyclerView field comes from R.id.classifyRecyclerView and titleText from
      // R.id.classifyTitleText, so those are the ids the layout must carry.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.classifyTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout runs only after all three lookups succeed, and throws
      // ClassCastException for any other root type.
      return new TheaterClassifyItemBinding((LinearLayout) rootView, constraintLayout, recyclerView,
          titleText);
    }
    // For example, if constraintLayout and classifyTitleText are both absent, the message names
    // constraintLayout, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
