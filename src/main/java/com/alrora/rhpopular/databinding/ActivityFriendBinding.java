/*
 * Binds the views of the activity_friend layout: a search row with a query field and delete icon,
 * a recycler, a FastIndexView, a tv text and a title bar, all under a LinearLayout root. bind
 * checks the seven children in the order they are declared, so a layout missing several of them
 * reports only the first. The constructor is reached only when all seven are found.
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
import com.alrora.rhpopular.view.FastIndexView;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final FastIndexView fastIndexView;

  @NonNull
  public final EditText query;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tv;

  private ActivityFriendBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull FastIndexView fastIndexView, @NonNull EditText query,
      @NonNull RecyclerView recycler, @NonNull LinearLayout search, @NonNull TitleBar titleBar,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.delete = delete;
    this.fastIndexView = fastIndexView;
    this.query = query;
    this.recycler = recycler;
    this.search = search;
    this.titleBar = titleBar;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The view is added by addView when requested, so
    // bind always receives the inflated LinearLayout rather than the container.
    View root = inflater.inflate(R.layout.activity_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.fastIndexView;
      FastIndexView fastIndexView = rootView.findViewById(id);
      if (fastIndexView == null) {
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

      // tv is checked last. For example, a layout missing both fastIndexView and tv fails at
      // fastIndexView, the second lookup, and never reaches this one.
      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      return new ActivityFriendBinding((LinearLayout) rootView, delete, fastIndexView, query,
          recycler, search, titleBar, tv);
    }
    // The message is built from the resource name, so it reports the id as <package>:id/name
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
