/*
 * Wraps the activity_health_consult layout in an object exposing its LinearLayout root and eight
 * required descendant views as final fields. Both inflate overloads end in bind, and bind can also
 * be called directly on a root that was inflated elsewhere. bind resolves every view before the
 * constructor runs, so a returned binding never holds a null field; a missing view aborts with a
 * NullPointerException instead.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.BannerView;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityHealthConsultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final EditText query;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final TitleBar titleBar;

  private ActivityHealthConsultBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView bannerView, @NonNull ImageView delete,
      @NonNull QMUIEmptyView emptyView, @NonNull EditText query, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh, @NonNull LinearLayout search,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.delete = delete;
    this.emptyView = emptyView;
    this.query = query;
    this.recycler = recycler;
    this.refresh = refresh;
    this.search = search;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthConsultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container to build layout parameters from, and
    // the root's layout_* attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthConsultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the root itself comes back rather than the
    // parent; a non-null parent still supplies layout parameters. Attaching is done by hand
    // afterwards, which means a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_health_consult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthConsultBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // A successful lookup falls through to the next one, while a null breaks out of this labeled
    // block with id still holding the failing ID; the lines after the block therefore run only on
    // failure.
    missingId: {
      id = R.id.bannerView;
      BannerView bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.emptyView;
      QMUIEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.query;
      EditText query = rootView.findViewById(id);
      if (query == null) {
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

      id = R.id.search;
      LinearLayout search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new ActivityHealthConsultBinding((LinearLayout) rootView, bannerView, delete,
          emptyView, query, recycler, refresh, search, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
