/*
 * Binds the mine_tab_history_pager layout: a RelativeLayout root with a CommonLoadingView, a
 * LinearLayout, a RecyclerView, a second RelativeLayout and a TextView, found by the IDs
 * loading_view, header_layout, history_list, empty_layout and clear_text. inflate builds the tree
 * from the layout resource and passes it to bind. bind resolves the five views in that order and
 * fills the private constructor's final fields, which never change afterwards.
 */
package com.ixvitia.toktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvitia.business.nativeh5.view.widget.CommonLoadingView;
import com.ixvitia.toktv.R;

public final class MineTabHistoryPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonLoadingView loadingView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final TextView clearText;

  /**
   * Only bind calls this constructor, after every argument has passed its null check.
   */
  private MineTabHistoryPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonLoadingView loadingView, @NonNull LinearLayout headerLayout,
      @NonNull RecyclerView historyList, @NonNull RelativeLayout emptyLayout,
      @NonNull TextView clearText) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.headerLayout = headerLayout;
    this.historyList = historyList;
    this.emptyLayout = emptyLayout;
    this.clearText = clearText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineTabHistoryPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not parent, so bind can
    // cast it. Attaching with addView happens afterwards, only when attachToParent is true.
    View root = inflater.inflate(R.layout.mine_tab_history_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineTabHistoryPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A later view is searched only after all earlier ones were found. With header_layout missing,
    // bind stops there and reports header_layout even if empty_layout is absent too.
    missingId: {
      id = R.id.loading_view;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.clear_text;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException for any other root
      // type.
      return new MineTabHistoryPagerBinding((RelativeLayout) rootView, loadingView, headerLayout,
          historyList, emptyLayout, clearText);
    }
    // getResourceName turns the failed ID into its full package:type/entry name for the message,
    // and may throw Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
