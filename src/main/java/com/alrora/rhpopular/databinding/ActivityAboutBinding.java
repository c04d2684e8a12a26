/*
 * Wraps the about layout's view tree so callers get its children as typed fields instead of
 * looking them up by ID. Both inflate overloads build the tree and pass its root to bind. bind
 * finds the RichEditor and the TitleBar and stores them next to the LinearLayout root. Callers
 * then show getRoot() and reach the two children through the public fields.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

import jp.wasabeef.richeditor.RichEditor;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final TitleBar titleBar;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull RichEditor editor,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.editor = editor;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. Passing parent still
    // gives the root its layout params, and the return value stays the layout's own root rather
    // than the parent, which is what bind needs. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      RichEditor editor = rootView.findViewById(R.id.editor);
      if (editor == null) {
        id = R.id.editor;
        break missingId;
      }
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        id = R.id.titleBar;
        break missingId;
      }
      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAboutBinding((LinearLayout) rootView, editor, titleBar);
    }
    // getResourceName returns the "package:type/entry" form, for example
    // "com.alrora.rhpopular:id/titleBar", rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
