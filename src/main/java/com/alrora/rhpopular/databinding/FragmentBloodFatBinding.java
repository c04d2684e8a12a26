/*
 * Gives typed access to the eleven child views of the fragment_blood_fat layout, whose root is a
 * NestedScrollView: text views for chol, hdl, ldl and trig, status and user labels, a RecyclerView
 * and a save Button. Both inflate overloads end in bind, which looks up every child by ID in a
 * fixed order. It builds the binding only when all are found, and otherwise throws naming the
 * first absent ID. The fields are final and public, so callers use the views directly but cannot
 * swap them.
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

public final class FragmentBloodFatBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView chol;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final TextView hdl;

  @NonNull
  public final TextView langBroadcast;

  @NonNull
  public final TextView ldl;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView trend;

  @NonNull
  public final TextView trig;

  @NonNull
  public final TextView userName;

  private FragmentBloodFatBinding(@NonNull NestedScrollView rootView, @NonNull TextView chol,
      @NonNull TextView deviceStatus, @NonNull TextView hdl, @NonNull TextView langBroadcast,
      @NonNull TextView ldl, @NonNull RecyclerView recycler, @NonNull Button save,
      @NonNull TextView switchMember, @NonNull TextView trend, @NonNull TextView trig,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.chol = chol;
    this.deviceStatus = deviceStatus;
    this.hdl = hdl;
    this.langBroadcast = langBroadcast;
    this.ldl = ldl;
    this.recycler = recycler;
    this.save = save;
    this.switchMember = switchMember;
    this.trend = trend;
    this.trig = trig;
    this.userName = userName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodFatBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater builds no layout params for the root, so its layout_
    // attributes are ignored and a container that later adds it supplies default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodFatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_blood_fat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodFatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // IDs are checked in the order below, so the thrown message names only the first missing
      // one: if hdl and trig were both absent, the lookup would stop at hdl and report it.
      id = R.id.chol;
      TextView chol = rootView.findViewById(id);
      if (chol == null) {
        break missingId;
      }

      id = R.id.deviceStatus;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.hdl;
      TextView hdl = rootView.findViewById(id);
      if (hdl == null) {
        break missingId;
      }

      id = R.id.langBroadcast;
      TextView langBroadcast = rootView.findViewById(id);
      if (langBroadcast == null) {
        break missingId;
      }

      id = R.id.ldl;
      TextView ldl = rootView.findViewById(id);
      if (ldl == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.save;
      // save is declared as a Button, so a view with this ID of another type fails the implicit
      // cast here instead of the null check.
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.switchMember;
      TextView switchMember = rootView.findViewById(id);
      if (switchMember == null) {
        break missingId;
      }

      id = R.id.trend;
      TextView trend = rootView.findViewById(id);
      if (trend == null) {
        break missingId;
      }

      id = R.id.trig;
      TextView trig = rootView.findViewById(id);
      if (trig == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must be a NestedScrollView or this
      // cast throws ClassCastException.
      return new FragmentBloodFatBinding((NestedScrollView) rootView, chol, deviceStatus, hdl,
          langBroadcast, ldl, recycler, save, switchMember, trend, trig, userName);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
