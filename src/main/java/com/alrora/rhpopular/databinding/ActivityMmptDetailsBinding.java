/*
 * Exposes the seven required views of the activity_mmpt_details layout as public final fields: a
 * Button, four TextViews, an ImageView and a TitleBar. The inflate overloads produce a root and
 * pass it to bind. bind looks up each child in declaration order and either builds the binding or
 * throws naming the first id it could not find. The constructor is private, so every instance
 * comes from bind and has all fields set.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityMmptDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView sum;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMmptDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView desc, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull TextView subject, @NonNull TextView sum, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.button = button;
    this.desc = desc;
    this.icon = icon;
    this.name = name;
    this.subject = subject;
    this.sum = sum;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMmptDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMmptDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout root that bind casts.
    // Passing parent still gives that root parent-appropriate layout params.
    View root = inflater.inflate(R.layout.activity_mmpt_details, parent, false);
    if (attachToParent) {
      // This addView replaces inflate's own attaching and requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMmptDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id precedes its lookup, so on a break id names the view that was absent.
    // If icon is missing, button and desc were found, and name, subject, sum and titleBar are
    // never looked up.
    missingId: {
      id = R.id.button;
      // findViewById is generic, so a view that has this id but is not a Button throws
      // ClassCastException on assignment instead of taking the missing-id path.
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.sum;
      TextView sum = rootView.findViewById(id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type throws
      // ClassCastException here.
      return new ActivityMmptDetailsBinding((LinearLayout) rootView, button, desc, icon, name,
          subject, sum, titleBar);
    }
    // Turns the int id left by the failed lookup into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
