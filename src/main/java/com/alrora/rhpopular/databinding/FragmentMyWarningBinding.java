/*
 * Binds the fragment_my_warning layout to a recycler list, its refresh container and a segmented
 * tab bar. inflate builds the tree and calls bind. bind checks those three IDs in turn and only
 * then calls the private constructor with the LinearLayout root.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SegmentTabLayout;
import com.alrora.rhpopular.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMyWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * A SegmentTabLayout from the com.flyco.tablayout package, looked up last in bind.
   */
  @NonNull
  public final SegmentTabLayout tabSegment;

  private FragmentMyWarningBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh, @NonNull SegmentTabLayout tabSegment) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.refresh = refresh;
    this.tabSegment = tabSegment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root gets no container params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. A true attachToParent with a null parent throws
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_my_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyWarningBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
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

      id = R.id.tabSegment;
      SegmentTabLayout tabSegment = rootView.findViewById(id);
      if (tabSegment == null) {
        break missingId;
      }

      // All three views were found by this point. The root cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentMyWarningBinding((LinearLayout) rootView, recycler, refresh, tabSegment);
    }
    // With recycler and refresh found but tabSegment missing, id is R.id.tabSegment and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
