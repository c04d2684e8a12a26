/*
 * Binds the fragment_pod layout to one object that holds its NestedScrollView root and fifteen
 * child views, so callers look each view up once rather than on every use. The inflate methods
 * build the view tree and pass it to bind. bind can also be called on a tree that already exists.
 * bind finds the views in a fixed order and builds the object only when all of them are present;
 * otherwise it throws and no object is returned.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.ecg.draw.BackGround;
import com.alrora.rhpopular.ecg.draw.DrawSpo2Rect;
import com.alrora.rhpopular.ecg.draw.DrawThreadPod;

/**
 * Holds the views of fragment_pod. Every field is non-null once bind returns.
 */
public final class FragmentPodBinding implements ViewBinding {
  /**
   * Private and typed as the layout's root class, so getRoot hands callers a NestedScrollView with
   * no cast on their side.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BackGround backGround;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final DrawSpo2Rect drawSpo2Rect;

  @NonNull
  public final DrawThreadPod drawThread;

  @NonNull
  public final TextView langBroadcast;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView pi;

  @NonNull
  public final TextView pr;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView spo;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView trend;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind, and bind passes only views it has already found.
   */
  private FragmentPodBinding(@NonNull NestedScrollView rootView, @NonNull BackGround backGround,
      @NonNull TextView deviceStatus, @NonNull DrawSpo2Rect drawSpo2Rect,
      @NonNull DrawThreadPod drawThread, @NonNull TextView langBroadcast, @NonNull TextView msg,
      @NonNull TextView pi, @NonNull TextView pr, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull Button save, @NonNull TextView spo,
      @NonNull TextView switchMember, @NonNull TextView trend, @NonNull TextView userName) {
    this.rootView = rootView;
    this.backGround = backGround;
    this.deviceStatus = deviceStatus;
    this.drawSpo2Rect = drawSpo2Rect;
    this.drawThread = drawThread;
    this.langBroadcast = langBroadcast;
    this.msg = msg;
    this.pi = pi;
    this.pr = pr;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.save = save;
    this.spo = spo;
    this.switchMember = switchMember;
    this.trend = trend;
    this.userName = userName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no parent type to build layout params for the root, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root, which bind searches and
    // casts. Passing the parent still lets it supply layout params for that root.
    View root = inflater.inflate(R.layout.fragment_pod, parent, false);
    // Attaching is done here by hand, so attachToParent true needs a non-null parent; with null,
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the given view and all its descendants, so the ids may sit at any depth
   * under rootView.
   */
  @NonNull
  public static FragmentPodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // A failed lookup jumps past the return with id still holding the id just tried, and no later
    // view is looked up. Example: back_ground and device_status are found but draw_spo2_rect is
    // not; id stays R.id.draw_spo2_rect and the other twelve lookups never run.
    missingId: {
      id = R.id.back_ground;
      BackGround backGround = rootView.findViewById(id);
      if (backGround == null) {
        break missingId;
      }

      id = R.id.device_status;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.draw_spo2_rect;
      DrawSpo2Rect drawSpo2Rect = rootView.findViewById(id);
      if (drawSpo2Rect == null) {
        break missingId;
      }

      id = R.id.draw_thread;
      DrawThreadPod drawThread = rootView.findViewById(id);
      if (drawThread == null) {
        break missingId;
      }

      id = R.id.lang_broadcast;
      TextView langBroadcast = rootView.findViewById(id);
      if (langBroadcast == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.pi;
      TextView pi = rootView.findViewById(id);
      if (pi == null) {
        break missingId;
      }

      id = R.id.pr;
      TextView pr = rootView.findViewById(id);
      if (pr == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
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

      id = R.id.spo;
      TextView spo = rootView.findViewById(id);
      if (spo == null) {
        break missingId;
      }

      id = R.id.switch_member;
      TextView switchMember = rootView.findViewById(id);
      if (switchMember == null) {
        break missingId;
      }

      id = R.id.trend;
      TextView trend = rootView.findViewById(id);
      if (trend == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a NestedScrollView.
      return new FragmentPodBinding((NestedScrollView) rootView, backGround, deviceStatus,
          drawSpo2Rect, drawThread, langBroadcast, msg, pi, pr, progressBar, recycler, save, spo,
          switchMember, trend, userName);
    }
    // Turns the numeric id into its readable package:type/name form, for example one ending in
    // id/draw_spo2_rect.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure comes at bind time, so no field of a returned binding is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
