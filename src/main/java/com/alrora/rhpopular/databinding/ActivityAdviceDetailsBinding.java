/*
 * Binds the advice details layout: two EditTexts, a date TextView and a LinearLayout date group, a
 * remark heading TextView and a TitleBar. Both inflate overloads end in bind, which looks up the
 * six children by ID in the order they are declared. If all are found, bind holds them in final
 * public fields next to the LinearLayout root; otherwise it throws a NullPointerException naming
 * the first absent ID.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityAdviceDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final TextView remarkTitle;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Reached only through bind, so no argument can be null when it gets here.
   */
  private ActivityAdviceDetailsBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
      @NonNull TextView date, @NonNull LinearLayout dateGroup, @NonNull TextView remarkTitle,
      @NonNull EditText remarks, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.dateGroup = dateGroup;
    this.remarkTitle = remarkTitle;
    this.remarks = remarks;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Stays unattached during inflation so the returned view is the layout root rather than the
    // parent, while parent still supplies layout params. Attaching is done afterwards by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_advice_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdviceDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups stop at the first null: if date_group and remarks were both missing, only
    // date_group would appear in the exception.
    missingId: {
      EditText content = rootView.findViewById(R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }
      TextView date = rootView.findViewById(R.id.date);
      if (date == null) {
        id = R.id.date;
        break missingId;
      }
      LinearLayout dateGroup = rootView.findViewById(R.id.date_group);
      if (dateGroup == null) {
        id = R.id.date_group;
        break missingId;
      }
      TextView remarkTitle = rootView.findViewById(R.id.remarkTitle);
      if (remarkTitle == null) {
        id = R.id.remarkTitle;
        break missingId;
      }
      EditText remarks = rootView.findViewById(R.id.remarks);
      if (remarks == null) {
        id = R.id.remarks;
        break missingId;
      }
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        id = R.id.titleBar;
        break missingId;
      }
      // The cast requires the inflated root to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new ActivityAdviceDetailsBinding((LinearLayout) rootView, content, date, dateGroup,
          remarkTitle, remarks, titleBar);
    }
    // The message then carries the full resource name, for example
    // "com.alrora.rhpopular:id/date_group".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
