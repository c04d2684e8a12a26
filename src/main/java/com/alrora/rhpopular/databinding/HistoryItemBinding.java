/*
 * Inflates the history_item layout, or accepts an already inflated one, and exposes six TextViews
 * found under its LinearLayout root. Control always runs through bind, which fetches heart_rate,
 * manual_entry, suitable_tension, systolic_pressure, tag and time in that order. The first missing
 * view ends the search with an exception. When all six are found, the private constructor stores
 * them in final fields, and callers fill the texts through those fields.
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

import com.alrora.rhpopular.R;

/**
 * Holds the views of history_item. Every field is non-null once bind returns.
 */
public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heartRate;

  @NonNull
  public final TextView manualEntry;

  @NonNull
  public final TextView suitableTension;

  @NonNull
  public final TextView systolicPressure;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView time;

  private HistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView heartRate,
      @NonNull TextView manualEntry, @NonNull TextView suitableTension,
      @NonNull TextView systolicPressure, @NonNull TextView tag, @NonNull TextView time) {
    this.rootView = rootView;
    this.heartRate = heartRate;
    this.manualEntry = manualEntry;
    this.suitableTension = suitableTension;
    this.systolicPressure = systolicPressure;
    this.tag = tag;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflated root as the return value, so bind receives this layout and not
    // the parent. Attaching is done separately and calls addView on parent, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.heart_rate;
      // findViewById searches the root and its descendants, so a view nested at any depth is
      // found.
      TextView heartRate = rootView.findViewById(id);
      if (heartRate == null) {
        break missingId;
      }

      id = R.id.manual_entry;
      TextView manualEntry = rootView.findViewById(id);
      if (manualEntry == null) {
        break missingId;
      }

      id = R.id.suitable_tension;
      TextView suitableTension = rootView.findViewById(id);
      if (suitableTension == null) {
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

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws ClassCastException.
      return new HistoryItemBinding((LinearLayout) rootView, heartRate, manualEntry,
          suitableTension, systolicPressure, tag, time);
    }
    // Example: if heart_rate and manual_entry exist but suitable_tension does not, id is
    // suitable_tension at the break, the last three are never looked up, and only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
