/*
 * Binds the pager_everyone_watch_drama layout: a RelativeLayout root, a CommonLoadingView, an
 * XRecyclerViewForTheater and a TextView with ID footer_text. inflate creates the tree and calls
 * bind. bind resolves the three views by ID and fills the private constructor's final fields.
 * Otherwise it throws a NullPointerException with the resource name of the first view not found.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.business.nativeh5.view.widget.CommonLoadingView;
import com.ixvitia.common.view.xrecycleview.XRecyclerViewForTheater;
import com.ixvitia.toktv.R;

public final class PagerEveryoneWatchDramaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonLoadingView loadingView;

  @NonNull
  public final XRecyclerViewForTheater dramaList;

  @NonNull
  public final TextView footerText;

  private PagerEveryoneWatchDramaBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonLoadingView loadingView, @NonNull XRecyclerViewForTheater dramaList,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.dramaList = dramaList;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerEveryoneWatchDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here, and the returned view is the layout root that
    // bind casts. addView attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_everyone_watch_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerEveryoneWatchDramaBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The order is loading_view, drama_list, footer_text. The first null ends the block, so later
    // IDs go unchecked and id names the one that failed.
    missingId: {
      id = R.id.loading_view;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.drama_list;
      // The generic lookup assigns the view as XRecyclerViewForTheater. A drama_list view of
      // another class throws ClassCastException instead of reaching the null check.
      XRecyclerViewForTheater dramaList = ViewBindings.findChildViewById(rootView, id);
      if (dramaList == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a RelativeLayout.
      return new PagerEveryoneWatchDramaBinding((RelativeLayout) rootView, loadingView, dramaList,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
