package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.LabelEditView;
import com.alrora.rhpopular.view.TitleBar;

/**
 * Holds the views of activity_set_password; four of its fields share the LabelEditView type.
 */
public final class ActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final LabelEditView code;

  @NonNull
  public final LabelEditView mobile;

  @NonNull
  public final LabelEditView pwd;

  @NonNull
  public final LabelEditView pwdTwo;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull LabelEditView code, @NonNull LabelEditView mobile, @NonNull LabelEditView pwd,
      @NonNull LabelEditView pwdTwo, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btn = btn;
    this.code = code;
    this.mobile = mobile;
    this.pwd = pwd;
    this.pwdTwo = pwdTwo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets this layout's root, not the parent.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.code;
      LabelEditView code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.mobile;
      LabelEditView mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.pwd;
      LabelEditView pwd = rootView.findViewById(id);
      if (pwd == null) {
        break missingId;
      }

      // The layout ID is pwd_two while the field is pwdTwo; renaming the field does not change
      // which ID is looked up.
      id = R.id.pwd_two;
      LabelEditView pwdTwo = rootView.findViewById(id);
      if (pwdTwo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // code, mobile, pwd and pwdTwo share one type, so swapping them here would still compile but
      // bind the wrong views.
      return new ActivitySetPasswordBinding((LinearLayout) rootView, btn, code, mobile, pwd, pwdTwo,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
