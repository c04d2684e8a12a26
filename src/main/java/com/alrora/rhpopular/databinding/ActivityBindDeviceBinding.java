/*
 * Gives typed access to the seven required views of the activity_bind_device layout, whose root
 * must be a LinearLayout. Inflation goes through inflate, which hands the new root to bind. bind
 * checks each child by id and either throws NullPointerException naming the first absent one or
 * builds the instance through the private constructor.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityBindDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton bind;

  @NonNull
  public final EditText deviceCode;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final QMUIRoundButton scan;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Declared as plain View, so bind accepts any view class under R.id.view and needs only that it
   * exists.
   */
  @NonNull
  public final View view;

  /**
   * Called only from bind after every argument was found, so it stores them without further
   * checks.
   */
  private ActivityBindDeviceBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton bind,
      @NonNull EditText deviceCode, @NonNull TextView deviceName, @NonNull RecyclerView recycler,
      @NonNull QMUIRoundButton scan, @NonNull TitleBar titleBar, @NonNull View view) {
    this.rootView = rootView;
    this.bind = bind;
    this.deviceCode = deviceCode;
    this.deviceName = deviceName;
    this.recycler = recycler;
    this.scan = scan;
    this.titleBar = titleBar;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated detached and, when asked, attached below, so the method still
    // returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labeled block: reaching the return means all seven lookups succeeded. Any null jumps past it
    // with id still holding the failing lookup's id, checked starting from bind.
    missingId: {
      id = R.id.bind;
      QMUIRoundButton bind = rootView.findViewById(id);
      if (bind == null) {
        break missingId;
      }

      id = R.id.device_code;
      EditText deviceCode = rootView.findViewById(id);
      if (deviceCode == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scan;
      QMUIRoundButton scan = rootView.findViewById(id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if bind is given a root of
      // another class.
      return new ActivityBindDeviceBinding((LinearLayout) rootView, bind, deviceCode, deviceName,
          recycler, scan, titleBar, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
