/*
 * Binds the fragment_family_warning layout, rooted at a LinearLayout, to a RecyclerView, a
 * SmartRefreshLayout and a SegmentTabLayout from third-party libraries. Both inflate overloads
 * pass the inflated root to bind, which resolves the three ids and gives them to the private
 * constructor.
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

public final class FragmentFamilyWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final SegmentTabLayout tabSegment;

  /**
   * Called only by bind once all three lookups have returned non-null views.
   */
  private FragmentFamilyWarningBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refresh,
      @NonNull SegmentTabLayout tabSegment) {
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
  public static FragmentFamilyWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the result the LinearLayout root that bind casts. The addView step
    // attaches it only when attachToParent is true, with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_family_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyWarningBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run recycler, refresh, tabSegment; the first missing one is reported, and the rest
    // are not checked.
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

      // ClassCastException results here if the given view is not itself a LinearLayout.
      return new FragmentFamilyWarningBinding((LinearLayout) rootView, recycler, refresh,
          tabSegment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
