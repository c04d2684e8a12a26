/*
 * Binds the web screen: inflate builds R.layout.activity_web and bind looks up a BridgeWebView and
 * a TitleBar by id, returning both with the root or throwing a NullPointerException that names the
 * first missing id.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.itheima.view.BridgeWebView;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BridgeWebView bdwebview;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; bind calls it only after both views are found.
   */
  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull BridgeWebView bdwebview,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.bdwebview = bdwebview;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Set attachToParent only with a non-null parent; the root is attached before bind validates its
   * children.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks bdwebview before titleBar, so if both are absent the message names bdwebview. The final
   * cast requires rootView to be a LinearLayout.
   */
  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.bdwebview;
      BridgeWebView bdwebview = rootView.findViewById(id);
      if (bdwebview == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityWebBinding((LinearLayout) rootView, bdwebview, titleBar);
    }
    // Reached only through a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
