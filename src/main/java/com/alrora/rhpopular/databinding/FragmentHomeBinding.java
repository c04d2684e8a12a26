/*
 * Binds the fragment_home layout to typed fields for eleven child views: an avatar pager, a
 * banner, two text views, four image views, a relative layout, a recycler list and its refresh
 * container. inflate builds the tree from the layout resource and passes the root to bind. bind
 * resolves each child with findViewById in declaration order and constructs the binding only when
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the first missing ID.
 * The root must be a LinearLayout.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.BannerView;
import com.alrora.rhpopular.view.ViewPagerAllResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public field below is a descendant of this view, found under it by
   * ID.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's own pager class. The layout must declare that exact class under
   * avatarViewPager, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ViewPagerAllResponse avatarViewPager;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final TextView leftUser;

  @NonNull
  public final ImageView liveBroadcast;

  @NonNull
  public final ImageView mapLocation;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView rightAdvice;

  @NonNull
  public final RelativeLayout rootAvatar;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final ImageView shop;

  /**
   * Private, so bind is the only way in, and bind has already made sure each argument was found
   * and is non-null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPagerAllResponse avatarViewPager, @NonNull BannerView bannerView,
      @NonNull TextView leftUser, @NonNull ImageView liveBroadcast, @NonNull ImageView mapLocation,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView rightAdvice, @NonNull RelativeLayout rootAvatar, @NonNull ImageView scan,
      @NonNull ImageView shop) {
    this.rootView = rootView;
    this.avatarViewPager = avatarViewPager;
    this.bannerView = bannerView;
    this.leftUser = leftUser;
    this.liveBroadcast = liveBroadcast;
    this.mapLocation = mapLocation;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rightAdvice = rightAdvice;
    this.rootAvatar = rootAvatar;
    this.scan = scan;
    this.shop = shop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root, with no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so a true flag with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // All eleven checks share one id variable, and the assignment that ran last before a break is
    // the ID reported.
    missingId: {
      id = R.id.avatarViewPager;
      ViewPagerAllResponse avatarViewPager = rootView.findViewById(id);
      if (avatarViewPager == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerView bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.left_user;
      TextView leftUser = rootView.findViewById(id);
      if (leftUser == null) {
        break missingId;
      }

      id = R.id.live_broadcast;
      ImageView liveBroadcast = rootView.findViewById(id);
      if (liveBroadcast == null) {
        break missingId;
      }

      id = R.id.map_location;
      ImageView mapLocation = rootView.findViewById(id);
      if (mapLocation == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.right_advice;
      TextView rightAdvice = rootView.findViewById(id);
      if (rightAdvice == null) {
        break missingId;
      }

      id = R.id.rootAvatar;
      RelativeLayout rootAvatar = rootView.findViewById(id);
      if (rootAvatar == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scan = rootView.findViewById(id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.shop;
      ImageView shop = rootView.findViewById(id);
      if (shop == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views. The cast to LinearLayout
      // throws ClassCastException if the layout's top view is of another type.
      return new FragmentHomeBinding((LinearLayout) rootView, avatarViewPager, bannerView, leftUser,
          liveBroadcast, mapLocation, recyclerView, refreshLayout, rightAdvice, rootAvatar, scan,
          shop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
