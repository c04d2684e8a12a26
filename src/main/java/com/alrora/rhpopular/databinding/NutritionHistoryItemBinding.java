/*
 * Provides typed, final references to the five children of an inflated nutrition_history_item row:
 * one ImageView and four text views. Both inflate overloads finish in bind. bind checks each child
 * by id in a fixed order and constructs the binding only when all exist, so getRoot and the fields
 * always belong to the same view tree.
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
 * Holds the views of nutrition_history_item. Every field is non-null once bind returns.
 */
public final class NutritionHistoryItemBinding implements ViewBinding {
  /**
   * Holds the view given to bind, which must be a LinearLayout for the cast there to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView kcal;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView time;

  private NutritionHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView kcal, @NonNull TextView name, @NonNull TextView quantity,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.icon = icon;
    this.kcal = kcal;
    this.name = name;
    this.quantity = quantity;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NutritionHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NutritionHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only sets up layout params. Attachment happens in addView below, so a
    // true flag with a null parent cannot work.
    View root = inflater.inflate(R.layout.nutrition_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NutritionHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Order of checks: icon, kcal, name, quantity, time. If icon is present but kcal is absent, id
    // still holds R.id.kcal at the break, and the message names kcal.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.kcal;
      TextView kcal = rootView.findViewById(id);
      if (kcal == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = rootView.findViewById(id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new NutritionHistoryItemBinding((LinearLayout) rootView, icon, kcal, name, quantity,
          time);
    }
    // The numeric id is turned into its resource name so the message shows which layout id to add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
