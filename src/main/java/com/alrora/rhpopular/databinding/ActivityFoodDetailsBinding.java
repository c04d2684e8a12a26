/*
 * Binds the views of the activity_food_details layout: an icon, a name text, a recycler, a select
 * button and a title bar, all under a LinearLayout root. inflate builds the view tree and hands it
 * to bind. bind checks the five children in a fixed order and either returns a binding that holds
 * all of them or throws for the first one absent.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityFoodDetailsBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as LinearLayout, the same type bind casts the incoming
   * view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button select;

  @NonNull
  public final TitleBar titleBar;

  private ActivityFoodDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull RecyclerView recycler, @NonNull Button select,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.recycler = recycler;
    this.select = select;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without a container's layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_food_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      // findViewById searches the root and its descendants. If a view with this id has another
      // type, the assignment throws ClassCastException rather than yielding null.
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.select;
      Button select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityFoodDetailsBinding((LinearLayout) rootView, icon, name, recycler, select,
          titleBar);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // reads as Missing required view with ID: <package>:id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
