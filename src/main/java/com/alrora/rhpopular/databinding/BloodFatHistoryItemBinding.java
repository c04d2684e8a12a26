/*
 * Binds the views of the blood_fat_history_item layout to final fields under a RelativeLayout
 * root. inflate builds the tree and passes its root to bind, which looks up the child IDs one by
 * one and throws on the first miss. The relativeLayout field is not a looked-up child but the root
 * itself. That cast happens partway through the lookups, so a root of the wrong type fails with a
 * ClassCastException before the later IDs are checked. A returned instance has every field
 * non-null.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

public final class BloodFatHistoryItemBinding implements ViewBinding {
  /**
   * The same object as the public relativeLayout field; this reference is reachable only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView chol;

  @NonNull
  public final TextView cholIncrease;

  @NonNull
  public final TextView dateGroup;

  /**
   * groupBox is the only LinearLayout looked up by ID; the rest of the children are TextViews, a
   * Button, an ImageView and a plain View.
   */
  @NonNull
  public final LinearLayout groupBox;

  @NonNull
  public final TextView hdl;

  @NonNull
  public final TextView hdlIncrease;

  @NonNull
  public final TextView ldl;

  @NonNull
  public final TextView ldlIncrease;

  @NonNull
  public final TextView manualEntry;

  @NonNull
  public final TextView name;

  /**
   * Not a separate child view: bind sets it to the root, so relativeLayout == getRoot() for every
   * instance.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView trig;

  @NonNull
  public final TextView trigIncrease;

  /**
   * Plain View type, so any view under R.id.view satisfies the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ImageView warn;

  /**
   * Private, so instances come only from bind, after every lookup has passed.
   */
  private BloodFatHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull TextView chol, @NonNull TextView cholIncrease, @NonNull TextView dateGroup,
      @NonNull LinearLayout groupBox, @NonNull TextView hdl, @NonNull TextView hdlIncrease,
      @NonNull TextView ldl, @NonNull TextView ldlIncrease, @NonNull TextView manualEntry,
      @NonNull TextView name, @NonNull RelativeLayout relativeLayout, @NonNull TextView trig,
      @NonNull TextView trigIncrease, @NonNull View view, @NonNull ImageView warn) {
    this.rootView = rootView;
    this.button = button;
    this.chol = chol;
    this.cholIncrease = cholIncrease;
    this.dateGroup = dateGroup;
    this.groupBox = groupBox;
    this.hdl = hdl;
    this.hdlIncrease = hdlIncrease;
    this.ldl = ldl;
    this.ldlIncrease = ldlIncrease;
    this.manualEntry = manualEntry;
    this.name = name;
    this.relativeLayout = relativeLayout;
    this.trig = trig;
    this.trigIncrease = trigIncrease;
    this.view = view;
    this.warn = warn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodFatHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and skips its XML layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BloodFatHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching happens only through addView below, which throws a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.blood_fat_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodFatHistoryItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every failed lookup breaks here with id still set to the failing ID, which the throw below
    // reports. A full pass returns from inside the block.
    missingId: {
      // The order follows the alphabetical field names, with the root cast taking the
      // relativeLayout slot. If button and warn are both missing, only button is named.
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.chol;
      TextView chol = rootView.findViewById(id);
      if (chol == null) {
        break missingId;
      }

      id = R.id.chol_increase;
      TextView cholIncrease = rootView.findViewById(id);
      if (cholIncrease == null) {
        break missingId;
      }

      id = R.id.date_group;
      TextView dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.group_box;
      LinearLayout groupBox = rootView.findViewById(id);
      if (groupBox == null) {
        break missingId;
      }

      id = R.id.hdl;
      TextView hdl = rootView.findViewById(id);
      if (hdl == null) {
        break missingId;
      }

      id = R.id.hdl_increase;
      TextView hdlIncrease = rootView.findViewById(id);
      if (hdlIncrease == null) {
        break missingId;
      }

      id = R.id.ldl;
      TextView ldl = rootView.findViewById(id);
      if (ldl == null) {
        break missingId;
      }

      id = R.id.ldl_increase;
      TextView ldlIncrease = rootView.findViewById(id);
      if (ldlIncrease == null) {
        break missingId;
      }

      id = R.id.manual_entry;
      TextView manualEntry = rootView.findViewById(id);
      if (manualEntry == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // No lookup and no null check here: rootView is the non-null root, so this step can only
      // fail by cast, with a ClassCastException.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.trig;
      TextView trig = rootView.findViewById(id);
      if (trig == null) {
        break missingId;
      }

      id = R.id.trig_increase;
      TextView trigIncrease = rootView.findViewById(id);
      if (trigIncrease == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.warn;
      ImageView warn = rootView.findViewById(id);
      if (warn == null) {
        break missingId;
      }

      // This second cast is of the same object, so the rootView and relativeLayout constructor
      // arguments are identical.
      return new BloodFatHistoryItemBinding((RelativeLayout) rootView, button, chol, cholIncrease,
          dateGroup, groupBox, hdl, hdlIncrease, ldl, ldlIncrease, manualEntry, name, relativeLayout,
          trig, trigIncrease, view, warn);
    }
    // Builds the message from the full resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
