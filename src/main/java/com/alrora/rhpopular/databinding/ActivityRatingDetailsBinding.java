/*
 * Binds the activity_rating_details layout: a QMUIEmptyView, a TextView, a RecyclerView, a
 * SmartRefreshLayout and a TitleBar under a LinearLayout root. inflate creates the tree, adds it
 * to a parent only when asked, and always returns bind's result. bind looks up the five ids in
 * turn and builds the binding only when none is null; otherwise it throws with the first id it
 * could not find.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityRatingDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final TextView evaluate;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityRatingDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIEmptyView emptyView, @NonNull TextView evaluate, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.evaluate = evaluate;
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
  public static ActivityRatingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false returns a root that is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params. When attachToParent is
    // true, addView attaches the root and throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_rating_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go emptyView, evaluate, recycler, refresh, titleBar, setting id before each. If
    // emptyView is absent, the break happens at once and no other id is searched.
    missingId: {
      id = R.id.emptyView;
      QMUIEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.evaluate;
      TextView evaluate = rootView.findViewById(id);
      if (evaluate == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The assignment casts the found view to RecyclerView, so a view with this id but a
      // different class throws ClassCastException instead of reaching the break.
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

      // Casting the root requires it to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityRatingDetailsBinding((LinearLayout) rootView, emptyView, evaluate,
          recycler, refresh, titleBar);
    }
    // id is the first failing lookup; its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
