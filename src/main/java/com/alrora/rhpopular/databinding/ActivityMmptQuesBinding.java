/*
 * Holds typed references to the fifteen views of the activity_mmpt_ques layout under a
 * LinearLayout root, so callers reach each view through a field instead of looking it up by id.
 * Both inflate overloads build the view tree and hand it to bind. bind looks up every required id
 * in a fixed order and calls the private constructor only after all of them are found, so every
 * field of an instance is non-null. If any id cannot be found, bind throws instead of returning a
 * partly filled binding.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.AutoHeightViewPager;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityMmptQuesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot and typed as LinearLayout because bind
   * casts the view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout evalBox;

  @NonNull
  public final TextView explain;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView lastQues;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout result;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AutoHeightViewPager viewPager;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null before this runs.
   */
  private ActivityMmptQuesBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView content, @NonNull LinearLayout evalBox, @NonNull TextView explain,
      @NonNull ImageView icon, @NonNull TextView index, @NonNull TextView lastQues,
      @NonNull TextView name, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout result, @NonNull TitleBar titleBar, @NonNull TextView total,
      @NonNull TextView tvTitle, @NonNull AutoHeightViewPager viewPager) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.evalBox = evalBox;
    this.explain = explain;
    this.icon = icon;
    this.index = index;
    this.lastQues = lastQues;
    this.name = name;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.result = result;
    this.titleBar = titleBar;
    this.total = total;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMmptQuesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates a detached tree, so the root's layout
    // params are not derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMmptQuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so the parent only
    // supplies the root's layout params and the explicit addView below does the attaching; bind
    // then runs on the root in both cases.
    View root = inflater.inflate(R.layout.activity_mmpt_ques, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMmptQuesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if both button and viewPager are
      // absent, the exception names button because its check runs first.
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.evalBox;
      LinearLayout evalBox = rootView.findViewById(id);
      if (evalBox == null) {
        break missingId;
      }

      id = R.id.explain;
      TextView explain = rootView.findViewById(id);
      if (explain == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = rootView.findViewById(id);
      if (index == null) {
        break missingId;
      }

      id = R.id.last_ques;
      TextView lastQues = rootView.findViewById(id);
      if (lastQues == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.result;
      LinearLayout result = rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      AutoHeightViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new ActivityMmptQuesBinding((LinearLayout) rootView, button, content, evalBox, explain,
          icon, index, lastQues, name, progressBar, recyclerView, result, titleBar, total, tvTitle,
          viewPager);
    }
    // Turns the numeric id of the first absent view into its resource name, in package:type/entry
    // form, so the exception message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
