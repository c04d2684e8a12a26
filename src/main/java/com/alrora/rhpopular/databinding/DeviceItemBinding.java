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

/**
 * A view binding class for the layout resource file `device_item.xml`.
 */
public final class DeviceItemBinding implements ViewBinding {
  /**
   * Each field points at a view inside rootView's hierarchy and is fixed at construction. bind
   * only builds an instance when all four views were found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView subName;

  private DeviceItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull ImageView rightArrow, @NonNull TextView subName) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.rightArrow = rightArrow;
    this.subName = subName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view binding to the root of the layout file associated with this view binding class.
   *
   * @param inflater The layout inflater used to inject the view into the hierarchy of the parent view.
   *
   * @return The new view binding for the layout file.
   */
  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
     // With a null parent the inflater cannot build LayoutParams, so layout_ attributes on the
     // root of device_item are not applied.
     return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view binding to the root of the layout file associated with this view binding class.
   *
   * @param inflater The layout inflater used to establish the configuration for the root view of the binding.
   * @param parent Optional view to be the parent of the root view of the binding.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent view. If false, parent
   *     is only used to create the correct subclass of LayoutParams for the root view in the XML.
   *
   * @return The new view binding for the layout file.
   */
  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the item root itself. With true it would return
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.device_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a new view binding to the supplied root of the layout file associated with this view binding class.
   *
   * @param rootView View returned from the original call to the layout of the same name by a layout inflater.
   *
   * @return The new view binding for the layout file.
   */
  @SuppressWarnings("NullableProblems")
  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Any break leaves id holding the first missing view's ID, which the throw below names.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.sub_name;
      TextView subName = rootView.findViewById(id);
      if (subName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new DeviceItemBinding((RelativeLayout) rootView, icon, name, rightArrow, subName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
