/*
 * Gives typed access to the blood_pressure_report_item layout: one Button, one plain View and ten
 * TextViews, all under a LinearLayout root. inflate builds the layout and hands its root to bind.
 * bind resolves the twelve IDs in alphabetical order of the fields and throws on the first one
 * absent. Otherwise it returns an instance whose final fields are all non-null.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

public final class BloodPressureReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as a Button, so the view under R.id.button must be a Button or a subclass of it.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final TextView diastolicLevel;

  @NonNull
  public final TextView heartRate;

  @NonNull
  public final TextView heartRateText;

  @NonNull
  public final TextView pulseLevel;

  @NonNull
  public final TextView suitableTension;

  @NonNull
  public final TextView systolicLevel;

  @NonNull
  public final TextView systolicPressure;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView testingLocation;

  @NonNull
  public final TextView time;

  /**
   * Plain View type, so any view under R.id.view passes the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private, so every instance comes from bind, after all twelve lookups have succeeded.
   */
  private BloodPressureReportItemBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView diastolicLevel, @NonNull TextView heartRate,
      @NonNull TextView heartRateText, @NonNull TextView pulseLevel,
      @NonNull TextView suitableTension, @NonNull TextView systolicLevel,
      @NonNull TextView systolicPressure, @NonNull TextView tag,
      @NonNull TextView testingLocation, @NonNull TextView time, @NonNull View view) {
    this.rootView = rootView;
    this.button = button;
    this.diastolicLevel = diastolicLevel;
    this.heartRate = heartRate;
    this.heartRateText = heartRateText;
    this.pulseLevel = pulseLevel;
    this.suitableTension = suitableTension;
    this.systolicLevel = systolicLevel;
    this.systolicPressure = systolicPressure;
    this.tag = tag;
    this.testingLocation = testingLocation;
    this.time = time;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodPressureReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and its XML layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BloodPressureReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done by addView, which throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.blood_pressure_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodPressureReportItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // On any miss, control jumps past this block with id holding the failed ID. On success it
    // returns from inside.
    missingId: {
      // The checks run in alphabetical field order. With both heart_rate and time missing, the
      // message names heart_rate.
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.diastolic_level;
      TextView diastolicLevel = rootView.findViewById(id);
      if (diastolicLevel == null) {
        break missingId;
      }

      id = R.id.heart_rate;
      TextView heartRate = rootView.findViewById(id);
      if (heartRate == null) {
        break missingId;
      }

      id = R.id.heart_rate_text;
      TextView heartRateText = rootView.findViewById(id);
      if (heartRateText == null) {
        break missingId;
      }

      id = R.id.pulse_level;
      TextView pulseLevel = rootView.findViewById(id);
      if (pulseLevel == null) {
        break missingId;
      }

      id = R.id.suitable_tension;
      TextView suitableTension = rootView.findViewById(id);
      if (suitableTension == null) {
        break missingId;
      }

      id = R.id.systolic_level;
      TextView systolicLevel = rootView.findViewById(id);
      if (systolicLevel == null) {
        break missingId;
      }

      id = R.id.systolic_pressure;
      TextView systolicPressure = rootView.findViewById(id);
      if (systolicPressure == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.testing_location;
      TextView testingLocation = rootView.findViewById(id);
      if (testingLocation == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws a ClassCastException after all
      // the lookups have succeeded.
      return new BloodPressureReportItemBinding((LinearLayout) rootView, button, diastolicLevel,
          heartRate, heartRateText, pulseLevel, suitableTension, systolicLevel, systolicPressure,
          tag, testingLocation, time, view);
    }
    // Resolves the failing integer ID to its package:type/entry name so the exception text
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
