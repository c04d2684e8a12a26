/*
 * Exposes the single XBanner of the banner_view layout under a RelativeLayout root. inflate builds
 * the layout and hands its root to bind, which either returns the binding or throws when
 * R.id.banner is absent.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.stx.xhb.xbanner.XBanner;

public final class BannerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved by bind from R.id.banner; the found view must be an XBanner or a subclass, or the
   * assignment throws a ClassCastException.
   */
  @NonNull
  public final XBanner banner;

  private BannerViewBinding(@NonNull RelativeLayout rootView, @NonNull XBanner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is returned unattached and its XML layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; attaching happens only through addView, which throws
    // a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With one lookup, the block reduces to two outcomes: a found banner returns, and anything
    // else falls through to the throw.
    missingId: {
      id = R.id.banner;
      XBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      // Unlike the LinearLayout bindings, this one requires a RelativeLayout root; another type
      // throws a ClassCastException.
      return new BannerViewBinding((RelativeLayout) rootView, banner);
    }
    // id can only be R.id.banner at this point, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
