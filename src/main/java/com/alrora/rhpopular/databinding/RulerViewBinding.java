/*
 * Gives typed access to the ruler_view layout: a LinearLayout root with three TextViews and an
 * MnScaleBar. inflate builds the tree and hands it to bind, which looks up currentValue,
 * scale_bar, titleName and unitName in that order and passes them to the private constructor.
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
import com.alrora.rhpopular.view.MnScaleBar;

public final class RulerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentValue;

  /**
   * Bound from the view with id scale_bar, not scaleBar.
   */
  @NonNull
  public final MnScaleBar scaleBar;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView unitName;

  private RulerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView currentValue,
      @NonNull MnScaleBar scaleBar, @NonNull TextView titleName, @NonNull TextView unitName) {
    this.rootView = rootView;
    this.currentValue = currentValue;
    this.scaleBar = scaleBar;
    this.titleName = titleName;
    this.unitName = unitName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RulerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RulerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is attached after inflation when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ruler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RulerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.currentValue;
      TextView currentValue = rootView.findViewById(R.id.currentValue);
      if (currentValue == null) {
        break missingId;
      }

      id = R.id.scale_bar;
      // findViewById returns the view through its generic type, so a view with this id of another
      // class throws ClassCastException here rather than yielding null.
      MnScaleBar scaleBar = rootView.findViewById(R.id.scale_bar);
      if (scaleBar == null) {
        break missingId;
      }

      id = R.id.titleName;
      TextView titleName = rootView.findViewById(R.id.titleName);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.unitName;
      TextView unitName = rootView.findViewById(R.id.unitName);
      if (unitName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new RulerViewBinding((LinearLayout) rootView, currentValue, scaleBar, titleName,
          unitName);
    }
    // Reached only after a break, with id naming the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
