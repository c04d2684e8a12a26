/*
 * Binds the label_edit_view layout, whose RelativeLayout root also serves as the labelBox
 * reference. bind looks up four child IDs in order and throws, naming the first one it cannot
 * find. The inflate methods inflate the layout and then hand the result to bind.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * A ViewBinding for label_edit_view.xml
 * using ViewBinding library
 */
public final class LabelEditViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView label;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final RelativeLayout labelBox;

  @NonNull
  public final TextView labelBtn;

  @NonNull
  public final EditText labelValue;

  /**
   * Typed only as View, so bind accepts any widget under label_view.
   */
  @NonNull
  public final View labelView;

  private LabelEditViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView label,
      @NonNull RelativeLayout labelBox, @NonNull TextView labelBtn, @NonNull EditText labelValue,
      @NonNull View labelView) {
    this.rootView = rootView;
    this.label = label;
    this.labelBox = labelBox;
    this.labelBtn = labelBtn;
    this.labelValue = labelValue;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching happens by hand below, so
    // bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.label_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelEditViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // Cast without a lookup, because the root itself is labelBox. This runs before the later
      // lookups, so a root that is not a RelativeLayout throws ClassCastException here even if
      // label_btn, label_value or label_view is also missing.
      RelativeLayout labelBox = (RelativeLayout) rootView;

      id = R.id.label_btn;
      TextView labelBtn = rootView.findViewById(id);
      if (labelBtn == null) {
        break missingId;
      }

      id = R.id.label_value;
      EditText labelValue = rootView.findViewById(id);
      if (labelValue == null) {
        break missingId;
      }

      id = R.id.label_view;
      View labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      return new LabelEditViewBinding((RelativeLayout) rootView, label, labelBox, labelBtn,
          labelValue, labelView);
    }
    // id still holds the ID whose lookup failed, so the message names that view, for example one
    // ending in id/label_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
