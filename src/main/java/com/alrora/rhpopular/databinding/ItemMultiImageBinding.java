/*
 * Unlike the other layouts in this package, item_multi_image has a RelativeLayout as its root, and
 * this holder keeps that root with two ImageViews. inflate creates the tree and calls bind. bind
 * searches for delete and then image_view, throws naming the first missing one, and otherwise
 * stores both in final fields. getRoot returns the RelativeLayout type.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of item_multi_image. Every field is non-null once bind returns.
 */
public final class ItemMultiImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView imageView;

  private ItemMultiImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView delete,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.delete = delete;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root for bind; the parent only supplies
    // layout params, and attaching later requires it to be non-null.
    View root = inflater.inflate(R.layout.item_multi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast is to RelativeLayout here, so a layout whose top view is a LinearLayout would
      // throw ClassCastException.
      return new ItemMultiImageBinding((RelativeLayout) rootView, delete, imageView);
    }
    // If delete is found but image_view is not, id is image_view and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
