/*
 * Binds the six views of the bmi_item layout to typed fields; bind checks each id in turn and
 * throws, naming the first absent one.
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
 * Holds the views of bmi_item. Every field is non-null once bind returns.
 */
public final class BmiItemBinding implements ViewBinding {
  /**
   * LinearLayout here because bind casts the layout root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eval;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView standard;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView value;

  /**
   * Private; bind is the only caller, and only after all six views were found.
   */
  private BmiItemBinding(@NonNull LinearLayout rootView, @NonNull TextView eval,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView standard,
      @NonNull TextView unit, @NonNull TextView value) {
    this.rootView = rootView;
    this.eval = eval;
    this.icon = icon;
    this.name = name;
    this.standard = standard;
    this.unit = unit;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bmi_item, parent, false);
    // When attaching, parent cannot be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BmiItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Setting id first means a break leaves it pointing at the view just looked up, e.g.
      // R.id.icon when only eval was found.
      id = R.id.eval;
      TextView eval = rootView.findViewById(id);
      if (eval == null) {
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

      id = R.id.standard;
      TextView standard = rootView.findViewById(id);
      if (standard == null) {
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

      // Reached only with all six views present; the cast assumes the root is a LinearLayout.
      return new BmiItemBinding((LinearLayout) rootView, eval, icon, name, standard, unit, value);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
