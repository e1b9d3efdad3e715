/*
 * Binds the mine_tab_collect_pager layout: a RelativeLayout root holding a CommonLoadingView, a
 * RecyclerView and a TextView with ID empty_text. inflate creates the tree and defers to bind.
 * bind resolves the three views in the order loading_view, recycler_view, empty_text and hands
 * them to the private constructor. Otherwise it throws a NullPointerException with the resource
 * name of the first ID not found.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.business.nativeh5.view.widget.CommonLoadingView;
import com.ixvitia.toktv.R;

public final class MineTabCollectPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  private MineTabCollectPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonLoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineTabCollectPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view as the layout root, which the
    // RelativeLayout cast in bind depends on. addView attaches it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.mine_tab_collect_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineTabCollectPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom. If recycler_view is absent, empty_text is never searched and the
    // error names recycler_view.
    missingId: {
      id = R.id.loading_view;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all three
      // views were found.
      return new MineTabCollectPagerBinding((RelativeLayout) rootView, loadingView, recyclerView,
          emptyText);
    }
    // The message carries the full package:type/entry resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
