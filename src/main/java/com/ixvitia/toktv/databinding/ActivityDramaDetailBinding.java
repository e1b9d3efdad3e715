/*
 * Gives typed access to the views of the drama detail screen. bind looks up each child in turn
 * inside a labelled block. The first one that is missing breaks out with its id still in id, and
 * the code after the block turns that id into the error message. inflate always inflates detached,
 * adds the root to the parent if asked, then calls bind.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvitia.business.nativeh5.view.widget.CommonLoadingView;
import com.ixvitia.business.theater.view.container.CollectVieAndXuanJiw;
import com.ixvitia.toktv.R;

/**
 * Binding of activity_drama_detail: the pager frame, the controls overlay (back, title, episode),
 * the collect and episode-picker buttons and the loading view.
 */
public final class ActivityDramaDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout pagerContainer;

  @NonNull
  public final LinearLayout layoutOverlay;

  @NonNull
  public final ImageView vSettingCommenTopLeft;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final CollectVieAndXuanJiw collectView;

  @NonNull
  public final CommonLoadingView loadingView;

  private ActivityDramaDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout pagerContainer, @NonNull LinearLayout layoutOverlay,
      @NonNull ImageView vSettingCommenTopLeft, @NonNull TextView tvTitle,
      @NonNull TextView tvCollectCount, @NonNull CollectVieAndXuanJiw collectView,
      @NonNull CommonLoadingView loadingView) {
    this.rootView = rootView;
    this.pagerContainer = pagerContainer;
    this.layoutOverlay = layoutOverlay;
    this.vSettingCommenTopLeft = vSettingCommenTopLeft;
    this.tvTitle = tvTitle;
    this.tvCollectCount = tvCollectCount;
    this.collectView = collectView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the inflater from returning the parent, so bind
    // always gets this layout's own root.
    View root = inflater.inflate(R.layout.activity_drama_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the one that was
    // missing.
    int id;
    // Every path that finds all the views returns inside this block. The only way to reach the
    // lines after it is a break, which is why they throw unconditionally.
    missingId: {
      id = R.id.pager_container;
      FrameLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.layout_overlay;
      LinearLayout layoutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlay == null) {
        break missingId;
      }

      id = R.id.v_setting_commen_top_left;
      ImageView vSettingCommenTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (vSettingCommenTopLeft == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_collect_count;
      TextView tvCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      id = R.id.collect_view;
      // The lookup is generic, so the variable's type decides the cast. A view with this id but
      // another class fails here with a ClassCastException.
      CollectVieAndXuanJiw collectView = ViewBindings.findChildViewById(rootView, id);
      if (collectView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so the layout's outer view must be a
      // RelativeLayout.
      return new ActivityDramaDetailBinding((RelativeLayout) rootView, pagerContainer,
          layoutOverlay, vSettingCommenTopLeft, tvTitle, tvCollectCount, collectView, loadingView);
    }
    // getResourceName gives the id in its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
