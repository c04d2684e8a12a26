/*
 * Binds the AI BP layout's LinearLayout root with six required children: an ImageView, a Button, a
 * tips TextView, a TitleBar and two TextViews. Inflation always flows through bind. bind resolves
 * each child by ID and either returns a binding holding them in final fields or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class ActivityAiBpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button testing;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView v1;

  @NonNull
  public final TextView v2;

  /**
   * Private; bind is the only caller, and it passes only views that were found.
   */
  private ActivityAiBpBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull Button testing, @NonNull TextView tips, @NonNull TitleBar titleBar,
      @NonNull TextView v1, @NonNull TextView v2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.testing = testing;
    this.tips = tips;
    this.titleBar = titleBar;
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiBpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiBpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated layout root rather than the parent because inflation is unattached,
    // while parent still provides layout params. With attachToParent true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.activity_ai_bp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiBpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failed lookup sets id and leaves the block. With both tips and v2 absent, the
    // exception names only tips.
    missingId: {
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        id = R.id.imageView;
        break missingId;
      }
      Button testing = rootView.findViewById(R.id.testing);
      if (testing == null) {
        id = R.id.testing;
        break missingId;
      }
      TextView tips = rootView.findViewById(R.id.tips);
      if (tips == null) {
        id = R.id.tips;
        break missingId;
      }
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        id = R.id.titleBar;
        break missingId;
      }
      TextView v1 = rootView.findViewById(R.id.v1);
      if (v1 == null) {
        id = R.id.v1;
        break missingId;
      }
      TextView v2 = rootView.findViewById(R.id.v2);
      if (v2 == null) {
        id = R.id.v2;
        break missingId;
      }
      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new ActivityAiBpBinding((LinearLayout) rootView, imageView, testing, tips, titleBar,
          v1, v2);
    }
    // Gives a readable name such as "com.alrora.rhpopular:id/v1" instead of the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
