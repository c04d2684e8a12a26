/*
 * Builds a holder for the home_head_view layout, keeping its LinearLayout root, an ImageView and a
 * TextView for a user name. inflate creates the view tree and hands it to bind. bind also accepts
 * a tree built elsewhere, and it finds the two children by id in a fixed order. A missing child
 * raises an exception naming it; otherwise all references are stored once in final fields.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of home_head_view. Every field is non-null once bind returns.
 */
public final class HomeHeadViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView userName;

  private HomeHeadViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root, which bind needs; the parent
    // only provides layout params. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.home_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHeadViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when both children exist; a non-LinearLayout root would throw
      // ClassCastException on the cast.
      return new HomeHeadViewBinding((LinearLayout) rootView, imageView, userName);
    }
    // If image_view is found but user_name is not, id is user_name here, and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
