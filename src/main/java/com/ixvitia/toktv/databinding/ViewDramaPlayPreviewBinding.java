/*
 * Binds the view_drama_play_preview layout. Its RelativeLayout root serves both as the binding
 * root and as the container field, and a DramaPlayVideoView is found inside it by ID. inflate
 * creates the tree, attaches it only on request, and delegates to bind. bind throws a
 * NullPointerException naming the video view's ID when that view is absent.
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

import com.ixvitia.business.dramacontent.api.view.DramaPlayVideoView;
import com.ixvitia.toktv.R;

public final class ViewDramaPlayPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final DramaPlayVideoView videoView;

  /**
   * The parameter videoview is stored in the field videoView.
   */
  private ViewDramaPlayPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull DramaPlayVideoView videoview) {
    this.rootView = rootView;
    this.container = container;
    this.videoView = videoview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDramaPlayPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.view_drama_play_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDramaPlayPreviewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one reported in the exception.
    int id;
    missingId: {
      // The root layout is also the container.
      RelativeLayout container = (RelativeLayout) rootView;

      // This is the only lookup, so its ID is the only one that can be reported. The cast above
      // throws ClassCastException first if the root is not a RelativeLayout.
      id = R.id.videoview;
      DramaPlayVideoView videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      // rootView and container are the same object here, so getRoot() and container refer to one
      // view.
      return new ViewDramaPlayPreviewBinding((RelativeLayout) rootView, container, videoview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
