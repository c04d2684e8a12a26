/*
 * Holds typed references to the nine required views of the activity_chat_message layout under a
 * LinearLayout root. They are two LinearLayout sections, three TextView entries, a plain View, a
 * LabelView, a RecyclerView and a TitleBar. inflate builds the tree and calls bind, which checks
 * each id from c2c through titleBar and throws NullPointerException for the first absent one. Only
 * when all are found does the private constructor run.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.LabelView;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout c2c;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView deleteAndDissolve;

  @NonNull
  public final TextView deleteAndExit;

  /**
   * Plain View type, so any view class under R.id.dissolve_view satisfies bind.
   */
  @NonNull
  public final View dissolveView;

  @NonNull
  public final LinearLayout group;

  /**
   * The lookup casts to LabelView from this app's view package, so a view of another class under
   * R.id.name throws ClassCastException.
   */
  @NonNull
  public final LabelView name;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only bind calls this. The three TextView parameters sit side by side, so their order must
   * match the lookups exactly.
   */
  private ActivityChatMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout c2c,
      @NonNull TextView delete, @NonNull TextView deleteAndDissolve,
      @NonNull TextView deleteAndExit, @NonNull View dissolveView, @NonNull LinearLayout group,
      @NonNull LabelView name, @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.c2c = c2c;
    this.delete = delete;
    this.deleteAndDissolve = deleteAndDissolve;
    this.deleteAndExit = deleteAndExit;
    this.dissolveView = dissolveView;
    this.group = group;
    this.name = name;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so the returned value is the layout root that bind casts; a
    // true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If group and name are both missing, the break at group fires first and the message names
    // group, because id holds the most recent lookup.
    missingId: {
      id = R.id.c2c;
      LinearLayout c2c = rootView.findViewById(id);
      if (c2c == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.delete_and_dissolve;
      TextView deleteAndDissolve = rootView.findViewById(id);
      if (deleteAndDissolve == null) {
        break missingId;
      }

      id = R.id.delete_and_exit;
      TextView deleteAndExit = rootView.findViewById(id);
      if (deleteAndExit == null) {
        break missingId;
      }

      id = R.id.dissolve_view;
      View dissolveView = rootView.findViewById(id);
      if (dissolveView == null) {
        break missingId;
      }

      id = R.id.group;
      LinearLayout group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.name;
      LabelView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityChatMessageBinding((LinearLayout) rootView, c2c, delete,
          deleteAndDissolve, deleteAndExit, dissolveView, group, name, recyclerView, titleBar);
    }
    // Reached only by a break; the full resource name of the failing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
