/*
 * Binds the fragment_blood_sugar_entry layout, whose root is a NestedScrollView, to six typed
 * child views. Either inflate overload inflates the layout and passes the root to bind, or bind
 * can be called on a root inflated elsewhere. bind looks up every child id, and the private
 * constructor only stores what bind found. getRoot returns that same root, and the public fields
 * stay fixed for the object's life.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.FlowRadioGroup;
import com.alrora.rhpopular.view.RulerView;

public final class FragmentBloodSugarEntryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final FlowRadioGroup radioGroup;

  @NonNull
  public final Button save;

  @NonNull
  public final RulerView systolicPressure;

  @NonNull
  public final TextView type;

  /**
   * Receives views that bind has already null-checked, so it performs no lookups and cannot fail.
   */
  private FragmentBloodSugarEntryBinding(@NonNull NestedScrollView rootView, @NonNull TextView date,
      @NonNull LinearLayout dateGroup, @NonNull FlowRadioGroup radioGroup, @NonNull Button save,
      @NonNull RulerView systolicPressure, @NonNull TextView type) {
    this.rootView = rootView;
    this.date = date;
    this.dateGroup = dateGroup;
    this.radioGroup = radioGroup;
    this.save = save;
    this.systolicPressure = systolicPressure;
    this.type = type;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodSugarEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodSugarEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root instead of parent, which
    // bind needs for its cast. The root is added to parent by hand only when attachToParent is
    // true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_blood_sugar_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodSugarEntryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order date, date_group, radioGroup, save, systolic_pressure, type. If
    // several are absent only the first is reported, since id holds the last id tried.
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

      id = R.id.radioGroup;
      FlowRadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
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

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view that is not itself a
      // NestedScrollView, such as one of the layout's children.
      return new FragmentBloodSugarEntryBinding((NestedScrollView) rootView, date, dateGroup,
          radioGroup, save, systolicPressure, type);
    }
    // getResourceName expands the numeric id into its package:type/entry form, so the message
    // names the view, e.g. ending in id/save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
