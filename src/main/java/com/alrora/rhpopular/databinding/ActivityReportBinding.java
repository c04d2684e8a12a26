/*
 * Inflates or binds the activity_report layout and exposes six of its views: a LinearLayout
 * dateRoot, start and end date TextViews, a RecyclerView, a SmartRefreshLayout and a TitleBar.
 * inflate creates the tree, adds it to a parent only when asked, and hands it to bind. bind
 * searches the ids in alphabetical order by field name, builds the binding when all are found, and
 * otherwise throws with the first id that came back null.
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
import com.alrora.rhpopular.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateRoot;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so bind is the only entry point, and it passes only references it has checked for
   * null.
   */
  private ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dateRoot,
      @NonNull TextView endDate, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh, @NonNull TextView startDate,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.dateRoot = dateRoot;
    this.endDate = endDate;
    this.recycler = recycler;
    this.refresh = refresh;
    this.startDate = startDate;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives no parent, so the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent holds; the parent only lends its layout params. The
    // addView below does the attaching and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so id holds the first id not found when the break
    // fires. For example, with dateRoot, end_date, recycler and refresh found but start_date
    // absent, the exception names start_date, and titleBar is never searched.
    missingId: {
      id = R.id.dateRoot;
      LinearLayout dateRoot = rootView.findViewById(id);
      if (dateRoot == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = rootView.findViewById(id);
      if (endDate == null) {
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

      id = R.id.start_date;
      TextView startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; it is a separate view from dateRoot even
      // though both have that type.
      return new ActivityReportBinding((LinearLayout) rootView, dateRoot, endDate, recycler, refresh,
          startDate, titleBar);
    }
    // getResourceName gives the full resource name of the failing id for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
