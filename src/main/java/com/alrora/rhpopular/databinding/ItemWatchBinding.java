/*
 * Holds direct references to the views of the item_watch layout, so callers can fill them without
 * repeated lookups. Both inflate methods inflate the layout and end in bind, and a caller may also
 * pass an already inflated root straight to bind. bind resolves fifteen child IDs in a fixed order
 * and builds an instance only when every one is found; otherwise it throws, naming the first
 * missing ID. Every reference is final and set once, so an instance stays tied to the view tree it
 * was built from.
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

/**
 * A ViewBinding for item_watch.xml
 * using ViewBinding library
 */
public final class ItemWatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view found under the matching ID in bind, and none can be null,
   * because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final LinearLayout activity;

  @NonNull
  public final TextView activityKcal;

  @NonNull
  public final TextView activityStep;

  @NonNull
  public final LinearLayout bloodPressure;

  @NonNull
  public final TextView bloodPressureDbp;

  @NonNull
  public final TextView bloodPressureSbp;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout sleep;

  @NonNull
  public final TextView sleepH;

  @NonNull
  public final TextView sleepM;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView value;

  @NonNull
  public final LinearLayout valueBox;

  /**
   * Private, so bind is the only way to get an instance and every argument has already passed its
   * null check.
   */
  private ItemWatchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout activity,
      @NonNull TextView activityKcal, @NonNull TextView activityStep,
      @NonNull LinearLayout bloodPressure, @NonNull TextView bloodPressureDbp,
      @NonNull TextView bloodPressureSbp, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull LinearLayout sleep, @NonNull TextView sleepH, @NonNull TextView sleepM,
      @NonNull TextView time, @NonNull TextView unit, @NonNull TextView value,
      @NonNull LinearLayout valueBox) {
    this.rootView = rootView;
    this.activity = activity;
    this.activityKcal = activityKcal;
    this.activityStep = activityStep;
    this.bloodPressure = bloodPressure;
    this.bloodPressureDbp = bloodPressureDbp;
    this.bloodPressureSbp = bloodPressureSbp;
    this.icon = icon;
    this.name = name;
    this.sleep = sleep;
    this.sleepH = sleepH;
    this.sleepM = sleepM;
    this.time = time;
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
  public static ItemWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true. The parent still supplies
    // layout parameters for the root, and adding it by hand afterward keeps root pointing at the
    // inflated layout rather than at parent. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatchBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this labeled block and skips construction, so the first
    // missing ID in this order is the one reported, even when later ones are missing too.
    missingId: {
      id = R.id.activity;
      // If the view under this ID is not a LinearLayout, the implicit cast throws
      // ClassCastException instead of taking the missing path.
      LinearLayout activity = rootView.findViewById(id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.activity_kcal;
      TextView activityKcal = rootView.findViewById(id);
      if (activityKcal == null) {
        break missingId;
      }

      id = R.id.activity_step;
      TextView activityStep = rootView.findViewById(id);
      if (activityStep == null) {
        break missingId;
      }

      id = R.id.blood_pressure;
      LinearLayout bloodPressure = rootView.findViewById(id);
      if (bloodPressure == null) {
        break missingId;
      }

      id = R.id.blood_pressure_dbp;
      TextView bloodPressureDbp = rootView.findViewById(id);
      if (bloodPressureDbp == null) {
        break missingId;
      }

      id = R.id.blood_pressure_sbp;
      TextView bloodPressureSbp = rootView.findViewById(id);
      if (bloodPressureSbp == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sleep;
      LinearLayout sleep = rootView.findViewById(id);
      if (sleep == null) {
        break missingId;
      }

      id = R.id.sleep_h;
      TextView sleepH = rootView.findViewById(id);
      if (sleepH == null) {
        break missingId;
      }

      id = R.id.sleep_m;
      TextView sleepM = rootView.findViewById(id);
      if (sleepM == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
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

      return new ItemWatchBinding((LinearLayout) rootView, activity, activityKcal, activityStep,
          bloodPressure, bloodPressureDbp, bloodPressureSbp, icon, name, sleep, sleepH, sleepM,
          time, unit, value, valueBox);
    }
    // Turns the numeric ID into its resource name. For example, if activity_kcal is absent, id
    // still holds R.id.activity_kcal and the message ends with id/activity_kcal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
