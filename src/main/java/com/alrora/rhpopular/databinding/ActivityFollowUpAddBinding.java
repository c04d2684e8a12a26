/*
 * Binds the activity_follow_up_add layout's root LinearLayout and seven child views, including
 * three FlowRadioGroups, an EditText, a Button, a NestedScrollView and a TitleBar. The inflate
 * overloads create the layout and pass its root to bind, which checks each id in turn. A binding
 * is returned only when all seven views exist; otherwise a NullPointerException names the first
 * missing id.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.FlowRadioGroup;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityFollowUpAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Here dateGroup is a FlowRadioGroup bound to R.id.dateGroup; the follow-up details binding has
   * a field with the same name that is a LinearLayout bound to a different id, so the two fields
   * are not interchangeable.
   */
  @NonNull
  public final FlowRadioGroup dateGroup;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final Button save;

  @NonNull
  public final FlowRadioGroup timeGroup;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final FlowRadioGroup typeGroup;

  /**
   * Reachable only from bind, which passes the views in the same order as these parameters.
   */
  private ActivityFollowUpAddBinding(@NonNull LinearLayout rootView,
      @NonNull FlowRadioGroup dateGroup, @NonNull NestedScrollView nestedScrollView,
      @NonNull EditText remarks, @NonNull Button save, @NonNull FlowRadioGroup timeGroup,
      @NonNull TitleBar titleBar, @NonNull FlowRadioGroup typeGroup) {
    this.rootView = rootView;
    this.dateGroup = dateGroup;
    this.nestedScrollView = nestedScrollView;
    this.remarks = remarks;
    this.save = save;
    this.timeGroup = timeGroup;
    this.titleBar = titleBar;
    this.typeGroup = typeGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowUpAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must place getRoot into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowUpAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params; attachment, if requested, is done by hand
    // below so that bind still receives the layout root.
    View root = inflater.inflate(R.layout.activity_follow_up_add, parent, false);
    // A true flag with a null parent fails at addView, so attachment needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowUpAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // If dateGroup is missing, the lookups stop at this first check and the message names
      // id/dateGroup, even if other views are missing as well.
      id = R.id.dateGroup;
      FlowRadioGroup dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.timeGroup;
      FlowRadioGroup timeGroup = rootView.findViewById(id);
      if (timeGroup == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.typeGroup;
      FlowRadioGroup typeGroup = rootView.findViewById(id);
      if (typeGroup == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ActivityFollowUpAddBinding((LinearLayout) rootView, dateGroup, nestedScrollView,
          remarks, save, timeGroup, titleBar, typeGroup);
    }
    // Reached only by a break, so id is the first id that failed; getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
