/*
 * Binds the activity_ecg_details layout: its root LinearLayout plus eleven child views, including
 * a BackGrid, a DrawPC80B, a TitleBar and a set of TextViews. The inflate overloads create the
 * layout and pass its root to bind. bind resolves every id before it constructs anything, so a
 * returned binding has no null field. The first id that cannot be found is reported by resource
 * name in a NullPointerException.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.ecg.draw.BackGrid;
import com.alrora.rhpopular.ecg.draw.DrawPC80B;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityEcgDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView birthday;

  /**
   * Declared as a BackGrid, so the layout view with this id must be that class; a view of another
   * type makes bind throw ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final BackGrid drawBG;

  /**
   * Likewise, this view must be a DrawPC80B, because findViewById casts to the declared field
   * type.
   */
  @NonNull
  public final DrawPC80B drawRunable;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView hr;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView stature;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView weight;

  /**
   * Private so that only bind creates instances; the argument order must match the field
   * assignments below.
   */
  private ActivityEcgDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView birthday,
      @NonNull BackGrid drawBG, @NonNull DrawPC80B drawRunable, @NonNull TextView fullname,
      @NonNull TextView hr, @NonNull TextView result, @NonNull TextView sex,
      @NonNull TextView stature, @NonNull TextView time, @NonNull TitleBar titleBar,
      @NonNull TextView weight) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.drawBG = drawBG;
    this.drawRunable = drawRunable;
    this.fullname = fullname;
    this.hr = hr;
    this.result = result;
    this.sex = sex;
    this.stature = stature;
    this.time = time;
    this.titleBar = titleBar;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcgDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached for the caller to attach, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcgDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout root; the parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_ecg_details, parent, false);
    // attachToParent=true with a null parent reaches addView on null, so callers must pass a
    // parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcgDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in ascending order of id name, birthday through weight, and the first failure
      // wins: if hr and time are both absent, the message names id/hr.
      id = R.id.birthday;
      TextView birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.drawBG;
      BackGrid drawBG = rootView.findViewById(id);
      if (drawBG == null) {
        break missingId;
      }

      id = R.id.drawRunable;
      DrawPC80B drawRunable = rootView.findViewById(id);
      if (drawRunable == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.hr;
      TextView hr = rootView.findViewById(id);
      if (hr == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = rootView.findViewById(id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.stature;
      TextView stature = rootView.findViewById(id);
      if (stature == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      // Every child was found; the cast still requires the root to be a LinearLayout.
      return new ActivityEcgDetailsBinding((LinearLayout) rootView, birthday, drawBG, drawRunable,
          fullname, hr, result, sex, stature, time, titleBar, weight);
    }
    // id holds the value set just before the failed lookup, and getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
