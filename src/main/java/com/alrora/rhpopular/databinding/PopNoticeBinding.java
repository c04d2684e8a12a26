/*
 * Gives typed access to the five required child views of the pop_notice layout. inflate creates
 * the layout, adding it to a parent itself when asked, and passes the root to bind. bind looks
 * each child up by id in a fixed order and builds the binding only when all are found; otherwise
 * it throws a NullPointerException naming the first missing id. getRoot returns that root as a
 * RelativeLayout.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;

/**
 * Holds the views of pop_notice. Every field is non-null once bind returns.
 */
public final class PopNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bntBox;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  private PopNoticeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bntBox,
      @NonNull TextView cancel, @NonNull TextView content, @NonNull TextView ok,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bntBox = bntBox;
    this.cancel = cancel;
    this.content = content;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand, because inflating with attach set to
    // true would return the parent, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.pop_notice, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bnt_box;
      LinearLayout bntBox = rootView.findViewById(id);
      if (bntBox == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root view throws
      // ClassCastException.
      return new PopNoticeBinding((RelativeLayout) rootView, bntBox, cancel, content, ok, title);
    }
    // getResourceName gives the id's full package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
