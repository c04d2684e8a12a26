/*
 * Binds the activity_initiate_group_chat layout: a LinearLayout root plus an EditText, two
 * RecyclerViews and a TitleBar, all required. inflate creates the tree and delegates to bind,
 * which returns a fully populated instance or throws on the first absent ID.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityInitiateGroupChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText query;

  /**
   * Distinguished from selectedDoctor only by resource ID, since both are RecyclerViews; swapping
   * their IDs in the layout would still bind without error.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView selectedDoctor;

  @NonNull
  public final TitleBar titleBar;

  private ActivityInitiateGroupChatBinding(@NonNull LinearLayout rootView, @NonNull EditText query,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView selectedDoctor,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.query = query;
    this.recyclerView = recyclerView;
    this.selectedDoctor = selectedDoctor;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitiateGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitiateGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_initiate_group_chat, parent, false);
    // When attached here, the root is added at the end of parent's children, keeping the layout
    // parameters the inflater generated from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitiateGroupChatBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.query;
      EditText query = rootView.findViewById(id);
      if (query == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The field name is the camel-case form of the snake_case ID, with selected_doctor becoming
      // selectedDoctor; the error message below uses the ID spelling.
      id = R.id.selected_doctor;
      RecyclerView selectedDoctor = rootView.findViewById(id);
      if (selectedDoctor == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the LinearLayout cast is the one check left
      // that can still fail.
      return new ActivityInitiateGroupChatBinding((LinearLayout) rootView, query, recyclerView,
          selectedDoctor, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
