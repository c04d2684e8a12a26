/*
 * Wraps the activity_blood_pressure_trend layout in an object whose fields are its eight required
 * child views, including two LineChart instances, a RadioGroup and two RadioButtons. inflate
 * produces the view tree and bind resolves each child by id, throwing for the first missing one.
 * Otherwise the private constructor stores them, and getRoot returns the LinearLayout root.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityBloodPressureTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final RadioButton leftSide;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LineChart lineChartTwo;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rightSide;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TitleBar titleBar;

  private ActivityBloodPressureTrendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endDate, @NonNull RadioButton leftSide, @NonNull LineChart lineChart,
      @NonNull LineChart lineChartTwo, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rightSide, @NonNull TextView startDate, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.endDate = endDate;
    this.leftSide = leftSide;
    this.lineChart = lineChart;
    this.lineChartTwo = lineChartTwo;
    this.radioGroup = radioGroup;
    this.rightSide = rightSide;
    this.startDate = startDate;
    this.titleBar = titleBar;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type; it is the same
   * object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodPressureTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root keeps no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodPressureTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is attached afterwards with
    // addView, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.activity_blood_pressure_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodPressureTrendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so breaking out leaves it at the id that came back null.
    // With end_date and lineChart both missing, end_date is reported because it is checked first.
    missingId: {
      id = R.id.end_date;
      TextView endDate = rootView.findViewById(id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.leftSide;
      RadioButton leftSide = rootView.findViewById(id);
      if (leftSide == null) {
        break missingId;
      }

      id = R.id.lineChart;
      // The result goes into a LineChart variable, so a view of another class under R.id.lineChart
      // throws ClassCastException rather than yielding null.
      LineChart lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.lineChartTwo;
      LineChart lineChartTwo = rootView.findViewById(id);
      if (lineChartTwo == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rightSide;
      RadioButton rightSide = rootView.findViewById(id);
      if (rightSide == null) {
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

      return new ActivityBloodPressureTrendBinding((LinearLayout) rootView, endDate, leftSide,
          lineChart, lineChartTwo, radioGroup, rightSide, startDate, titleBar);
    }
    // Reached only via break; the id is turned into its resource name so the exception names the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
