/*
 * Binds the fragment_contact layout, rooted at a RelativeLayout, to a FastIndexView, a
 * RecyclerView and a TextView. The inflate overloads inflate the layout and pass its root to bind,
 * which looks up the three ids and hands them to the private constructor.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.FastIndexView;

public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FastIndexView fastIndexView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tv;

  /**
   * Stores the three looked-up views; only bind calls it, after each has passed its null check.
   */
  private FragmentContactBinding(@NonNull RelativeLayout rootView,
      @NonNull FastIndexView fastIndexView, @NonNull RecyclerView recycler, @NonNull TextView tv) {
    this.rootView = rootView;
    this.fastIndexView = fastIndexView;
    this.recycler = recycler;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the RelativeLayout root that bind casts;
    // attaching is done afterwards by addView, only on request.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Order is fastIndexView, recycler, tv; whichever is missing first is the one reported.
    missingId: {
      id = R.id.fastIndexView;
      FastIndexView fastIndexView = rootView.findViewById(id);
      if (fastIndexView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new FragmentContactBinding((RelativeLayout) rootView, fastIndexView, recycler, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
