/*
 * Binds the activity_basic_archives layout to typed fields. Both inflate overloads build the
 * layout and pass its root to bind. bind finds the nine required children by id and either throws
 * on the first missing one or calls the private constructor with all of them. getRoot returns the
 * LinearLayout root. Because only bind constructs instances, every field is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public final class ActivityBasicArchivesBinding implements ViewBinding {
  /**
   * Private; callers reach the layout root through getRoot, which returns it with its LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final ViewPager contentViewPager;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final ImageView head;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView stature;

  @NonNull
  public final QMUITabSegment tabSegment;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView weight;

  private ActivityBasicArchivesBinding(@NonNull LinearLayout rootView, @NonNull TextView age,
      @NonNull ViewPager contentViewPager, @NonNull TextView fullname, @NonNull ImageView head,
      @NonNull TextView sex, @NonNull TextView stature, @NonNull QMUITabSegment tabSegment,
      @NonNull TitleBar titleBar, @NonNull TextView weight) {
    this.rootView = rootView;
    this.age = age;
    this.contentViewPager = contentViewPager;
    this.fullname = fullname;
    this.head = head;
    this.sex = sex;
    this.stature = stature;
    this.tabSegment = tabSegment;
    this.titleBar = titleBar;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicArchivesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicArchivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent's type but still
    // return the layout's own root, which bind needs; attaching here would return parent instead.
    View root = inflater.inflate(R.layout.activity_basic_archives, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicArchivesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that was not found.
    // Checks run in the order listed, so when several views are missing only the first, age here,
    // is reported.
    missingId: {
      id = R.id.age;
      // findViewById searches rootView and all its descendants; the typed assignment throws
      // ClassCastException if the view found under this id is not a TextView.
      TextView age = rootView.findViewById(id);
      if (age == null) {
        break missingId;
      }

      id = R.id.contentViewPager;
      ViewPager contentViewPager = rootView.findViewById(id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = rootView.findViewById(id);
      if (head == null) {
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

      id = R.id.tabSegment;
      QMUITabSegment tabSegment = rootView.findViewById(id);
      if (tabSegment == null) {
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

      return new ActivityBasicArchivesBinding((LinearLayout) rootView, age, contentViewPager,
          fullname, head, sex, stature, tabSegment, titleBar, weight);
    }
    // Reached only by a break; getResourceName gives the full package:type/entry name of id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
