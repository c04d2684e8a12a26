/*
 * Binds the mmpt_item layout: a LinearLayout root with desc, icon, title and a plain View named
 * view. Callers reach bind either directly with an inflated root or through the inflate methods.
 * bind checks the four IDs in a fixed order and throws on the first one absent, so a layout
 * missing several IDs reports only the earliest in that order.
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
 * A ViewBinding for mmpt_item.xml
 * using ViewBinding library
 */
public final class MmptItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Typed as View, so the widget under this ID may be of any class.
   */
  @NonNull
  public final View view;

  private MmptItemBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull ImageView icon, @NonNull TextView title, @NonNull View view) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without attaching; a true attachToParent then adds the
    // root manually, and needs a non-null parent.
    View root = inflater.inflate(R.layout.mmpt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmptItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // desc is checked first; if it is missing, the error names desc even when icon, title or
      // view are absent too.
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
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

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Construction is reached only when all four lookups succeeded; the root must also be a
      // LinearLayout or the cast throws.
      return new MmptItemBinding((LinearLayout) rootView, desc, icon, title, view);
    }
    // Example: with title absent, id holds R.id.title and the message ends with id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
