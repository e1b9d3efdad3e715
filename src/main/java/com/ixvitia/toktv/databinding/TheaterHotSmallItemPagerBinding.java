/*
 * Binds the theater_hot_small_item_pager layout, which holds a loading view, a RecyclerView and a
 * text view under a RelativeLayout root. inflate creates the tree detached and hands its root to
 * bind. bind resolves the three children in order. It either returns a binding holding all of them
 * or throws a NullPointerException naming the first ID it could not find. The public fields are
 * final, so a binding keeps referring to the views found at bind time.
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

public final class TheaterHotSmallItemPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tv1;

  private TheaterHotSmallItemPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonLoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tv1) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheaterHotSmallItemPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take parent's layout parameters
    // without being added to it yet.
    View root = inflater.inflate(R.layout.theater_hot_small_item_pager, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheaterHotSmallItemPagerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one reported in the exception.
    int id;
    // If both recyclerView and tv1 are missing, only the recyclerView ID is reported, because its
    // check runs first.
    missingId: {
      id = R.id.loadingView;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new TheaterHotSmallItemPagerBinding((RelativeLayout) rootView, loadingView,
          recyclerView, tv1);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
