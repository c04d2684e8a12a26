/*
 * Inflates item_radio_select, or accepts an existing tree, and keeps its LinearLayout root with an
 * ImageView, two TextViews and a RadioButton. bind performs the lookups in order: icon, name,
 * radio_button, value. It stops at the first absent view and throws with its resource name. When
 * all four exist, it builds a holder with final fields. Both inflate overloads end in bind.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of item_radio_select. Every field is non-null once bind returns.
 */
public final class ItemRadioSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView value;

  private ItemRadioSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull RadioButton radioButton, @NonNull TextView value) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.radioButton = radioButton;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning this layout's root relies on attachToRoot being false; the parent, when given,
    // only contributes layout params. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_radio_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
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

      id = R.id.radio_button;
      // The lookup casts to RadioButton on assignment, so another view class under this id throws
      // ClassCastException.
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // Reached once all four views are found; the root must be a LinearLayout.
      return new ItemRadioSelectBinding((LinearLayout) rootView, icon, name, radioButton, value);
    }
    // Example: icon and name found, radio_button missing; id is radio_button, so value is never
    // searched and the message names radio_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
