/*
 * Holds typed references to the views of the user_item layout: a RelativeLayout root with two text
 * views, three image views and a label view. The inflate overloads build the view tree and pass it
 * to bind. bind looks up each child by id and either returns a filled binding or throws naming the
 * first missing id, so callers get every reference or an exception.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

public final class UserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final ImageView headurl;

  @NonNull
  public final ImageView icDelete;

  @NonNull
  public final ImageView icEdit;

  /**
   * Not a child view: bind assigns the root RelativeLayout itself here, so labelBox and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout labelBox;

  @NonNull
  public final View labelView;

  private UserItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull TextView fullname, @NonNull ImageView headurl, @NonNull ImageView icDelete,
      @NonNull ImageView icEdit, @NonNull RelativeLayout labelBox, @NonNull View labelView) {
    this.rootView = rootView;
    this.desc = desc;
    this.fullname = fullname;
    this.headurl = headurl;
    this.icDelete = icDelete;
    this.icEdit = icEdit;
    this.labelBox = labelBox;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout is inflated without a parent to derive its root layout
    // params from, and it is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand when asked; parent must
    // be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before every findViewById so the code after the block can name it; the return
    // inside the block is the only success path.
    missingId: {
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.headurl;
      ImageView headurl = rootView.findViewById(id);
      if (headurl == null) {
        break missingId;
      }

      id = R.id.ic_delete;
      ImageView icDelete = rootView.findViewById(id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.ic_edit;
      ImageView icEdit = rootView.findViewById(id);
      if (icEdit == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      RelativeLayout labelBox = (RelativeLayout) rootView;

      id = R.id.label_view;
      View labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      return new UserItemBinding((RelativeLayout) rootView, desc, fullname, headurl, icDelete,
          icEdit, labelBox, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
