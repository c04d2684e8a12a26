package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

/**
 * Holds the views of activity_skip_mode_setting under a LinearLayout root; etCount, etMinute and
 * etSecond are all EditTexts.
 */
public final class ActivitySkipModeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final EditText etCount;

  @NonNull
  public final EditText etMinute;

  @NonNull
  public final EditText etSecond;

  @NonNull
  public final LinearLayout timingBox;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySkipModeSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull EditText etCount, @NonNull EditText etMinute, @NonNull EditText etSecond,
      @NonNull LinearLayout timingBox, @NonNull TextView tips, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btn = btn;
    this.etCount = etCount;
    this.etMinute = etMinute;
    this.etSecond = etSecond;
    this.timingBox = timingBox;
    this.tips = tips;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkipModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkipModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_skip_mode_setting, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkipModeSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.etCount;
      EditText etCount = rootView.findViewById(id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.etMinute;
      EditText etMinute = rootView.findViewById(id);
      if (etMinute == null) {
        break missingId;
      }

      id = R.id.etSecond;
      EditText etSecond = rootView.findViewById(id);
      if (etSecond == null) {
        break missingId;
      }

      // timingBox must be a LinearLayout in the layout, or the assignment throws
      // ClassCastException.
      id = R.id.timingBox;
      LinearLayout timingBox = rootView.findViewById(id);
      if (timingBox == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // etCount, etMinute and etSecond share one type, so swapping them here would still compile
      // but bind the wrong fields; keep the constructor's parameter order.
      return new ActivitySkipModeSettingBinding((LinearLayout) rootView, btn, etCount, etMinute,
          etSecond, timingBox, tips, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
