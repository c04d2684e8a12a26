/*
 * Binds the fragment_history layout, giving typed access to a date box with start and end date
 * text views, a recycler list, a refresh container and one plain view. Callers get an instance
 * through inflate, or by calling bind on a root they already have. bind checks all six children by
 * ID before the private constructor runs, so the fields are fixed and non-null for the life of the
 * binding.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateBox;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView startDate;

  /**
   * Typed only as View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View view;

  private FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dateBox,
      @NonNull TextView endDate, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh, @NonNull TextView startDate, @NonNull View view) {
    this.rootView = rootView;
    this.dateBox = dateBox;
    this.endDate = endDate;
    this.recycler = recycler;
    this.refresh = refresh;
    this.startDate = startDate;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; the attachToParent flag alone decides whether
    // addView runs. When that flag is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dateBox;
      LinearLayout dateBox = rootView.findViewById(id);
      if (dateBox == null) {
        break missingId;
      }

      // The layout ID end_date fills the endDate field, and start_date below fills startDate in
      // the same way.
      id = R.id.end_date;
      TextView endDate = rootView.findViewById(id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((LinearLayout) rootView, dateBox, endDate, recycler,
          refresh, startDate, view);
    }
    // getResourceName turns the numeric ID into its resource name for the message. For example,
    // when start_date is the first missing view, the message names that ID instead of showing a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
