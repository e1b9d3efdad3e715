/*
 * Binds the theater_editor_recommend_pager layout. inflate builds the view tree and passes its
 * root to bind. bind looks up the image counter and the ViewPager2 by ID and stores them, with the
 * ConstraintLayout root, in one object whose fields are final. If either child is absent, bind
 * stops with a NullPointerException that names the ID it could not find.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvitia.business.common.view.widget.cycleViewPager.ImageCountView;
import com.ixvitia.toktv.R;

public final class TheaterEditorRecommendPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageCountView imageCount;

  @NonNull
  public final ViewPager2 pager;

  private TheaterEditorRecommendPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageCountView imageCount, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.imageCount = imageCount;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheaterEditorRecommendPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters. The returned view is
    // then the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.theater_editor_recommend_pager, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheaterEditorRecommendPagerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one reported in the exception.
    int id;
    // Lookups run in field order. Each failure breaks out with id still set to the ID just tried,
    // so the first missing view is the one reported.
    missingId: {
      id = R.id.imageCount;
      ImageCountView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // ConstraintLayout.
      return new TheaterEditorRecommendPagerBinding((ConstraintLayout) rootView, imageCount, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
