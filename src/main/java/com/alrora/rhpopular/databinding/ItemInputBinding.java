/*
 * Wraps the item_input layout, keeping its LinearLayout root, an EditText, two TextViews, a
 * RadioGroup and two RadioButtons. Every route ends in bind. bind fetches edit, name, no,
 * radio_group, value and yes in that order and throws at the first absent view. The buttons are
 * looked up from the root directly, not through the group, and all six references are stored in
 * final fields.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of item_input. Every field is non-null once bind returns.
 */
public final class ItemInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView name;

  @NonNull
  public final RadioButton no;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView value;

  @NonNull
  public final RadioButton yes;

  private ItemInputBinding(@NonNull LinearLayout rootView, @NonNull EditText edit,
      @NonNull TextView name, @NonNull RadioButton no, @NonNull RadioGroup radioGroup,
      @NonNull TextView value, @NonNull RadioButton yes) {
    this.rootView = rootView;
    this.edit = edit;
    this.name = name;
    this.no = no;
    this.radioGroup = radioGroup;
    this.value = value;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned only because attachToRoot is false; the parent, if any, just
    // lends layout params. addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.edit;
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.no;
      // Each typed lookup casts on assignment, so an id bound to a view of another class throws
      // ClassCastException instead of yielding null.
      RadioButton no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.yes;
      RadioButton yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a LinearLayout.
      return new ItemInputBinding((LinearLayout) rootView, edit, name, no, radioGroup, value, yes);
    }
    // Example: edit, name and no found, radio_group missing; id is radio_group, so value and yes
    // are not searched and only radio_group is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
