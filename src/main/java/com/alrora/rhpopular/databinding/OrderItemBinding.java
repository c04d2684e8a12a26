/*
 * Exposes the seven children of an inflated order_item row, one ImageView and six text views, as
 * final typed fields. inflate creates the tree and hands it to bind. bind looks up each child by
 * id and passes them all to the private constructor, or throws naming the first id that returned
 * null.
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
 * Holds the views of order_item. Every field is non-null once bind returns.
 */
public final class OrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up with R.id.dsec, so this field and the layout's id both use that spelling.
   */
  @NonNull
  public final TextView dsec;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView unit;

  private OrderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dsec,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView price,
      @NonNull TextView remarks, @NonNull TextView status, @NonNull TextView unit) {
    this.rootView = rootView;
    this.dsec = dsec;
    this.icon = icon;
    this.name = name;
    this.price = price;
    this.remarks = remarks;
    this.status = status;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. The addView below attaches, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The seven lookups run dsec, icon, name, price, remarks, status, unit. With price and unit
    // both missing, the message names price, since the block is left at the first null.
    missingId: {
      id = R.id.dsec;
      TextView dsec = rootView.findViewById(id);
      if (dsec == null) {
        break missingId;
      }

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

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.remarks;
      TextView remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The root cast requires a LinearLayout and throws
      // ClassCastException otherwise.
      return new OrderItemBinding((LinearLayout) rootView, dsec, icon, name, price, remarks, status,
          unit);
    }
    // id still holds the value set just before the failed lookup, so the resource name matches the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
