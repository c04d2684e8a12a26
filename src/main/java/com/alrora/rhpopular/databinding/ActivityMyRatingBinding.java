/*
 * Binds the activity_my_rating layout, a LinearLayout root holding a search row, an EditText
 * query, a SmartRefreshLayout, a RecyclerView, a QMUIEmptyView and a TitleBar. inflate builds the
 * tree and hands it to bind. bind checks the seven ids in a fixed order and builds the binding
 * only when every one resolves; otherwise it throws with the name of the first id that did not.
 * Because the fields are final and set once, a binding keeps pointing at the views of the tree it
 * was built from.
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
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityMyRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final QMUIEmptyView emptyView;

  /**
   * EditText under id query, the text input of this layout.
   */
  @NonNull
  public final EditText query;

  @NonNull
  public final RecyclerView recycler;

  /**
   * SmartRefreshLayout from the SmartRefreshLayout library, looked up under id refresh.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * The search field is typed as LinearLayout, so the view with id search must be a LinearLayout
   * or a subclass of it.
   */
  @NonNull
  public final LinearLayout search;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so the only way to obtain an instance is through bind after all seven null checks
   * pass.
   */
  private ActivityMyRatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull QMUIEmptyView emptyView, @NonNull EditText query, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh, @NonNull LinearLayout search,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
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
  public static ActivityMyRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, and the explicit addView below
    // attaches the root, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRatingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the order delete, emptyView, query, recycler, refresh, search, titleBar; for
      // example, a layout lacking both query and titleBar reports query.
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

      // Reached only when all seven views were found; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityMyRatingBinding((LinearLayout) rootView, delete, emptyView, query,
          recycler, refresh, search, titleBar);
    }
    // Resolves the first missing id to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
