/*
 * Gives typed access to the three text views of an inflated organ_item_find row. inflate builds
 * the tree and calls bind. bind searches under the root for area, category and name in that order,
 * and builds a binding only when all three are found.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of organ_item_find. Every field is non-null once bind returns.
 */
public final class OrganItemFindBinding implements ViewBinding {
  /**
   * The view passed to bind; the cast there fails with ClassCastException for any root that is not
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView name;

  private OrganItemFindBinding(@NonNull LinearLayout rootView, @NonNull TextView area,
      @NonNull TextView category, @NonNull TextView name) {
    this.rootView = rootView;
    this.area = area;
    this.category = category;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganItemFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganItemFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept away from the inflater; addView below does the attaching, so true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.organ_item_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganItemFindBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If area and category exist but name does not, the third lookup breaks out with id equal to
    // R.id.name, and the exception reports name.
    missingId: {
      id = R.id.area;
      TextView area = rootView.findViewById(id);
      if (area == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // All three children are non-null here, matching the non-null annotations on the fields.
      return new OrganItemFindBinding((LinearLayout) rootView, area, category, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
