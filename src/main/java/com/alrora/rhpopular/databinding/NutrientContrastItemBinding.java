/*
 * Gives typed access to the children of an inflated nutrient_contrast_item row: three text views,
 * a ProgressBar and one plain View. inflate builds the tree and passes it to bind. bind finds each
 * child by id in a fixed order and only calls the private constructor when all five are present;
 * otherwise it throws with the missing id's name.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of nutrient_contrast_item. Every field is non-null once bind returns.
 */
public final class NutrientContrastItemBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout there; any other root class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView percent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView value;

  /**
   * Typed as plain View, so a widget of any class carrying the id view satisfies the lookup; only
   * its absence fails.
   */
  @NonNull
  public final View view;

  private NutrientContrastItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView percent, @NonNull ProgressBar progressBar, @NonNull TextView value,
      @NonNull View view) {
    this.rootView = rootView;
    this.name = name;
    this.percent = percent;
    this.progressBar = progressBar;
    this.value = value;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NutrientContrastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NutrientContrastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout params but never attaches. The addView below
    // attaches only when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.nutrient_contrast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NutrientContrastItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = rootView.findViewById(id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Assigning to ProgressBar casts the result, so a view with id progress_bar of another class
      // fails with ClassCastException rather than the missing-view message.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so every field of the new binding is
      // set.
      return new NutrientContrastItemBinding((LinearLayout) rootView, name, percent, progressBar,
          value, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
