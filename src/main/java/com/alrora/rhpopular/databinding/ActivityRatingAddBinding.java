/*
 * Inflates or binds the activity_rating_add layout and exposes its views: an EditText, a
 * MultiImageView, a RatingBar, a save button, a tag TextView and a TitleBar. Both inflate methods
 * pass the new root to bind, which searches for each id under it in a fixed order. The binding is
 * created only when all six are found; at the first null lookup bind throws a NullPointerException
 * naming that id.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.MultiImageView;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityRatingAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final MultiImageView multiply;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The constructor only stores the references; bind is its sole caller and has already checked
   * that each one is non-null.
   */
  private ActivityRatingAddBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
      @NonNull MultiImageView multiply, @NonNull RatingBar ratingBar, @NonNull Button save,
      @NonNull TextView tag, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.multiply = multiply;
    this.ratingBar = ratingBar;
    this.save = save;
    this.tag = tag;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatingAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater, whose third argument is fixed at false; the root
    // is added by addView below when requested, which throws a NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.activity_rating_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatingAddBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so breaking out of this block leaves id at the first
    // failing id. For example, with content and multiply present and ratingBar absent, the search
    // stops at R.id.ratingBar, and save, tag and titleBar are never looked up.
    missingId: {
      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.multiply;
      MultiImageView multiply = rootView.findViewById(id);
      if (multiply == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; another root type throws ClassCastException
      // here.
      return new ActivityRatingAddBinding((LinearLayout) rootView, content, multiply, ratingBar,
          save, tag, titleBar);
    }
    // getResourceName turns the id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
