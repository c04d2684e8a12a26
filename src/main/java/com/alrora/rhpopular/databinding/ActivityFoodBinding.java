/*
 * Binds the views of the activity_food layout: a search row with its query field and delete icon,
 * an empty-state text, a recycler and a title bar, all under a LinearLayout root. Both inflate
 * overloads end in bind. bind finds each view by id and builds the binding only when all of them
 * are present; otherwise it throws, naming the first missing id.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityFoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final EditText query;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final TitleBar titleBar;

  private ActivityFoodBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull TextView emptyView, @NonNull EditText query, @NonNull RecyclerView recycler,
      @NonNull LinearLayout search, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.delete = delete;
    this.emptyView = emptyView;
    this.query = query;
    this.recycler = recycler;
    this.search = search;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so bind always gets the
    // layout root and never the parent. A given parent still supplies layout params, and it must
    // be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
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

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when every child is present.
      return new ActivityFoodBinding((LinearLayout) rootView, delete, emptyView, query, recycler,
          search, titleBar);
    }
    // Reached only by a break, so id holds the first failed lookup. For example, with the delete
    // icon absent the name has the form <package>:id/delete, and no later view is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
