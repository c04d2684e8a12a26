/*
 * Binds the AI temperature history layout. Its nine required children are a date TextView in a
 * dateGroup LinearLayout with left and right arrow ImageViews, name and value TextViews, a
 * RecyclerView, a SmartRefreshLayout and a TitleBar. Both inflate overloads feed the inflated root
 * to bind. bind finds each child by ID in a fixed order and wraps them in final fields next to the
 * LinearLayout root. If any lookup fails, no binding is created and a NullPointerException names
 * the first missing ID.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityAiTemHistorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView value;

  /**
   * Private and called only from bind, so each argument has already been checked for null.
   */
  private ActivityAiTemHistorBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateGroup, @NonNull ImageView leftArrow, @NonNull TextView name,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refresh,
      @NonNull ImageView rightArrow, @NonNull TitleBar titleBar, @NonNull TextView value) {
    this.rootView = rootView;
    this.date = date;
    this.dateGroup = dateGroup;
    this.leftArrow = leftArrow;
    this.name = name;
    this.recycler = recycler;
    this.refresh = refresh;
    this.rightArrow = rightArrow;
    this.titleBar = titleBar;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiTemHistorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    // The caller must add getRoot() to the screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiTemHistorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the returned view is the layout root rather than the
    // parent, which bind requires. The manual addView afterwards needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ai_tem_histor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiTemHistorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID and breaks on the first null, skipping the constructor. With
    // leftArrow and value both absent, the message names leftArrow only.
    missingId: {
      TextView date = rootView.findViewById(R.id.date);
      if (date == null) {
        id = R.id.date;
        break missingId;
      }
      LinearLayout dateGroup = rootView.findViewById(R.id.dateGroup);
      if (dateGroup == null) {
        id = R.id.dateGroup;
        break missingId;
      }
      ImageView leftArrow = rootView.findViewById(R.id.leftArrow);
      if (leftArrow == null) {
        id = R.id.leftArrow;
        break missingId;
      }
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }
      RecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        id = R.id.recycler;
        break missingId;
      }
      SmartRefreshLayout refresh = rootView.findViewById(R.id.refresh);
      if (refresh == null) {
        id = R.id.refresh;
        break missingId;
      }
      ImageView rightArrow = rootView.findViewById(R.id.rightArrow);
      if (rightArrow == null) {
        id = R.id.rightArrow;
        break missingId;
      }
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        id = R.id.titleBar;
        break missingId;
      }
      TextView value = rootView.findViewById(R.id.value);
      if (value == null) {
        id = R.id.value;
        break missingId;
      }
      // The cast requires the layout's top element to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ActivityAiTemHistorBinding((LinearLayout) rootView, date, dateGroup, leftArrow,
          name, recycler, refresh, rightArrow, titleBar, value);
    }
    // Produces a name such as "com.alrora.rhpopular:id/recycler" for the exception rather than an
    // opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
