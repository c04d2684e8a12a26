/*
 * Provides typed, final references to the children of an inflated physica_item row: four text
 * views and a NineGridLayout. inflate always finishes in bind. bind checks the children by id in a
 * fixed order and only then calls the private constructor, so no binding exists with a missing
 * child.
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
import com.alrora.rhpopular.view.NineGridLayout;

/**
 * Holds the views of physica_item. Every field is non-null once bind returns.
 */
public final class PhysicaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView annex;

  /**
   * Assigned from findViewById with a cast, so a view with id nine_grid of a different class
   * throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final NineGridLayout nineGrid;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private PhysicaItemBinding(@NonNull LinearLayout rootView, @NonNull TextView annex,
      @NonNull NineGridLayout nineGrid, @NonNull TextView remarks, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.annex = annex;
    this.nineGrid = nineGrid;
    this.remarks = remarks;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhysicaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhysicaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below attaches, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.physica_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhysicaItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The checks run annex, nine_grid, remarks, time, title. Each sets id first, so a break leaves
    // id naming the view that returned null.
    missingId: {
      id = R.id.annex;
      TextView annex = rootView.findViewById(id);
      if (annex == null) {
        break missingId;
      }

      id = R.id.nine_grid;
      NineGridLayout nineGrid = rootView.findViewById(id);
      if (nineGrid == null) {
        break missingId;
      }

      id = R.id.remarks;
      TextView remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; every child was checked non-null above.
      return new PhysicaItemBinding((LinearLayout) rootView, annex, nineGrid, remarks, time,
          title);
    }
    // getResourceName gives the id's full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
