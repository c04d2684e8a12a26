/*
 * Binds the activity_main layout: a RelativeLayout root holding a CommonTabLayout, an ImageButton
 * and a FixedViewPager, each required. bind locates the three views, and the instance is created
 * only when all are found, so callers can use the fields without null checks.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.CommonTabLayout;
import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.FixedViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonTabLayout commonTabLayout;

  /**
   * Comes from the tab_main_center ID; a missing view is reported under that spelling, not the
   * field name.
   */
  @NonNull
  public final ImageButton tabMainCenter;

  @NonNull
  public final FixedViewPager viewPager;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTabLayout commonTabLayout, @NonNull ImageButton tabMainCenter,
      @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.commonTabLayout = commonTabLayout;
    this.tabMainCenter = tabMainCenter;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Whether the root joins it is decided by
    // attachToParent on the next lines, so the same call serves both attached and detached use.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.commonTabLayout;
      CommonTabLayout commonTabLayout = rootView.findViewById(id);
      if (commonTabLayout == null) {
        break missingId;
      }

      id = R.id.tab_main_center;
      ImageButton tabMainCenter = rootView.findViewById(id);
      if (tabMainCenter == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root of any type other than RelativeLayout
      // fails the cast here with ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, commonTabLayout, tabMainCenter,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
