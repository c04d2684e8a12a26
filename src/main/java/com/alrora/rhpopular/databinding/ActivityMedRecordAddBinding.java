/*
 * Binds the activity_med_record_add layout, exposing a LinearLayout root and twelve required
 * descendant views: two EditTexts, three TextViews, three Spinners, a LinearLayout, a
 * MultiImageView, a Button and a TitleBar. bind resolves all twelve IDs in order before the
 * private constructor runs, so every field of a returned binding is set. The first absent ID ends
 * the lookup with a NullPointerException. Field references are final and tied to the single tree
 * that was bound.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.MultiImageView;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityMedRecordAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  /**
   * Declared as TextView, unlike drugName and remarks, which are EditTexts; the same holds for
   * date and frequency.
   */
  @NonNull
  public final TextView dosage;

  @NonNull
  public final Spinner dosageUnit;

  @NonNull
  public final EditText drugName;

  @NonNull
  public final TextView frequency;

  @NonNull
  public final Spinner frequencyUnit;

  @NonNull
  public final MultiImageView multiply;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final Button save;

  /**
   * Named after its ID and separate from dosageUnit and frequencyUnit. The three Spinners are told
   * apart only by ID, so a swapped ID in the layout binds without error.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMedRecordAddBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateGroup, @NonNull TextView dosage, @NonNull Spinner dosageUnit,
      @NonNull EditText drugName, @NonNull TextView frequency, @NonNull Spinner frequencyUnit,
      @NonNull MultiImageView multiply, @NonNull EditText remarks, @NonNull Button save,
      @NonNull Spinner spinner, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.date = date;
    this.dateGroup = dateGroup;
    this.dosage = dosage;
    this.dosageUnit = dosageUnit;
    this.drugName = drugName;
    this.frequency = frequency;
    this.frequencyUnit = frequencyUnit;
    this.multiply = multiply;
    this.remarks = remarks;
    this.save = save;
    this.spinner = spinner;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedRecordAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedRecordAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to generate layout parameters at this step; no view is
    // attached to it until the check below.
    View root = inflater.inflate(R.layout.activity_med_record_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedRecordAddBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in alphabetical field order, date through titleBar, twelve in all; if date_group
    // and remarks are both missing, only date_group is reported.
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_group;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.dosage;
      TextView dosage = rootView.findViewById(id);
      if (dosage == null) {
        break missingId;
      }

      id = R.id.dosage_unit;
      Spinner dosageUnit = rootView.findViewById(id);
      if (dosageUnit == null) {
        break missingId;
      }

      id = R.id.drug_name;
      EditText drugName = rootView.findViewById(id);
      if (drugName == null) {
        break missingId;
      }

      id = R.id.frequency;
      TextView frequency = rootView.findViewById(id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.frequency_unit;
      Spinner frequencyUnit = rootView.findViewById(id);
      if (frequencyUnit == null) {
        break missingId;
      }

      id = R.id.multiply;
      MultiImageView multiply = rootView.findViewById(id);
      if (multiply == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // All twelve locals are non-null here; the only remaining failure is the LinearLayout cast
      // if the root has a different type.
      return new ActivityMedRecordAddBinding((LinearLayout) rootView, date, dateGroup, dosage,
          dosageUnit, drugName, frequency, frequencyUnit, multiply, remarks, save, spinner,
          titleBar);
    }
    // For a missing dosage_unit the message ends with "id/dosage_unit", the resource spelling
    // rather than the field name dosageUnit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
