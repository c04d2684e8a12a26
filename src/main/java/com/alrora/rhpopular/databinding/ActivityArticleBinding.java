/*
 * Binding for activity_article: inflates the layout and resolves a BannerView, two RecyclerViews
 * named menuView and recycler, a SmartRefreshLayout and a TitleBar into final fields. inflate
 * leads into bind, which checks the five IDs in order and throws on the first missing one, naming
 * it; otherwise the private constructor stores the views under the LinearLayout root.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.BannerView;
import com.alrora.rhpopular.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Databinding for R.layout.activity_article*/
@SuppressWarnings("all")
public final class ActivityArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerView;

  /**
   * menuView and recycler share the RecyclerView type, so only the field name and ID tell them
   * apart; bind requires both.
   */
  @NonNull
  public final RecyclerView menuView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * SmartRefreshLayout from the com.scwang.smartrefresh library; this class sets no refresh
   * listener on it.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TitleBar titleBar;

  private ActivityArticleBinding(@NonNull LinearLayout rootView, @NonNull BannerView bannerView,
      @NonNull RecyclerView menuView, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.menuView = menuView;
    this.recycler = recycler;
    this.refresh = refresh;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the error: with both bannerView and refresh absent, the message names
      // bannerView because it is checked first.
      id = R.id.bannerView;
      BannerView bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.menuView;
      RecyclerView menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityArticleBinding((LinearLayout) rootView, bannerView, menuView, recycler,
          refresh, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
