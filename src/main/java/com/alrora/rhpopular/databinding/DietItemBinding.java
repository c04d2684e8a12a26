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
 * A view binding class for the layout resource file `diet_item.xml`.
 */
public final class DietItemBinding implements ViewBinding {
  /**
   * rootView is the LinearLayout at the top of diet_item, and getRoot hands out this same
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NineGridLayout nineGrid;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private DietItemBinding(@NonNull LinearLayout rootView, @NonNull NineGridLayout nineGrid,
      @NonNull TextView remarks, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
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

  /**
   * Inflate a new view binding to the root of the layout file associated with this view binding class.
   *
   * @param inflater The layout inflater used to inject the view into the hierarchy of the parent view.
   *
   * @return The new view binding for the layout file.
   */
  @NonNull
  public static DietItemBinding inflate(@NonNull LayoutInflater inflater) {
     // Without a parent no LayoutParams can be built, so layout_ attributes on the root of
     // diet_item are dropped.
     return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding to the root of the layout file associated with this view binding class.
   *
   * @param inflater The layout inflater used to establish the configuration for the root view of the binding.
   * @param parent Optional view to be the parent of the root view of the binding.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent view. If false, parent
   *     is only used to create the correct subclass of LayoutParams for the root view in the XML.
   *
   * @return The new view binding for the layout file.
   */
  @NonNull
  public static DietItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the diet_item root, not parent, comes back for bind. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.diet_item, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, yet attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a new view binding to the supplied root of the layout file associated with this view binding class.
   *
   * @param rootView View returned from the original call to the layout of the same name by a layout inflater.
   *
   * @return The new view binding for the layout file.
   */
  @SuppressWarnings("NullableProblems")
  @NonNull
  public static DietItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.nineGrid;
      // findViewById is generic, so a view with this ID that is not a NineGridLayout fails with
      // ClassCastException on assignment instead of returning null.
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

      return new DietItemBinding((LinearLayout) rootView, nineGrid, remarks, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in the order written, so with several views missing only the earliest one in
    // that order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
