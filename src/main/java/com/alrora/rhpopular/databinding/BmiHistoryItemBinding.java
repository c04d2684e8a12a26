/*
 * Binds the seven views of the bmi_history_item layout to typed fields; inflate creates the tree,
 * and bind resolves each id in turn, throwing on the first one not found.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of bmi_history_item. Every field is non-null once bind returns.
 */
public final class BmiHistoryItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it comes from casting the root passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bmi;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView dateGroup;

  @NonNull
  public final TextView fat;

  @NonNull
  public final LinearLayout groupBox;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView weight;

  /**
   * Only bind calls this, once every child lookup has succeeded.
   */
  private BmiHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView bmi,
      @NonNull Button button, @NonNull TextView dateGroup, @NonNull TextView fat,
      @NonNull LinearLayout groupBox, @NonNull TextView name, @NonNull TextView weight) {
    this.rootView = rootView;
    this.bmi = bmi;
    this.button = button;
    this.dateGroup = dateGroup;
    this.fat = fat;
    this.groupBox = groupBox;
    this.name = name;
    this.weight = weight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmiHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with a null parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmiHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind runs on the layout root itself; attaching is done
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bmi_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BmiHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters; the first null ends the block
      // with id still set to that view.
      id = R.id.bmi;
      TextView bmi = rootView.findViewById(id);
      if (bmi == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.date_group;
      TextView dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.fat;
      TextView fat = rootView.findViewById(id);
      if (fat == null) {
        break missingId;
      }

      id = R.id.group_box;
      LinearLayout groupBox = rootView.findViewById(id);
      if (groupBox == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a RelativeLayout.
      return new BmiHistoryItemBinding((RelativeLayout) rootView, bmi, button, dateGroup, fat,
          groupBox, name, weight);
    }
    // Gives the exception the resource name of the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
