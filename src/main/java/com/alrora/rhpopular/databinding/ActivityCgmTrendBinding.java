/*
 * Provides typed references to the seventeen required views of the activity_cgm_trend layout, plus
 * its LinearLayout root. Among them are a NestedScrollView, a CalendarLayout with its
 * CalendarView, a LineChart, an EditText and a RecyclerView. inflate builds the tree and passes
 * the root to bind, which resolves the children by id in field order. bind either throws for the
 * first missing child or passes all of them to the private constructor, so every field is final
 * and non-null once the object exists.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityCgmTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView box;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView edit;

  @NonNull
  public final LineChart lineChart;

  /**
   * The only EditText here; bind fails with ClassCastException if the view under R.id.ps is not an
   * EditText.
   */
  @NonNull
  public final EditText ps;

  @NonNull
  public final RelativeLayout rlTool;

  @NonNull
  public final RecyclerView statsRecycler;

  @NonNull
  public final TextView time;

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

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView value;

  @NonNull
  public final LinearLayout valueBox;

  /**
   * Parameters follow the same order as the lookups in bind. Since most of them are TextView,
   * swapping two still compiles but binds the wrong views.
   */
  private ActivityCgmTrendBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView box, @NonNull CalendarLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull TextView edit, @NonNull LineChart lineChart,
      @NonNull EditText ps, @NonNull RelativeLayout rlTool, @NonNull RecyclerView statsRecycler,
      @NonNull TextView time, @NonNull TitleBar titleBar, @NonNull TextView tvCurrentDay,
      @NonNull TextView tvLunar, @NonNull TextView tvMonthDay, @NonNull TextView tvYear,
      @NonNull TextView unit, @NonNull TextView value, @NonNull LinearLayout valueBox) {
    this.rootView = rootView;
    this.box = box;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.edit = edit;
    this.lineChart = lineChart;
    this.ps = ps;
    this.rlTool = rlTool;
    this.statsRecycler = statsRecycler;
    this.time = time;
    this.titleBar = titleBar;
    this.tvCurrentDay = tvCurrentDay;
    this.tvLunar = tvLunar;
    this.tvMonthDay = tvMonthDay;
    this.tvYear = tvYear;
    this.unit = unit;
    this.value = value;
    this.valueBox = valueBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCgmTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCgmTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching after inflation keeps the return value the
    // layout root, which bind casts, rather than parent.
    View root = inflater.inflate(R.layout.activity_cgm_trend, parent, false);
    // A true flag with a null parent calls addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCgmTrendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Seventeen checks share one id variable. Each break skips the return and leaves id set to the
    // lookup that failed, so with tv_year and unit both missing the message names tv_year.
    missingId: {
      id = R.id.box;
      NestedScrollView box = rootView.findViewById(id);
      if (box == null) {
        break missingId;
      }

      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = rootView.findViewById(id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.ps;
      EditText ps = rootView.findViewById(id);
      if (ps == null) {
        break missingId;
      }

      // The resource entry rl_tool differs from the field name rlTool; the resource name, not the
      // field name, appears in any error.
      id = R.id.rl_tool;
      RelativeLayout rlTool = rootView.findViewById(id);
      if (rlTool == null) {
        break missingId;
      }

      id = R.id.statsRecycler;
      RecyclerView statsRecycler = rootView.findViewById(id);
      if (statsRecycler == null) {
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

      id = R.id.tvCurrentDay;
      TextView tvCurrentDay = rootView.findViewById(id);
      if (tvCurrentDay == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = rootView.findViewById(id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_month_day;
      TextView tvMonthDay = rootView.findViewById(id);
      if (tvMonthDay == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_box;
      LinearLayout valueBox = rootView.findViewById(id);
      if (valueBox == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityCgmTrendBinding((LinearLayout) rootView, box, calendarLayout,
          calendarView, edit, lineChart, ps, rlTool, statsRecycler, time, titleBar, tvCurrentDay,
          tvLunar, tvMonthDay, tvYear, unit, value, valueBox);
    }
    // Runs only after a break. getResourceName maps the id to its package:type/entry name and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
