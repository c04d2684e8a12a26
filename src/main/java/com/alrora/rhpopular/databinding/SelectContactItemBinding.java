/*
 * Gives typed access to the select_contact_item layout: a LinearLayout root holding another
 * LinearLayout, a HookCheckBox, an ImageView, a TextView and a plain View. inflate creates the
 * tree and defers to bind, which resolves box, checkBox, icon, name and view by id in that order;
 * the first lookup that returns null ends the block and becomes the id reported in the
 * NullPointerException.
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
import com.alrora.rhpopular.view.HookCheckBox;

public final class SelectContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout found by id, distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout box;

  @NonNull
  public final HookCheckBox checkBox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final View view;

  private SelectContactItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout box,
      @NonNull HookCheckBox checkBox, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull View view) {
    this.rootView = rootView;
    this.box = box;
    this.checkBox = checkBox;
    this.icon = icon;
    this.name = name;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout
    // parameters; adding it is done on the next lines.
    View root = inflater.inflate(R.layout.select_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectContactItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.box;
      LinearLayout box = rootView.findViewById(R.id.box);
      if (box == null) {
        break missingId;
      }

      id = R.id.checkBox;
      // A view with this id that is not a HookCheckBox fails the implicit cast with
      // ClassCastException rather than returning null.
      HookCheckBox checkBox = rootView.findViewById(R.id.checkBox);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      // Succeeds only when the root is a LinearLayout.
      return new SelectContactItemBinding((LinearLayout) rootView, box, checkBox, icon, name,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
