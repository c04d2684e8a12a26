/*
 * Wraps the five required views of the activity_mmpt layout in one object: a BannerView, a
 * Spinner, a TitleBar and two RecyclerViews, recycler and typeRecycler. Callers either inflate the
 * layout or hand an existing root to bind, and bind does all the lookups. bind checks the ids in a
 * fixed order and stops at the first absent one with a NullPointerException carrying its resource
 * name. Every field of a returned instance is therefore non-null.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.BannerView;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityMmptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView typeRecycler;

  private ActivityMmptBinding(@NonNull LinearLayout rootView, @NonNull BannerView bannerView,
      @NonNull RecyclerView recycler, @NonNull Spinner spinner, @NonNull TitleBar titleBar,
      @NonNull RecyclerView typeRecycler) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.recycler = recycler;
    this.spinner = spinner;
    this.titleBar = titleBar;
    this.typeRecycler = typeRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMmptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMmptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so that inflate returns the layout's root, not parent. A
    // non-null parent still lends its layout params.
    View root = inflater.inflate(R.layout.activity_mmpt, parent, false);
    if (attachToParent) {
      // Dereferences parent, so callers passing true must supply a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMmptBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break always leaves the first missing view's id. For
    // example, if spinner is absent while bannerView and recycler exist, the message names spinner
    // and titleBar and typeRecycler are not searched.
    missingId: {
      id = R.id.bannerView;
      BannerView bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.typeRecycler;
      RecyclerView typeRecycler = rootView.findViewById(id);
      if (typeRecycler == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The cast requires the root view to be a
      // LinearLayout, or it throws ClassCastException.
      return new ActivityMmptBinding((LinearLayout) rootView, bannerView, recycler, spinner,
          titleBar, typeRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
