package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of activity_splash; unlike the other bindings its root is a RelativeLayout, and
 * getRoot returns that type.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ac;

  @NonNull
  public final TextView agreementdtl;

  @NonNull
  public final TextView btnCode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageButton btnWechat;

  @NonNull
  public final RelativeLayout code;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout iconBox;

  @NonNull
  public final LinearLayout loginTitle;

  @NonNull
  public final TextView titleHint;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView ac,
      @NonNull TextView agreementdtl, @NonNull TextView btnCode, @NonNull Button btnLogin,
      @NonNull ImageButton btnWechat, @NonNull RelativeLayout code, @NonNull EditText etCode,
      @NonNull EditText etMobile, @NonNull EditText etPwd, @NonNull TextView hint,
      @NonNull LinearLayout iconBox, @NonNull LinearLayout loginTitle,
      @NonNull TextView titleHint) {
    this.rootView = rootView;
    this.ac = ac;
    this.agreementdtl = agreementdtl;
    this.btnCode = btnCode;
    this.btnLogin = btnLogin;
    this.btnWechat = btnWechat;
    this.code = code;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.etPwd = etPwd;
    this.hint = hint;
    this.iconBox = iconBox;
    this.loginTitle = loginTitle;
    this.titleHint = titleHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's RelativeLayout root, not the parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // Throws NullPointerException if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ac;
      TextView ac = rootView.findViewById(id);
      if (ac == null) {
        break missingId;
      }

      id = R.id.agreementdtl;
      TextView agreementdtl = rootView.findViewById(id);
      if (agreementdtl == null) {
        break missingId;
      }

      // btn_code is looked up as a TextView, so any TextView subclass in the layout, a Button
      // included, satisfies it.
      id = R.id.btn_code;
      TextView btnCode = rootView.findViewById(id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_wechat;
      ImageButton btnWechat = rootView.findViewById(id);
      if (btnWechat == null) {
        break missingId;
      }

      // code is bound as the RelativeLayout container, while et_code below is the EditText inside
      // the layout.
      id = R.id.code;
      RelativeLayout code = rootView.findViewById(id);
      if (code == null) {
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

      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.iconBox;
      LinearLayout iconBox = rootView.findViewById(id);
      if (iconBox == null) {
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

      // The cast throws ClassCastException unless the root is a RelativeLayout; several arguments
      // share the TextView or EditText type, so their order must match the constructor exactly.
      return new ActivitySplashBinding((RelativeLayout) rootView, ac, agreementdtl, btnCode,
          btnLogin, btnWechat, code, etCode, etMobile, etPwd, hint, iconBox, loginTitle, titleHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
