/*
 * Gives typed access to the title_bar layout: a RelativeLayout root with two ImageViews, two
 * TextViews and a plain View. inflate builds the tree and calls bind, which finds left_arrow,
 * right_icon, subtitle, title and view by id and fails with a NullPointerException naming the
 * first absent one. The relativeLayout field is not looked up: it is the root itself.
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

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftArrow;

  /**
   * Same reference as rootView, so this field and getRoot return one object.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view;

  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftArrow,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView rightIcon,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull View view) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.relativeLayout = relativeLayout;
    this.rightIcon = rightIcon;
    this.subtitle = subtitle;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_arrow;
      ImageView leftArrow = rootView.findViewById(R.id.left_arrow);
      if (leftArrow == null) {
        break missingId;
      }

      // The root doubles as the relativeLayout field, so no id is recorded for it; a root that is
      // not a RelativeLayout throws ClassCastException here, after left_arrow was already found.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.right_icon;
      ImageView rightIcon = rootView.findViewById(R.id.right_icon);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      // Typed only as View, so any widget with this id satisfies the lookup.
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      return new TitleBarBinding((RelativeLayout) rootView, leftArrow, relativeLayout, rightIcon,
          subtitle, title, view);
    }
    // Only reached through a break, with id holding the first id that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
