/*
 * Binds the pager_wxs_drama_stream_player layout: a frame-layout root with a loading view and a
 * CustomRecyclerView below it. inflate creates the views and passes them to bind. bind finds the
 * loading view first and the recycler second, then either wraps both with the root or throws a
 * NullPointerException naming whichever is missing first.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.business.nativeh5.view.widget.CommonLoadingView;
import com.ixvitia.common.view.widget.customviewpager.CustomRecyclerView;
import com.ixvitia.toktv.R;

public final class PagerWxsDramaStreamPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonLoadingView loadingView;

  @NonNull
  public final CustomRecyclerView recyclerView;

  private PagerWxsDramaStreamPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull CommonLoadingView loadingView, @NonNull CustomRecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerWxsDramaStreamPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_wxs_drama_stream_player, parent, false);
    // parent must be non-null here, because addView is called on it. When attachToParent is false,
    // parent only supplies the root's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerWxsDramaStreamPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // The field loadingView is filled from R.id.playerLoadingView, not R.id.loadingView, so a
      // layout that only has the id loadingView fails here.
      id = R.id.playerLoadingView;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing child is reported before a root of
      // the wrong type.
      return new PagerWxsDramaStreamPlayerBinding((FrameLayout) rootView, loadingView, recyclerView);
    }
    // If both children are absent, the message names playerLoadingView, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
