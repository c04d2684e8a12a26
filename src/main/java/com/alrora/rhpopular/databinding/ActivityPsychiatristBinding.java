/*
 * Binds the activity_psychiatrist layout, which has a BannerView, a ViewPager, a QMUITabSegment
 * and a TitleBar under a LinearLayout root. inflate creates the tree detached, adds it to the
 * parent only on request, and passes it to bind. bind finds the four views by id and either
 * returns a binding holding them or throws, naming the first id it could not find.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.BannerView;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public final class ActivityPsychiatristBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ViewPager contentViewPager;

  @NonNull
  public final QMUITabSegment tabSegment;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so only bind can build a binding, and it does so after checking that each view was
   * found.
   */
  private ActivityPsychiatristBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView bannerView, @NonNull ViewPager contentViewPager,
      @NonNull QMUITabSegment tabSegment, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.contentViewPager = contentViewPager;
    this.tabSegment = tabSegment;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPsychiatristBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attaching is off, so the root returned has no parent until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPsychiatristBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent set to false lets the root take the parent's layout
    // params without being added; the explicit addView below does the adding and needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_psychiatrist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPsychiatristBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run bannerView, contentViewPager, tabSegment, titleBar; each sets id first so that
      // the break leaves the failing id behind.
      id = R.id.bannerView;
      BannerView bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.contentViewPager;
      ViewPager contentViewPager = rootView.findViewById(id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.tabSegment;
      QMUITabSegment tabSegment = rootView.findViewById(id);
      if (tabSegment == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityPsychiatristBinding((LinearLayout) rootView, bannerView, contentViewPager,
          tabSegment, titleBar);
    }
    // Reached only by a break, with id set to the failing lookup; the exception carries the id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
