/*
 * Binds the fragment_bmi layout to its NestedScrollView root and eight typed child views,
 * including an ArcCircleView and two RecyclerViews. Both inflate overloads end in bind, which
 * resolves every child id under the given root before the private constructor stores them. bind
 * alone also serves a root that was inflated elsewhere.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.ArcCircleView;

public final class FragmentBmiBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ArcCircleView arc;

  /**
   * colors and recyclerView are both RecyclerViews found by different ids, so swapping their
   * arguments in the constructor would still compile but leave each field pointing at the other
   * list.
   */
  @NonNull
  public final RecyclerView colors;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final TextView msg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView userName;

  private FragmentBmiBinding(@NonNull NestedScrollView rootView, @NonNull ArcCircleView arc,
      @NonNull RecyclerView colors, @NonNull TextView deviceStatus, @NonNull TextView msg,
      @NonNull RecyclerView recyclerView, @NonNull Button save, @NonNull TextView switchMember,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.arc = arc;
    this.colors = colors;
    this.deviceStatus = deviceStatus;
    this.msg = msg;
    this.recyclerView = recyclerView;
    this.save = save;
    this.switchMember = switchMember;
    this.userName = userName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBmiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBmiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater build layout params for the root from it, while attach
    // false keeps the returned view the root. attachToParent true therefore requires a non-null
    // parent for the addView step.
    View root = inflater.inflate(R.layout.fragment_bmi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBmiBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Eight lookups run from arc to userName in declaration order; the first null ends the block
    // and leaves id set to that view's id.
    missingId: {
      id = R.id.arc;
      ArcCircleView arc = rootView.findViewById(id);
      if (arc == null) {
        break missingId;
      }

      id = R.id.colors;
      RecyclerView colors = rootView.findViewById(id);
      if (colors == null) {
        break missingId;
      }

      id = R.id.deviceStatus;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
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

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the given view itself to
      // be the layout's NestedScrollView root.
      return new FragmentBmiBinding((NestedScrollView) rootView, arc, colors, deviceStatus, msg,
          recyclerView, save, switchMember, userName);
    }
    // Reached only through a break; the id is turned into its resource name so the
    // NullPointerException message identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
