/*
 * Wraps the inflated home_pager layout with typed references to its root RelativeLayout, a
 * MagicIndicator, a FixBugViewPager and a VirtualStatusBar. Only the three-argument inflate
 * exists, so callers must state a parent and attach flag explicitly. inflate hands the new tree to
 * bind, which resolves the three children by ID in order and throws naming the first one missing.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.business.main.view.viewpager.FixBugViewPager;
import com.ixvitia.common.view.magicindicator.MagicIndicator;
import com.ixvitia.common.view.widget.VirtualStatusBar;
import com.ixvitia.toktv.R;

public final class HomePagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final FixBugViewPager viewPager;

  @NonNull
  public final VirtualStatusBar statusBar;

  private HomePagerBinding(@NonNull RelativeLayout rootView, @NonNull MagicIndicator magicIndicator,
      @NonNull FixBugViewPager viewPager, @NonNull VirtualStatusBar statusBar) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; parent, if given, only supplies
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // A null lookup breaks out with id set to that step's ID.
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FixBugViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.status_bar;
      VirtualStatusBar statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Reached only when all three children exist; a root that is not a RelativeLayout then fails
      // with ClassCastException.
      return new HomePagerBinding((RelativeLayout) rootView, magicIndicator, viewPager, statusBar);
    }
    // Example: if magic_indicator resolves and view_pager does not, the message names view_pager
    // and status_bar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
