/*
 * Binds the activity_login layout, whose root is a RelativeLayout rather than a LinearLayout, so
 * getRoot and the final cast use that type. Seven descendant views are required: two EditTexts, a
 * Button, a LinearLayout and three TextViews. inflate builds the tree, and bind checks each ID in
 * turn and constructs the instance only when all are present.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreementdtl;

  /**
   * Typed as TextView, so the element behind btn_code may be a TextView or any subclass of it,
   * such as Button, and the lookup still succeeds.
   */
  @NonNull
  public final TextView btnCode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final LinearLayout loginTitle;

  @NonNull
  public final TextView titleHint;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreementdtl,
      @NonNull TextView btnCode, @NonNull Button btnLogin, @NonNull EditText etCode,
      @NonNull EditText etMobile, @NonNull LinearLayout loginTitle, @NonNull TextView titleHint) {
    this.rootView = rootView;
    this.agreementdtl = agreementdtl;
    this.btnCode = btnCode;
    this.btnLogin = btnLogin;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.loginTitle = loginTitle;
    this.titleHint = titleHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.agreementdtl;
      TextView agreementdtl = rootView.findViewById(id);
      if (agreementdtl == null) {
        break missingId;
      }

      id = R.id.btn_code;
      // findViewById takes its return type from this variable. An element of an unrelated type
      // throws ClassCastException here rather than returning null, so the missing-view message
      // covers only absent IDs.
      TextView btnCode = rootView.findViewById(id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.login_title;
      LinearLayout loginTitle = rootView.findViewById(id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.title_hint;
      TextView titleHint = rootView.findViewById(id);
      if (titleHint == null) {
        break missingId;
      }

      // The RelativeLayout cast means this binding cannot wrap a root inflated from a layout whose
      // outer element is a different ViewGroup.
      return new ActivityLoginBinding((RelativeLayout) rootView, agreementdtl, btnCode, btnLogin,
          etCode, etMobile, loginTitle, titleHint);
    }
    // If et_mobile and title_hint were both missing, only et_mobile is reported, because its
    // lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
