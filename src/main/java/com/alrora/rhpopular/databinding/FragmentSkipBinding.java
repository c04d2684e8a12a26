/*
 * Binds the fragment_skip layout, a NestedScrollView root with ten child views, to one object. An
 * inflate method builds the tree and passes it to bind, or bind takes an existing tree. bind
 * searches for each id in a fixed order, stops at the first one missing and throws; only when all
 * are found does it return an object with every field set. Ids such as save, device_status,
 * switch_member and user_name also occur in fragment_pod, but each bind searches only under its
 * own root, so the two layouts do not collide.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of fragment_skip. Every field is non-null once bind returns.
 */
public final class FragmentSkipBinding implements ViewBinding {
  /**
   * getRoot returns this as a NestedScrollView, the type bind casts the incoming view to.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView burned;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final TextView efficiency;

  /**
   * Looked up by R.id.recycler_view; the fragment_pod binding uses a different id, R.id.recycler,
   * for its list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button save;

  /**
   * A LinearLayout found by id like the others; the root cast does not apply to it.
   */
  @NonNull
  public final LinearLayout skipBox;

  @NonNull
  public final TextView skipCount;

  @NonNull
  public final TextView skipTime;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView userName;

  private FragmentSkipBinding(@NonNull NestedScrollView rootView, @NonNull TextView burned,
      @NonNull TextView deviceStatus, @NonNull TextView efficiency,
      @NonNull RecyclerView recyclerView, @NonNull Button save, @NonNull LinearLayout skipBox,
      @NonNull TextView skipCount, @NonNull TextView skipTime, @NonNull TextView switchMember,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.burned = burned;
    this.deviceStatus = deviceStatus;
    this.efficiency = efficiency;
    this.recyclerView = recyclerView;
    this.save = save;
    this.skipBox = skipBox;
    this.skipCount = skipCount;
    this.skipTime = skipTime;
    this.switchMember = switchMember;
    this.userName = userName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSkipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, no parent layout params are created for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_skip, parent, false);
    // Adding to the parent is done by hand and needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSkipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id always holds the id last tried. Example: if burned and device_status exist but efficiency
    // does not, id is R.id.efficiency and the seven later views are never searched.
    missingId: {
      id = R.id.burned;
      TextView burned = rootView.findViewById(id);
      if (burned == null) {
        break missingId;
      }

      id = R.id.device_status;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.efficiency;
      TextView efficiency = rootView.findViewById(id);
      if (efficiency == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.skip_box;
      LinearLayout skipBox = rootView.findViewById(id);
      if (skipBox == null) {
        break missingId;
      }

      id = R.id.skip_count;
      TextView skipCount = rootView.findViewById(id);
      if (skipCount == null) {
        break missingId;
      }

      id = R.id.skip_time;
      TextView skipTime = rootView.findViewById(id);
      if (skipTime == null) {
        break missingId;
      }

      id = R.id.switch_member;
      TextView switchMember = rootView.findViewById(id);
      if (switchMember == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all ten views are found; the cast fails with ClassCastException for a
      // root of another type.
      return new FragmentSkipBinding((NestedScrollView) rootView, burned, deviceStatus, efficiency,
          recyclerView, save, skipBox, skipCount, skipTime, switchMember, userName);
    }
    // Turns the id into a package:type/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
