/*
 * Gives typed access to the nine child views of the fragment_blood_pressure_entry layout under a
 * NestedScrollView root: a date TextView, a dateGroup LinearLayout, two RulerViews, a pulse
 * EditText, a RadioGroup with two RadioButtons and a save Button. inflate creates the tree and
 * passes it to bind. bind resolves each child by ID, stops at the first one missing and throws
 * with its resource name.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.RulerView;

public final class FragmentBloodPressureEntryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final RulerView diastolicPressure;

  @NonNull
  public final RadioButton leftSide;

  @NonNull
  public final EditText pulse;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rightSide;

  @NonNull
  public final Button save;

  @NonNull
  public final RulerView systolicPressure;

  private FragmentBloodPressureEntryBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView date, @NonNull LinearLayout dateGroup,
      @NonNull RulerView diastolicPressure, @NonNull RadioButton leftSide, @NonNull EditText pulse,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rightSide, @NonNull Button save,
      @NonNull RulerView systolicPressure) {
    this.rootView = rootView;
    this.date = date;
    this.dateGroup = dateGroup;
    this.diastolicPressure = diastolicPressure;
    this.leftSide = leftSide;
    this.pulse = pulse;
    this.radioGroup = radioGroup;
    this.rightSide = rightSide;
    this.save = save;
    this.systolicPressure = systolicPressure;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodPressureEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodPressureEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the last argument the inflater returns the inflated root itself, not the
    // parent, which is why root can go straight into bind.
    View root = inflater.inflate(R.layout.fragment_blood_pressure_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodPressureEntryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // The XML IDs here use underscores (date_group, diastolic_pressure, systolic_pressure) while
      // the fields use camelCase; renaming an ID in the layout requires changing the matching R.id
      // reference in this method.
      id = R.id.date_group;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.diastolic_pressure;
      RulerView diastolicPressure = rootView.findViewById(id);
      if (diastolicPressure == null) {
        break missingId;
      }

      id = R.id.leftSide;
      RadioButton leftSide = rootView.findViewById(id);
      if (leftSide == null) {
        break missingId;
      }

      id = R.id.pulse;
      // pulse is an EditText, unlike the RulerView pressure fields, so the implicit cast here
      // requires the layout to declare an EditText or subclass under this ID.
      EditText pulse = rootView.findViewById(id);
      if (pulse == null) {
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

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.systolic_pressure;
      RulerView systolicPressure = rootView.findViewById(id);
      if (systolicPressure == null) {
        break missingId;
      }

      // Reached only after all nine views were found; the unchecked cast requires the layout's
      // root to be a NestedScrollView.
      return new FragmentBloodPressureEntryBinding((NestedScrollView) rootView, date, dateGroup,
          diastolicPressure, leftSide, pulse, radioGroup, rightSide, save, systolicPressure);
    }
    // id holds the ID of the view that broke the block; getResourceName turns it into a readable,
    // package-qualified name such as the one for systolic_pressure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
