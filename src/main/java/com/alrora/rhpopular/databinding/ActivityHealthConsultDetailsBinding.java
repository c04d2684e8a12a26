/*
 * Wraps the activity_health_consult_details layout, exposing its LinearLayout root and ten
 * required descendant views as final fields. The inflate overloads only create the view tree and
 * hand it to bind. bind looks up all ten views, fails fast on the first one that is absent, and
 * only then constructs the instance through the private constructor. The fields are assigned once
 * and never rebound, so each inflated tree needs its own binding.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.NineGridLayout;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityHealthConsultDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final NineGridLayout nineGrid;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView userName;

  /**
   * Every argument must come from the same view tree as rootView; bind is the only caller and
   * guarantees this.
   */
  private ActivityHealthConsultDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull QMUIEmptyView emptyView,
      @NonNull NineGridLayout nineGrid, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh, @NonNull TextView reply, @NonNull TextView time,
      @NonNull TitleBar titleBar, @NonNull TextView tvTitle, @NonNull TextView userName) {
    this.rootView = rootView;
    this.content = content;
    this.emptyView = emptyView;
    this.nineGrid = nineGrid;
    this.recycler = recycler;
    this.refresh = refresh;
    this.reply = reply;
    this.time = time;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost view, the one a caller passes to setContentView or adds to a
    // container.
    return rootView;
  }

  @NonNull
  public static ActivityHealthConsultDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthConsultDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This resource ID is the only tie to activity_health_consult_details. bind checks IDs but
    // never which layout they came from, so a different layout with the same IDs and a
    // LinearLayout root would bind too.
    View root = inflater.inflate(R.layout.activity_health_consult_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthConsultDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // findViewById searches rootView and all of its descendants at any depth, so only the presence
    // of each ID in the tree matters, not where it sits; with duplicate IDs the first match found
    // is taken.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyView;
      QMUIEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.nineGrid;
      NineGridLayout nineGrid = rootView.findViewById(id);
      if (nineGrid == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new ActivityHealthConsultDetailsBinding((LinearLayout) rootView, content, emptyView,
          nineGrid, recycler, refresh, reply, time, titleBar, tvTitle, userName);
    }
    // Lookups follow alphabetical field order, so when both tvTitle and userName are missing only
    // tvTitle is named, in a message ending with "id/tvTitle"; any others surface one at a time on
    // later runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
