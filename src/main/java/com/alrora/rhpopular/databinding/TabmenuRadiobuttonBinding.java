/*
 * Wraps the tabmenu_radiobutton layout, whose root is a RadioButton with no bound children, so the
 * binding only exposes that root through getRoot. inflate builds it and defers to bind, which
 * checks for null and casts.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

public final class TabmenuRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private TabmenuRadiobuttonBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static TabmenuRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabmenuRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tabmenu_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabmenuRadiobuttonBinding bind(@NonNull View rootView) {
    // Casting null does not fail in Java, so this is the only guard against storing a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RadioButton throws ClassCastException.
    return new TabmenuRadiobuttonBinding((RadioButton) rootView);
  }
}
