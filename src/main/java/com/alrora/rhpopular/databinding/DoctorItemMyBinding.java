package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * A view binding class for the layout resource file `doctor_item_my.xml`.
 */
@SuppressWarnings("unused")
public final class DoctorItemMyBinding implements ViewBinding {
  /**
   * The six views are found under rootView and never reassigned after construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView follow;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final ImageView headurl;

  @NonNull
  public final TextView hospital;

  @NonNull
  public final TextView onduty;

  private DoctorItemMyBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull TextView follow, @NonNull TextView fullname, @NonNull ImageView headurl,
      @NonNull TextView hospital, @NonNull TextView onduty) {
    this.rootView = rootView;
    this.desc = desc;
    this.follow = follow;
    this.fullname = fullname;
    this.headurl = headurl;
    this.hospital = hospital;
    this.onduty = onduty;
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
  public static DoctorItemMyBinding inflate(@NonNull LayoutInflater inflater) {
     // Returns a detached binding. The root of doctor_item_my gets no parent-derived LayoutParams.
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
  public static DoctorItemMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, because attachToRoot true would make the
    // inflater return parent instead of this layout's root.
    View root = inflater.inflate(R.layout.doctor_item_my, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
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
  public static DoctorItemMyBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labeled block lets every failed lookup reach the shared error path below with a single
    // break.
    missingId: {
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.headurl;
      ImageView headurl = rootView.findViewById(id);
      if (headurl == null) {
        break missingId;
      }

      id = R.id.hospital;
      TextView hospital = rootView.findViewById(id);
      if (hospital == null) {
        break missingId;
      }

      id = R.id.onduty;
      TextView onduty = rootView.findViewById(id);
      if (onduty == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new DoctorItemMyBinding((RelativeLayout) rootView, desc, follow, fullname, headurl,
          hospital, onduty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with both follow and hospital absent, the message names only follow, since it is
    // checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
