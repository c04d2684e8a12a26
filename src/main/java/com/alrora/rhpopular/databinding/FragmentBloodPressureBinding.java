/*
 * Gives typed access to the fourteen child views of the fragment_blood_pressure layout under a
 * NestedScrollView root, among them a GaugeView, a RadioGroup, left and right RadioButtons, a
 * RecyclerView and a save Button. Callers get an instance only through inflate or bind, since the
 * constructor is private. inflate creates the view tree and hands it to bind, which finds each
 * child by ID in alphabetical order of field name and throws on the first one it cannot find. The
 * binding holds no other state and never re-reads the views after construction.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.GaugeView;

public final class FragmentBloodPressureBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final TextView diastolicPressure;

  @NonNull
  public final GaugeView gauge;

  @NonNull
  public final TextView heartRate;

  @NonNull
  public final TextView langBroadcast;

  /**
   * leftSide and rightSide are looked up by their own IDs, separately from radioGroup; bind does
   * not check that they sit inside it.
   */
  @NonNull
  public final RadioButton leftSide;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RadioButton rightSide;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView systolicPressure;

  @NonNull
  public final TextView trend;

  @NonNull
  public final TextView userName;

  private FragmentBloodPressureBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView deviceStatus, @NonNull TextView diastolicPressure,
      @NonNull GaugeView gauge, @NonNull TextView heartRate, @NonNull TextView langBroadcast,
      @NonNull RadioButton leftSide, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView recycler, @NonNull RadioButton rightSide, @NonNull Button save,
      @NonNull TextView switchMember, @NonNull TextView systolicPressure, @NonNull TextView trend,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.deviceStatus = deviceStatus;
    this.diastolicPressure = diastolicPressure;
    this.gauge = gauge;
    this.heartRate = heartRate;
    this.langBroadcast = langBroadcast;
    this.leftSide = leftSide;
    this.radioGroup = radioGroup;
    this.recycler = recycler;
    this.rightSide = rightSide;
    this.save = save;
    this.switchMember = switchMember;
    this.systolicPressure = systolicPressure;
    this.trend = trend;
    this.userName = userName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_blood_pressure, parent, false);
    // With attachToParent true a non-null parent is needed here, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodPressureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // The ID assigned before each lookup is what the error path below reports, so each lookup
      // must set id first.
      id = R.id.deviceStatus;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.diastolicPressure;
      TextView diastolicPressure = rootView.findViewById(id);
      if (diastolicPressure == null) {
        break missingId;
      }

      id = R.id.gauge;
      // The implicit cast on assignment requires the layout to declare a GaugeView for this ID.
      GaugeView gauge = rootView.findViewById(id);
      if (gauge == null) {
        break missingId;
      }

      id = R.id.heartRate;
      TextView heartRate = rootView.findViewById(id);
      if (heartRate == null) {
        break missingId;
      }

      id = R.id.langBroadcast;
      TextView langBroadcast = rootView.findViewById(id);
      if (langBroadcast == null) {
        break missingId;
      }

      id = R.id.leftSide;
      RadioButton leftSide = rootView.findViewById(id);
      if (leftSide == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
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

      id = R.id.switchMember;
      TextView switchMember = rootView.findViewById(id);
      if (switchMember == null) {
        break missingId;
      }

      id = R.id.systolicPressure;
      TextView systolicPressure = rootView.findViewById(id);
      if (systolicPressure == null) {
        break missingId;
      }

      id = R.id.trend;
      TextView trend = rootView.findViewById(id);
      if (trend == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the root is cast to NestedScrollView, which throws
      // ClassCastException if the layout's root is another type.
      return new FragmentBloodPressureBinding((NestedScrollView) rootView, deviceStatus,
          diastolicPressure, gauge, heartRate, langBroadcast, leftSide, radioGroup, recycler,
          rightSide, save, switchMember, systolicPressure, trend, userName);
    }
    // Reached only through a break, with id still holding the first ID whose lookup came back
    // null, for example R.id.heartRate if that view were the first absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing stops construction, so no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
