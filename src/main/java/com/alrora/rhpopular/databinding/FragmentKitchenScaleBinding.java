/*
 * Binds the fragment_kitchen_scale layout, whose top view is a NestedScrollView, to twelve typed
 * child fields. They are six text views, an edit field, a clear image button, a save button, a
 * unit box and two recycler lists. Both inflate methods build the view tree and pass its root to
 * bind, which looks up each child by ID. The binding is built only if no child is missing.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

public final class FragmentKitchenScaleBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, and getRoot returns that type so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton clearBtn;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final EditText editValue;

  @NonNull
  public final TextView food;

  /**
   * nutrientRecyclerView and recyclerView are separate lists with distinct IDs, and bind checks
   * nutrientRecyclerView first.
   */
  @NonNull
  public final RecyclerView nutrientRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView unit;

  @NonNull
  public final LinearLayout unitBox;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView userName;

  /**
   * The argument order must match the call in bind. Six parameters are TextViews and two are
   * RecyclerViews, so swapping two of them would still compile.
   */
  private FragmentKitchenScaleBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton clearBtn, @NonNull TextView deviceStatus, @NonNull EditText editValue,
      @NonNull TextView food, @NonNull RecyclerView nutrientRecyclerView,
      @NonNull RecyclerView recyclerView, @NonNull Button save, @NonNull TextView switchMember,
      @NonNull TextView unit, @NonNull LinearLayout unitBox, @NonNull TextView unitText,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.deviceStatus = deviceStatus;
    this.editValue = editValue;
    this.food = food;
    this.nutrientRecyclerView = nutrientRecyclerView;
    this.recyclerView = recyclerView;
    this.save = save;
    this.switchMember = switchMember;
    this.unit = unit;
    this.unitBox = unitBox;
    this.unitText = unitText;
    this.userName = userName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKitchenScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKitchenScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Whether the root joins the parent depends on
    // attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_kitchen_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKitchenScaleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The twelve lookups run in field order. If editValue is absent, clearBtn and deviceStatus
    // have already been found, and id holds R.id.editValue when the block exits.
    missingId: {
      id = R.id.clearBtn;
      ImageButton clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.deviceStatus;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.editValue;
      EditText editValue = rootView.findViewById(id);
      if (editValue == null) {
        break missingId;
      }

      id = R.id.food;
      TextView food = rootView.findViewById(id);
      if (food == null) {
        break missingId;
      }

      id = R.id.nutrientRecyclerView;
      RecyclerView nutrientRecyclerView = rootView.findViewById(id);
      if (nutrientRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.switchMember;
      TextView switchMember = rootView.findViewById(id);
      if (switchMember == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.unitBox;
      LinearLayout unitBox = rootView.findViewById(id);
      if (unitBox == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = rootView.findViewById(id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast to NestedScrollView throws ClassCastException if bind is given a root of another
      // type.
      return new FragmentKitchenScaleBinding((NestedScrollView) rootView, clearBtn, deviceStatus,
          editValue, food, nutrientRecyclerView, recyclerView, save, switchMember, unit, unitBox,
          unitText, userName);
    }
    // getResourceName converts the numeric ID to its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
