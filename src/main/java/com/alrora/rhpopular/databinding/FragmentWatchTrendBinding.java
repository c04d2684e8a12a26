/*
 * Binds the fragment_watch_trend layout, a LinearLayout root with a BarChart, four texts and two
 * images, to one object. inflate builds the tree and passes it to bind; bind finds all seven views
 * by id or throws at the first one missing. Its ids (chart, date, name, next, unit, upper, value)
 * also appear in fragment_sleep_trend, but bind searches only under the view it is given.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Holds the views of fragment_watch_trend. Every field is non-null once bind returns.
 */
public final class FragmentWatchTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.chart and held as the chart library's BarChart type.
   */
  @NonNull
  public final BarChart chart;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView unit;

  @NonNull
  public final ImageView upper;

  @NonNull
  public final TextView value;

  private FragmentWatchTrendBinding(@NonNull LinearLayout rootView, @NonNull BarChart chart,
      @NonNull TextView date, @NonNull TextView name, @NonNull ImageView next,
      @NonNull TextView unit, @NonNull ImageView upper, @NonNull TextView value) {
    this.rootView = rootView;
    this.chart = chart;
    this.date = date;
    this.name = name;
    this.next = next;
    this.unit = unit;
    this.upper = upper;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so root is the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_watch_trend, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchTrendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Example: with chart, date and name present but next missing, the block exits with id =
    // R.id.next, and unit, upper and value are never searched.
    missingId: {
      id = R.id.chart;
      BarChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.upper;
      ImageView upper = rootView.findViewById(id);
      if (upper == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all seven views are found; ClassCastException if rootView is not a
      // LinearLayout.
      return new FragmentWatchTrendBinding((LinearLayout) rootView, chart, date, name, next, unit,
          upper, value);
    }
    // Gives the missing id's package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
