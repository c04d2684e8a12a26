/*
 * Binds the activity_follow_up_details layout's root LinearLayout and sixteen child views:
 * EditTexts, TextViews, LinearLayout containers, a FlowRadioGroup, two Buttons and a TitleBar. The
 * inflate overloads create the layout and pass its root to bind. bind looks up each id in a fixed
 * order and constructs the binding only after all of them are found. Otherwise it throws a
 * NullPointerException that names the first missing id, so a returned binding has no null field.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.FlowRadioGroup;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityFollowUpDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final LinearLayout contentBox;

  @NonNull
  public final TextView date;

  /**
   * Bound to R.id.date_group and typed as a LinearLayout, unlike the FlowRadioGroup field of the
   * same name in the follow-up add binding.
   */
  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView memberText;

  /**
   * Must be a FlowRadioGroup in the layout; findViewById casts to this type, so a different class
   * throws ClassCastException in bind.
   */
  @NonNull
  public final FlowRadioGroup radioGroup;

  @NonNull
  public final Button refuse;

  @NonNull
  public final TextView remarkTitle;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final LinearLayout remarksBox;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView typeText;

  /**
   * Private so that only bind builds instances; the sixteen views must be passed in the same order
   * as the parameters.
   */
  private ActivityFollowUpDetailsBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
      @NonNull LinearLayout contentBox, @NonNull TextView date, @NonNull LinearLayout dateGroup,
      @NonNull TextView fullname, @NonNull TextView memberText,
      @NonNull FlowRadioGroup radioGroup, @NonNull Button refuse, @NonNull TextView remarkTitle,
      @NonNull EditText remarks, @NonNull LinearLayout remarksBox, @NonNull Button save,
      @NonNull TextView status, @NonNull TextView timeText, @NonNull TitleBar titleBar,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.content = content;
    this.contentBox = contentBox;
    this.date = date;
    this.dateGroup = dateGroup;
    this.fullname = fullname;
    this.memberText = memberText;
    this.radioGroup = radioGroup;
    this.refuse = refuse;
    this.remarkTitle = remarkTitle;
    this.remarks = remarks;
    this.remarksBox = remarksBox;
    this.save = save;
    this.status = status;
    this.timeText = timeText;
    this.titleBar = titleBar;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowUpDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the returned root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowUpDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root for bind; a non-null
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_follow_up_details, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowUpDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentBox;
      LinearLayout contentBox = rootView.findViewById(id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // The message uses the resource name, so a missing view here is reported as id/date_group,
      // not dateGroup.
      id = R.id.date_group;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.memberText;
      TextView memberText = rootView.findViewById(id);
      if (memberText == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      FlowRadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.refuse;
      Button refuse = rootView.findViewById(id);
      if (refuse == null) {
        break missingId;
      }

      // Lookups follow character order, so remarkTitle, with an uppercase T, is checked before
      // remarks; if both are missing, the message names id/remarkTitle.
      id = R.id.remarkTitle;
      TextView remarkTitle = rootView.findViewById(id);
      if (remarkTitle == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.remarksBox;
      LinearLayout remarksBox = rootView.findViewById(id);
      if (remarksBox == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      // All sixteen children were found; the cast still requires the top element to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityFollowUpDetailsBinding((LinearLayout) rootView, content, contentBox, date,
          dateGroup, fullname, memberText, radioGroup, refuse, remarkTitle, remarks, remarksBox,
          save, status, timeText, titleBar, typeText);
    }
    // id holds the value assigned just before the break, so the message names exactly the view
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
