/*
 * Binds the activity_nutrition_details layout, a LinearLayout root with a date row of a TextView
 * between a left and a right arrow ImageView, two RecyclerViews and a TitleBar. inflate builds the
 * tree and hands it to bind. bind looks up all seven ids in a fixed order and constructs the
 * binding only when each one is present; otherwise it throws with the name of the first missing
 * id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityNutritionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * dateGroup is typed as LinearLayout, so the view with that id must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final ImageView leftArrow;

  /**
   * One of two RecyclerViews in this layout, kept apart from recyclerView by its own id.
   */
  @NonNull
  public final RecyclerView nutrientRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so instances exist only after bind has checked all seven views against null.
   */
  private ActivityNutritionDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateGroup, @NonNull ImageView leftArrow,
      @NonNull RecyclerView nutrientRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull ImageView rightArrow, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.date = date;
    this.dateGroup = dateGroup;
    this.leftArrow = leftArrow;
    this.nutrientRecyclerView = nutrientRecyclerView;
    this.recyclerView = recyclerView;
    this.rightArrow = rightArrow;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNutritionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNutritionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params during inflation; addView below does any
    // attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nutrition_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNutritionDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order date, dateGroup, leftArrow, nutrientRecyclerView, recyclerView,
      // rightArrow, titleBar; a layout lacking both leftArrow and titleBar therefore reports
      // leftArrow.
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateGroup;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.leftArrow;
      ImageView leftArrow = rootView.findViewById(id);
      if (leftArrow == null) {
        break missingId;
      }

      // The two RecyclerViews are found under separate ids, so a layout that holds only one of
      // them fails at the other's check rather than sharing a single view.
      id = R.id.nutrientRecyclerView;
      RecyclerView nutrientRecyclerView = rootView.findViewById(id);
      if (nutrientRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only once all seven views were found; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityNutritionDetailsBinding((LinearLayout) rootView, date, dateGroup,
          leftArrow, nutrientRecyclerView, recyclerView, rightArrow, titleBar);
    }
    // Resolves the id of the first view that was not found into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
