package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * A view binding class for the layout resource file `doctor_item.xml`.
 */
public final class DoctorItemBinding implements ViewBinding {
  /**
   * The four child views are looked up once in bind and held for the binding's lifetime. None of
   * them can be null.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView headurl;

  @NonNull
  public final TextView name;

  private DoctorItemBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull TextView desc, @NonNull ImageView headurl, @NonNull TextView name) {
    this.rootView = rootView;
    this.button = button;
    this.desc = desc;
    this.headurl = headurl;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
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
  public static DoctorItemBinding inflate(@NonNull LayoutInflater inflater) {
     // Same as inflate(inflater, null, false). The result is detached, and its root's layout_
     // attributes are not applied.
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
  public static DoctorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the doctor_item root. With true the inflater would
    // return parent, and bind would search the wrong hierarchy.
    View root = inflater.inflate(R.layout.doctor_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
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
  public static DoctorItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // findViewById also matches rootView itself, so an ID on the root would satisfy this check.
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.headurl;
      ImageView headurl = rootView.findViewById(id);
      if (headurl == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // A rootView that is not a RelativeLayout throws ClassCastException here, even after every
      // child was found.
      return new DoctorItemBinding((RelativeLayout) rootView, button, desc, headurl, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into a "package:type/entry" string for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
