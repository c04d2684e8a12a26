/*
 * Binds the my_item_menu layout: a LinearLayout root with a nested LinearLayout menuBox, two
 * TextViews, an ImageView and a plain View. Instances come only from bind, which the inflate
 * methods call after inflating. bind checks the five IDs in a fixed order and throws, naming the
 * first ID it cannot find, so partial bindings are never built.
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
 * A ViewBinding for my_item_menu.xml
 * using ViewBinding library
 */
public final class MyItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child container found by ID, distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout menuBox;

  @NonNull
  public final TextView menuDesc;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuName;

  /**
   * Declared as View, so any widget under menu_view satisfies the lookup.
   */
  @NonNull
  public final View menuView;

  private MyItemMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout menuBox,
      @NonNull TextView menuDesc, @NonNull ImageView menuIcon, @NonNull TextView menuName,
      @NonNull View menuView) {
    this.rootView = rootView;
    this.menuBox = menuBox;
    this.menuDesc = menuDesc;
    this.menuIcon = menuIcon;
    this.menuName = menuName;
    this.menuView = menuView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; attachment, if requested, happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.my_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyItemMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // menu_box is checked first; a missing menu_box is reported even if other menu views are
      // also absent.
      id = R.id.menu_box;
      LinearLayout menuBox = rootView.findViewById(id);
      if (menuBox == null) {
        break missingId;
      }

      id = R.id.menu_desc;
      TextView menuDesc = rootView.findViewById(id);
      if (menuDesc == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_name;
      TextView menuName = rootView.findViewById(id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.menu_view;
      View menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      // Construction follows only after all five lookups succeed; the root cast then fails with
      // ClassCastException for any root that is not a LinearLayout.
      return new MyItemMenuBinding((LinearLayout) rootView, menuBox, menuDesc, menuIcon, menuName,
          menuView);
    }
    // Example: with menu_icon absent, id holds R.id.menu_icon when the break happens, and the
    // message ends with id/menu_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
