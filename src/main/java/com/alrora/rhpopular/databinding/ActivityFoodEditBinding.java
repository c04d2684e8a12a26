/*
 * Binds the views of the activity_food_edit layout: two recyclers named basic and optional, a save
 * button and a title bar, all under a LinearLayout root. bind looks up the four views in
 * declaration order and constructs the binding only once every lookup succeeds.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityFoodEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView basicRecycler;

  @NonNull
  public final RecyclerView optionalRecycler;

  @NonNull
  public final Button save;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only bind calls this, after its null checks, and the fields are final, so every field stays
   * non-null for as long as the binding exists.
   */
  private ActivityFoodEditBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView basicRecycler, @NonNull RecyclerView optionalRecycler,
      @NonNull Button save, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.basicRecycler = basicRecycler;
    this.optionalRecycler = optionalRecycler;
    this.save = save;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView means bind receives the inflated root in both
    // branches. Passing true to LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_food_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Both lists share the RecyclerView type, so only their separate ids keep basic and optional
      // from being swapped. A missing basicRecycler stops the search before optionalRecycler is
      // tried.
      id = R.id.basicRecycler;
      RecyclerView basicRecycler = rootView.findViewById(id);
      if (basicRecycler == null) {
        break missingId;
      }

      id = R.id.optionalRecycler;
      RecyclerView optionalRecycler = rootView.findViewById(id);
      if (optionalRecycler == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityFoodEditBinding((LinearLayout) rootView, basicRecycler, optionalRecycler,
          save, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
