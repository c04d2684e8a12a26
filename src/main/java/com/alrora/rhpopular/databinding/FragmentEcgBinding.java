/*
 * Binds the fragment_ecg layout to its NestedScrollView root and eight typed child views, among
 * them a BackGround and a DrawThreadPC80B from the ecg drawing package. Each inflate overload
 * inflates the layout and hands its root to bind, which checks all eight ids before the private
 * constructor stores them. getRoot returns that root unchanged.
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
import com.alrora.rhpopular.ecg.draw.BackGround;
import com.alrora.rhpopular.ecg.draw.DrawThreadPC80B;

public final class FragmentEcgBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final BackGround drawBG;

  /**
   * Because findViewById is bounded to View, DrawThreadPC80B has to be a View subclass placed in
   * the layout under the drawRunable id.
   */
  @NonNull
  public final DrawThreadPC80B drawRunable;

  @NonNull
  public final TextView msg;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView userName;

  /**
   * Only bind calls this, with views already checked for null; the two custom drawing views come
   * second and third.
   */
  private FragmentEcgBinding(@NonNull NestedScrollView rootView, @NonNull TextView deviceStatus,
      @NonNull BackGround drawBG, @NonNull DrawThreadPC80B drawRunable, @NonNull TextView msg,
      @NonNull RecyclerView recycler, @NonNull Button save, @NonNull TextView switchMember,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.deviceStatus = deviceStatus;
    this.drawBG = drawBG;
    this.drawRunable = drawRunable;
    this.msg = msg;
    this.recycler = recycler;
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
  public static FragmentEcgBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form binds without a parent, so attaching the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here keeps the returned view the layout root, which bind needs. attachToParent
    // true adds it to parent afterwards and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_ecg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcgBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The order deviceStatus, drawBG, drawRunable, msg, recycler, save, switchMember, userName
    // decides which id is reported when more than one is missing.
    missingId: {
      id = R.id.deviceStatus;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.drawBG;
      BackGround drawBG = rootView.findViewById(id);
      if (drawBG == null) {
        break missingId;
      }

      id = R.id.drawRunable;
      DrawThreadPC80B drawRunable = rootView.findViewById(id);
      if (drawRunable == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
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

      // The cast throws ClassCastException unless rootView itself is a NestedScrollView.
      return new FragmentEcgBinding((NestedScrollView) rootView, deviceStatus, drawBG, drawRunable,
          msg, recycler, save, switchMember, userName);
    }
    // Only a break reaches here; the id becomes a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
