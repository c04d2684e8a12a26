/*
 * Binds the fragment_dbp layout to its NestedScrollView root and thirteen typed child views. These
 * are text views, two RecyclerViews, a RadioGroup with left and right RadioButtons, a Spinner, and
 * save, startAuto and stopAuto buttons. Both inflate overloads inflate the layout and pass the
 * root to bind. bind resolves every id before the private constructor runs, so a returned binding
 * never holds a null field.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

public final class FragmentDbpBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView deviceStatus;

  /**
   * leftSide and rightSide are resolved by their own ids, separately from radioGroup; bind does
   * not check that they are children of that group.
   */
  @NonNull
  public final RadioButton leftSide;

  /**
   * list and recycler are two separate RecyclerViews; they share a type, so only the id each was
   * found under tells them apart.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RadioButton rightSide;

  @NonNull
  public final Button save;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Button startAuto;

  @NonNull
  public final Button stopAuto;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView trend;

  @NonNull
  public final TextView userName;

  /**
   * Parameter order must match the call at the end of bind. Several parameters share a type, such
   * as the four TextViews and three Buttons, so a misordered call would still compile.
   */
  private FragmentDbpBinding(@NonNull NestedScrollView rootView, @NonNull TextView deviceStatus,
      @NonNull RadioButton leftSide, @NonNull RecyclerView list, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView recycler, @NonNull RadioButton rightSide, @NonNull Button save,
      @NonNull Spinner spinner, @NonNull Button startAuto, @NonNull Button stopAuto,
      @NonNull TextView switchMember, @NonNull TextView trend, @NonNull TextView userName) {
    this.rootView = rootView;
    this.deviceStatus = deviceStatus;
    this.leftSide = leftSide;
    this.list = list;
    this.radioGroup = radioGroup;
    this.recycler = recycler;
    this.rightSide = rightSide;
    this.save = save;
    this.spinner = spinner;
    this.startAuto = startAuto;
    this.stopAuto = stopAuto;
    this.switchMember = switchMember;
    this.trend = trend;
    this.userName = userName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDbpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDbpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflater's return value the layout root rather than parent. The root
    // is added to parent afterwards only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dbp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDbpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Thirteen lookups run in alphabetical id order from deviceStatus to userName. The first null
    // stops the rest, so a layout missing several views only reports the earliest.
    missingId: {
      id = R.id.deviceStatus;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.leftSide;
      RadioButton leftSide = rootView.findViewById(id);
      if (leftSide == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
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

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.startAuto;
      Button startAuto = rootView.findViewById(id);
      if (startAuto == null) {
        break missingId;
      }

      id = R.id.stopAuto;
      Button stopAuto = rootView.findViewById(id);
      if (stopAuto == null) {
        break missingId;
      }

      id = R.id.switchMember;
      TextView switchMember = rootView.findViewById(id);
      if (switchMember == null) {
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

      // The cast assumes rootView itself is the NestedScrollView at the layout root; binding a
      // child view throws ClassCastException here.
      return new FragmentDbpBinding((NestedScrollView) rootView, deviceStatus, leftSide, list,
          radioGroup, recycler, rightSide, save, spinner, startAuto, stopAuto, switchMember, trend,
          userName);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
