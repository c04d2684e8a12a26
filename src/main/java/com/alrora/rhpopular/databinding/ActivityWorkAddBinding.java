/*
 * Gives typed access to nine views of the work-add layout, among them four TextViews, two
 * ImageViews, a LinearLayout, a RecyclerView and a TitleBar. inflate builds
 * R.layout.activity_work_add and passes the root to bind, which resolves the ids in a fixed order
 * and either constructs the binding or throws naming the first id not found. After construction
 * the fields never change and the class keeps no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityWorkAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final TextView doctorname;

  @NonNull
  public final ImageView friendAdd;

  /**
   * A TextView here, while ActivityUserDetailsBinding has a LabelView field with the same name;
   * the two classes bind different layouts and share nothing.
   */
  @NonNull
  public final TextView fullname;

  @NonNull
  public final ImageView news;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView status;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; several parameters share the type TextView or ImageView, so the argument order in
   * bind must match this list or views land in the wrong fields without a compile error.
   */
  private ActivityWorkAddBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateGroup, @NonNull TextView doctorname, @NonNull ImageView friendAdd,
      @NonNull TextView fullname, @NonNull ImageView news, @NonNull RecyclerView recyclerView,
      @NonNull TextView status, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.date = date;
    this.dateGroup = dateGroup;
    this.doctorname = doctorname;
    this.friendAdd = friendAdd;
    this.fullname = fullname;
    this.news = news;
    this.recyclerView = recyclerView;
    this.status = status;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the root is attached before bind runs, so a
   * failed bind leaves it inside parent.
   */
  @NonNull
  public static ActivityWorkAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_work_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order from date through titleBar; with date_group and news both
   * missing, the message names date_group. Each assignment casts the found view, so a view of the
   * wrong class throws ClassCastException before the null check.
   */
  @NonNull
  public static ActivityWorkAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_group;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.doctorname;
      TextView doctorname = rootView.findViewById(id);
      if (doctorname == null) {
        break missingId;
      }

      id = R.id.friendAdd;
      ImageView friendAdd = rootView.findViewById(id);
      if (friendAdd == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.news;
      ImageView news = rootView.findViewById(id);
      if (news == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even after all nine children
      // were found.
      return new ActivityWorkAddBinding((LinearLayout) rootView, date, dateGroup, doctorname,
          friendAdd, fullname, news, recyclerView, status, titleBar);
    }
    // Reports the first absent id only, for example "com.alrora.rhpopular:id/status" if just
    // the status view is gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
