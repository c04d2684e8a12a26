/*
 * Binds the fragment_sleep_trend layout, a LinearLayout root with fifteen child views, to one
 * object. Among them are a BarChart, three ColorDotViews (awake_color, deep_color and light_color)
 * beside the awake, deep and light texts, start_time and end_time texts, and next and upper
 * images. inflate builds the tree and passes it to bind; bind finds every view by id, in field
 * order, and throws at the first one missing, so a returned binding never has a null field.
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
import com.alrora.rhpopular.view.ColorDotView;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Holds the views of fragment_sleep_trend. Every field is non-null once bind returns.
 */
public final class FragmentSleepTrendBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView awake;

  /**
   * awakeColor, deepColor and lightColor are each found by their own id, which is separate from
   * the id of the matching text.
   */
  @NonNull
  public final ColorDotView awakeColor;

  /**
   * The chart library's BarChart view, found by id like any other view; this class only holds the
   * reference.
   */
  @NonNull
  public final BarChart chart;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView deep;

  @NonNull
  public final ColorDotView deepColor;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView light;

  @NonNull
  public final ColorDotView lightColor;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView unit;

  @NonNull
  public final ImageView upper;

  @NonNull
  public final TextView value;

  private FragmentSleepTrendBinding(@NonNull LinearLayout rootView, @NonNull TextView awake,
      @NonNull ColorDotView awakeColor, @NonNull BarChart chart, @NonNull TextView date,
      @NonNull TextView deep, @NonNull ColorDotView deepColor, @NonNull TextView endTime,
      @NonNull TextView light, @NonNull ColorDotView lightColor, @NonNull TextView name,
      @NonNull ImageView next, @NonNull TextView startTime, @NonNull TextView unit,
      @NonNull ImageView upper, @NonNull TextView value) {
    this.rootView = rootView;
    this.awake = awake;
    this.awakeColor = awakeColor;
    this.chart = chart;
    this.date = date;
    this.deep = deep;
    this.deepColor = deepColor;
    this.endTime = endTime;
    this.light = light;
    this.lightColor = lightColor;
    this.name = name;
    this.next = next;
    this.startTime = startTime;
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
  public static FragmentSleepTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached and has no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's top view rather than the parent, so bind searches and casts
    // the right view.
    View root = inflater.inflate(R.layout.fragment_sleep_trend, parent, false);
    // With this flag true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepTrendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each check either continues or exits with id set to the failed lookup. Example: if the first
    // nine views are found and name is not, id is R.id.name, and next, start_time, unit, upper and
    // value are never searched.
    missingId: {
      id = R.id.awake;
      TextView awake = rootView.findViewById(id);
      if (awake == null) {
        break missingId;
      }

      id = R.id.awake_color;
      ColorDotView awakeColor = rootView.findViewById(id);
      if (awakeColor == null) {
        break missingId;
      }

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

      id = R.id.deep;
      TextView deep = rootView.findViewById(id);
      if (deep == null) {
        break missingId;
      }

      id = R.id.deep_color;
      ColorDotView deepColor = rootView.findViewById(id);
      if (deepColor == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.light;
      TextView light = rootView.findViewById(id);
      if (light == null) {
        break missingId;
      }

      id = R.id.light_color;
      ColorDotView lightColor = rootView.findViewById(id);
      if (lightColor == null) {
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

      id = R.id.start_time;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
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

      // Only the top view is cast; a rootView that is not a LinearLayout throws ClassCastException
      // here.
      return new FragmentSleepTrendBinding((LinearLayout) rootView, awake, awakeColor, chart, date,
          deep, deepColor, endTime, light, lightColor, name, next, startTime, unit, upper, value);
    }
    // The message gets the id as a package:type/name string rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
