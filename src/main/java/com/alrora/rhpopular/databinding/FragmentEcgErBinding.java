/*
 * Binds the fragment_ecg_er layout to its NestedScrollView root and eight child views with the
 * same ids as FragmentEcgBinding, except that drawRunable is typed as an EcgView. Inflation goes
 * through bind, which resolves each id under the given root and passes the results to the private
 * constructor. getRoot returns that root.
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
import com.alrora.rhpopular.ecg.draw.EcgView;

public final class FragmentEcgErBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final BackGround drawBG;

  /**
   * Found under the same drawRunable id as in fragment_ecg, but bound as an EcgView, so the two
   * bindings are not interchangeable.
   */
  @NonNull
  public final EcgView drawRunable;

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
   * Receives the eight views in the same order bind finds them; none can be null at this point.
   */
  private FragmentEcgErBinding(@NonNull NestedScrollView rootView, @NonNull TextView deviceStatus,
      @NonNull BackGround drawBG, @NonNull EcgView drawRunable, @NonNull TextView msg,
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
  public static FragmentEcgErBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcgErBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the layout root rather than parent. addView then
    // attaches it only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_ecg_er, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcgErBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Id values are shared across layouts, but each lookup searches only this root's tree, so a
    // view with the same id in another layout is not found here.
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
      EcgView drawRunable = rootView.findViewById(id);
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

      // Reached only if every lookup succeeded; the cast requires rootView to be the
      // NestedScrollView itself.
      return new FragmentEcgErBinding((NestedScrollView) rootView, deviceStatus, drawBG, drawRunable,
          msg, recycler, save, switchMember, userName);
    }
    // The id left by the failed step is turned into its resource name, giving a message such as
    // one ending in id/msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
