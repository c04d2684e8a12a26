/*
 * Holds the item_color layout's LinearLayout root, a ColorDotView from the app's own view package,
 * and a TextView. inflate builds the tree and bind collects the two children by id, color first. A
 * child missing from the tree stops bind with an exception naming it. The holder is immutable once
 * created.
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
import com.alrora.rhpopular.view.ColorDotView;

/**
 * Holds the views of item_color. Every field is non-null once bind returns.
 */
public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorDotView color;

  @NonNull
  public final TextView name;

  private ItemColorBinding(@NonNull LinearLayout rootView, @NonNull ColorDotView color,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.color = color;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout's own root depends on attachToRoot being false; parent only lends
    // layout params. addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.color;
      // The typed lookup casts on assignment, so a view with this id that is not a ColorDotView
      // throws ClassCastException rather than producing null.
      ColorDotView color = rootView.findViewById(id);
      if (color == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout.
      return new ItemColorBinding((LinearLayout) rootView, color, name);
    }
    // With color found but name missing, id is name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
