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
 * A view binding class for the layout resource file `doctor_item_find.xml`.
 */
@SuppressWarnings("unused")
public final class DoctorItemFindBinding implements ViewBinding {
  /**
   * All ten child views are required, so callers can use any field without a null check.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView consult;

  @NonNull
  public final TextView depa;

  @NonNull
  public final TextView duty;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final ImageView headurl;

  @NonNull
  public final TextView hospital;

  @NonNull
  public final TextView job;

  @NonNull
  public final TextView onduty;

  @NonNull
  public final TextView pfd;

  @NonNull
  public final TextView sign;

  private DoctorItemFindBinding(@NonNull RelativeLayout rootView, @NonNull TextView consult,
      @NonNull TextView depa, @NonNull TextView duty, @NonNull TextView fullname,
      @NonNull ImageView headurl, @NonNull TextView hospital, @NonNull TextView job,
      @NonNull TextView onduty, @NonNull TextView pfd, @NonNull TextView sign) {
    this.rootView = rootView;
    this.consult = consult;
    this.depa = depa;
    this.duty = duty;
    this.fullname = fullname;
    this.headurl = headurl;
    this.hospital = hospital;
    this.job = job;
    this.onduty = onduty;
    this.pfd = pfd;
    this.sign = sign;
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
  public static DoctorItemFindBinding inflate(@NonNull LayoutInflater inflater) {
     // Detached inflation means no parent supplies LayoutParams, so root-level layout_ attributes
     // in doctor_item_find are ignored.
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
  public static DoctorItemFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so root is this layout's own root view.
    // Attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.doctor_item_find, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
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
  public static DoctorItemFindBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each lookup sets id before searching, so a break always leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.consult;
      TextView consult = rootView.findViewById(id);
      if (consult == null) {
        break missingId;
      }

      id = R.id.depa;
      TextView depa = rootView.findViewById(id);
      if (depa == null) {
        break missingId;
      }

      id = R.id.duty;
      TextView duty = rootView.findViewById(id);
      if (duty == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      // The headurl ID is also used in doctor_item and doctor_item_my. The search is limited to
      // this rootView, so those layouts do not interfere.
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

      id = R.id.job;
      TextView job = rootView.findViewById(id);
      if (job == null) {
        break missingId;
      }

      id = R.id.onduty;
      TextView onduty = rootView.findViewById(id);
      if (onduty == null) {
        break missingId;
      }

      id = R.id.pfd;
      TextView pfd = rootView.findViewById(id);
      if (pfd == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this throws ClassCastException.
      return new DoctorItemFindBinding((RelativeLayout) rootView, consult, depa, duty, fullname,
          headurl, hospital, job, onduty, pfd, sign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view in the order consult through sign. Later views may be
    // missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
