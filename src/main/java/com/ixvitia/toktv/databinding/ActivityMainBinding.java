/*
 * Binds the main screen layout: a LinearLayout root holding a MainTabBar, a plain bottom View and
 * a NoScrollViewPager. inflate builds the tree and hands the root to bind. bind finds each child
 * by id in order and throws with the resource name of the first id it cannot find.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.business.common.view.widget.NoScrollViewPager;
import com.ixvitia.business.main.view.widget.MainTabBar;
import com.ixvitia.toktv.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainTabBar tabBar;

  @NonNull
  public final View bottomView;

  @NonNull
  public final NoScrollViewPager mainViewPager;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull MainTabBar tabBar,
      @NonNull View bottomView, @NonNull NoScrollViewPager mainViewPager) {
    this.rootView = rootView;
    this.tabBar = tabBar;
    this.bottomView = bottomView;
    this.mainViewPager = mainViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching with addView keeps LayoutParams derived from parent while adding
    // the view once; a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go tab_bar, bottom_view, main_view_pager; the first null breaks out with id still
    // set to that resource, so later ids are skipped.
    missingId: {
      id = R.id.tab_bar;
      MainTabBar tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.main_view_pager;
      NoScrollViewPager mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, tabBar, bottomView, mainViewPager);
    }
    // Only reached after a break; if just the pager is absent, the message ends with
    // main_view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
