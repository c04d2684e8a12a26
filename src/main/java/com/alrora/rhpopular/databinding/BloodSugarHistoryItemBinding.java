/*
 * Binds the nine views of the blood_sugar_history_item layout to typed fields: inflate builds the
 * view tree, and bind looks up each child by id in a fixed order, failing on the first absent one.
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

/**
 * Holds the views of blood_sugar_history_item. Every field is non-null once bind returns.
 */
public final class BloodSugarHistoryItemBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout; getRoot exposes it, and bind supplies it by casting
   * the inflated root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView dateGroup;

  @NonNull
  public final LinearLayout groupBox;

  @NonNull
  public final TextView manualEntry;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueWarn;

  @NonNull
  public final ImageView warn;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private BloodSugarHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull TextView dateGroup, @NonNull LinearLayout groupBox, @NonNull TextView manualEntry,
      @NonNull TextView name, @NonNull TextView title, @NonNull TextView value,
      @NonNull TextView valueWarn, @NonNull ImageView warn) {
    this.rootView = rootView;
    this.button = button;
    this.dateGroup = dateGroup;
    this.groupBox = groupBox;
    this.manualEntry = manualEntry;
    this.name = name;
    this.title = title;
    this.value = value;
    this.valueWarn = valueWarn;
    this.warn = warn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodSugarHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the XML root that need a parent's
    // LayoutParams are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BloodSugarHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies LayoutParams here and the view is
    // added explicitly below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.blood_sugar_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodSugarHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so on any break it names exactly the view that was
      // absent; e.g. if date_group is missing, button was found and id is R.id.date_group.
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

      id = R.id.group_box;
      LinearLayout groupBox = rootView.findViewById(id);
      if (groupBox == null) {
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_warn;
      TextView valueWarn = rootView.findViewById(id);
      if (valueWarn == null) {
        break missingId;
      }

      id = R.id.warn;
      ImageView warn = rootView.findViewById(id);
      if (warn == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new BloodSugarHistoryItemBinding((RelativeLayout) rootView, button, dateGroup,
          groupBox, manualEntry, name, title, value, valueWarn, warn);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
