/*
 * Inflates hospital_item and keeps its LinearLayout root, an inner LinearLayout and two TextViews.
 * Every path ends in bind. bind looks up group_box, then name, then name_group, and throws on the
 * first one absent. The holder never changes after construction. Both the root and group_box are
 * LinearLayouts, but only group_box is fetched by id; the root is just cast.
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
 * Holds the views of hospital_item. Every field is non-null once bind returns.
 */
public final class HospitalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupBox;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameGroup;

  private HospitalItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupBox,
      @NonNull TextView name, @NonNull TextView nameGroup) {
    this.rootView = rootView;
    this.groupBox = groupBox;
    this.name = name;
    this.nameGroup = nameGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HospitalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HospitalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; parent, if given, only
    // supplies layout params. Attaching is a separate addView that needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.hospital_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HospitalItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.group_box;
      // findViewById also checks the root itself, so the root would be returned here if it carried
      // group_box as its own id.
      LinearLayout groupBox = rootView.findViewById(id);
      if (groupBox == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_group;
      TextView nameGroup = rootView.findViewById(id);
      if (nameGroup == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's top view is another
      // type.
      return new HospitalItemBinding((LinearLayout) rootView, groupBox, name, nameGroup);
    }
    // Example: with group_box and name present but name_group absent, id is name_group and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
