/*
 * Binds the activity_motion layout: a LinearLayout root holding a LineChart, a date TextView, a
 * QMUIEmptyView and a TitleBar. inflate builds the tree and passes it to bind. bind checks chart,
 * date, emptyView and titleBar in that order and returns a binding only when all four exist;
 * otherwise it throws, naming the first missing id.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class ActivityMotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * LineChart from the MPAndroidChart library, the first view bind looks for.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView date;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ActivityMotionBinding(@NonNull LinearLayout rootView, @NonNull LineChart chart,
      @NonNull TextView date, @NonNull QMUIEmptyView emptyView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.chart = chart;
    this.date = date;
    this.emptyView = emptyView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent shape the root's layout params, while
    // attaching is left to the addView call below, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMotionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so if chart and date are both absent, the message names chart.
      id = R.id.chart;
      LineChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.emptyView;
      QMUIEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast to LinearLayout throws
      // ClassCastException if the layout root has a different type.
      return new ActivityMotionBinding((LinearLayout) rootView, chart, date, emptyView, titleBar);
    }
    // Resolves the id left in id by the failed check into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
