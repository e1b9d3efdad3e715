/*
 * Binds the collect container layout: a LinearLayout root with two counter TextViews, two
 * ImageViews and an SVGAImageView from the SVGA player library. Only the three-argument inflate
 * exists here, so callers always supply a parent and an attach flag. bind resolves the five
 * children in order and throws with the first missing id's name.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.svga.svgaplayer.SVGAImageView;
import com.ixvitia.toktv.R;

public final class ContainerCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipsAddNumber;

  @NonNull
  public final TextView tipsNumber;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final SVGAImageView actionImage;

  @NonNull
  public final ImageView typeImage;

  private ContainerCollectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tipsAddNumber, @NonNull TextView tipsNumber,
      @NonNull ImageView iconImage, @NonNull SVGAImageView actionImage,
      @NonNull ImageView typeImage) {
    this.rootView = rootView;
    this.tipsAddNumber = tipsAddNumber;
    this.tipsNumber = tipsNumber;
    this.iconImage = iconImage;
    this.actionImage = actionImage;
    this.typeImage = typeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for LayoutParams; attaching happens through addView, which needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.container_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerCollectBinding bind(@NonNull View rootView) {
    int id;
    // Order is tips_add_number, tips_number, icon_image, action_image, type_image; the first null
    // leaves the block with id naming it, so later views are never searched.
    missingId: {
      id = R.id.tips_add_number;
      TextView tipsAddNumber = ViewBindings.findChildViewById(rootView, id);
      if (tipsAddNumber == null) {
        break missingId;
      }

      id = R.id.tips_number;
      TextView tipsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tipsNumber == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.action_image;
      // Declared as SVGAImageView, so the generic lookup is cast to that class; a plain ImageView
      // under this id throws ClassCastException.
      SVGAImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.type_image;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a LinearLayout for the cast.
      return new ContainerCollectBinding((LinearLayout) rootView, tipsAddNumber, tipsNumber,
          iconImage, actionImage, typeImage);
    }
    // The failing id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
