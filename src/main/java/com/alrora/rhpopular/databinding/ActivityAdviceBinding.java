/*
 * Gives typed access to the advice layout's eleven required views: a CalendarLayout and
 * CalendarView, a QMUIEmptyView, a RecyclerView inside a SmartRefreshLayout field, a
 * RelativeLayout, a TitleBar and four TextViews. Both inflate overloads end in bind. bind looks
 * each view up by ID in a fixed order and builds the binding only when every lookup succeeds;
 * otherwise it throws, naming the first missing ID. All fields are final and set once, so a
 * binding stays tied to the single view tree it was built from.
 */
package com.alrora.rhpopular.databinding;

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

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityAdviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlTool;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCurrentDay;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvMonthDay;

  @NonNull
  public final TextView tvYear;

  /**
   * Private, so instances come only from bind, and each argument has already passed its null check
   * there.
   */
  private ActivityAdviceBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull QMUIEmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refresh, @NonNull RelativeLayout rlTool,
      @NonNull TitleBar titleBar, @NonNull TextView tvCurrentDay, @NonNull TextView tvLunar,
      @NonNull TextView tvMonthDay, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.rlTool = rlTool;
    this.titleBar = titleBar;
    this.tvCurrentDay = tvCurrentDay;
    this.tvLunar = tvLunar;
    this.tvMonthDay = tvMonthDay;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root and
    // attaches nothing. The caller must put getRoot() on screen itself, for example as the
    // activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true. Passing parent still lets its layout
    // params apply to the root, and the return value stays the layout root rather than the parent,
    // which is what bind must receive. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_advice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup records its ID and breaks out of this block, skipping the constructor, so
    // only the first gap is reported. If both calendarView and tv_year were absent, the exception
    // would name calendarView alone.
    missingId: {
      CalendarLayout calendarLayout = rootView.findViewById(R.id.calendarLayout);
      if (calendarLayout == null) {
        id = R.id.calendarLayout;
        break missingId;
      }
      CalendarView calendarView = rootView.findViewById(R.id.calendarView);
      if (calendarView == null) {
        id = R.id.calendarView;
        break missingId;
      }
      QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
      if (emptyView == null) {
        id = R.id.emptyView;
        break missingId;
      }
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }
      SmartRefreshLayout refresh = rootView.findViewById(R.id.refresh);
      if (refresh == null) {
        id = R.id.refresh;
        break missingId;
      }
      RelativeLayout rlTool = rootView.findViewById(R.id.rl_tool);
      if (rlTool == null) {
        id = R.id.rl_tool;
        break missingId;
      }
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        id = R.id.titleBar;
        break missingId;
      }
      TextView tvCurrentDay = rootView.findViewById(R.id.tvCurrentDay);
      if (tvCurrentDay == null) {
        id = R.id.tvCurrentDay;
        break missingId;
      }
      TextView tvLunar = rootView.findViewById(R.id.tv_lunar);
      if (tvLunar == null) {
        id = R.id.tv_lunar;
        break missingId;
      }
      TextView tvMonthDay = rootView.findViewById(R.id.tv_month_day);
      if (tvMonthDay == null) {
        id = R.id.tv_month_day;
        break missingId;
      }
      TextView tvYear = rootView.findViewById(R.id.tv_year);
      if (tvYear == null) {
        id = R.id.tv_year;
        break missingId;
      }
      // The cast requires the layout's top element to be a LinearLayout; a different root type
      // throws ClassCastException here.
      return new ActivityAdviceBinding((LinearLayout) rootView, calendarLayout, calendarView,
          emptyView, recyclerView, refresh, rlTool, titleBar, tvCurrentDay, tvLunar, tvMonthDay,
          tvYear);
    }
    // getResourceName turns the integer into the "package:type/entry" form, for example
    // "com.alrora.rhpopular:id/tv_lunar", so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
