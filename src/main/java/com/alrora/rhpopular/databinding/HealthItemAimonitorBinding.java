/*
 * Binds the health_item_aimonitor layout, a LinearLayout root with an icon, a title and two
 * description texts, to one object. inflate builds the tree and calls bind; bind finds desc,
 * desc_two, icon and title in that order and throws at the first one missing.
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
 * Holds the views of health_item_aimonitor. Every field is non-null once bind returns.
 */
public final class HealthItemAimonitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView descTwo;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private HealthItemAimonitorBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull TextView descTwo, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.descTwo = descTwo;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthItemAimonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthItemAimonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's top view; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.health_item_aimonitor, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthItemAimonitorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Example: if desc is found but desc_two is not, id is R.id.desc_two, and icon and title are
    // never searched.
    missingId: {
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_two;
      TextView descTwo = rootView.findViewById(id);
      if (descTwo == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new HealthItemAimonitorBinding((LinearLayout) rootView, desc, descTwo, icon, title);
    }
    // The message names the id as a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
