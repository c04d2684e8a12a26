/*
 * Binds the label_view layout: a RelativeLayout root that is also exposed as labelBox, plus six
 * child views found by ID. The inflate methods inflate the layout without attaching it through the
 * inflater and then delegate to bind. bind checks each ID in order and either builds the binding
 * or throws, naming the first ID it could not find.
 */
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
 * A ViewBinding for label_view.xml
 * using ViewBinding library
 */
public final class LabelViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView label;

  /**
   * Refers to the root itself, so labelBox and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout labelBox;

  @NonNull
  public final ImageView labelHead;

  @NonNull
  public final TextView labelValue;

  /**
   * Declared as plain View, so any widget type under label_view passes the lookup without a cast
   * failure.
   */
  @NonNull
  public final View labelView;

  @NonNull
  public final TextView required;

  @NonNull
  public final ImageView viBack;

  private LabelViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView label,
      @NonNull RelativeLayout labelBox, @NonNull ImageView labelHead,
      @NonNull TextView labelValue, @NonNull View labelView, @NonNull TextView required,
      @NonNull ImageView viBack) {
    this.rootView = rootView;
    this.label = label;
    this.labelBox = labelBox;
    this.labelHead = labelHead;
    this.labelValue = labelValue;
    this.labelView = labelView;
    this.required = required;
    this.viBack = viBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a true value with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.label_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root that is not a
      // RelativeLayout fails with ClassCastException ahead of any missing-ID report.
      RelativeLayout labelBox = (RelativeLayout) rootView;

      id = R.id.label_head;
      ImageView labelHead = rootView.findViewById(id);
      if (labelHead == null) {
        break missingId;
      }

      id = R.id.label_value;
      TextView labelValue = rootView.findViewById(id);
      if (labelValue == null) {
        break missingId;
      }

      id = R.id.label_view;
      View labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.required;
      TextView required = rootView.findViewById(id);
      if (required == null) {
        break missingId;
      }

      // vi_back is the last required view; only after it is found does the code reach
      // construction.
      id = R.id.vi_back;
      ImageView viBack = rootView.findViewById(id);
      if (viBack == null) {
        break missingId;
      }

      return new LabelViewBinding((RelativeLayout) rootView, label, labelBox, labelHead, labelValue,
          labelView, required, viBack);
    }
    // Reached only through a break; for example, if required is absent, id holds R.id.required and
    // the message ends with id/required.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
