/*
 * Binds the AI chat layout: an EditText and an ImageButton inside an inputLayout LinearLayout
 * field, a second ImageButton, a RecyclerView and a TitleBar, all under a LinearLayout root. Both
 * inflate overloads end in bind. bind looks the six children up by ID and returns a binding only
 * when all are present, so callers can use every public field without null checks. A missing ID
 * makes bind throw instead.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityAiChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageButton newTopicButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityAiChatBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull ImageButton imageButton, @NonNull LinearLayout inputLayout,
      @NonNull ImageButton newTopicButton, @NonNull RecyclerView recyclerView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.editText = editText;
    this.imageButton = imageButton;
    this.inputLayout = inputLayout;
    this.newTopicButton = newTopicButton;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root gets no container layout params, so the
    // caller must show getRoot() itself, for example as the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value at the layout root, which bind needs, while
    // parent still shapes the root's layout params. A true attachToParent requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_ai_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null. If both newTopicButton and titleBar were missing, only
    // newTopicButton would be reported.
    missingId: {
      EditText editText = rootView.findViewById(R.id.editText);
      if (editText == null) {
        id = R.id.editText;
        break missingId;
      }
      ImageButton imageButton = rootView.findViewById(R.id.imageButton);
      if (imageButton == null) {
        id = R.id.imageButton;
        break missingId;
      }
      LinearLayout inputLayout = rootView.findViewById(R.id.inputLayout);
      if (inputLayout == null) {
        id = R.id.inputLayout;
        break missingId;
      }
      ImageButton newTopicButton = rootView.findViewById(R.id.newTopicButton);
      if (newTopicButton == null) {
        id = R.id.newTopicButton;
        break missingId;
      }
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        id = R.id.titleBar;
        break missingId;
      }
      // The cast requires the inflated root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new ActivityAiChatBinding((LinearLayout) rootView, editText, imageButton, inputLayout,
          newTopicButton, recyclerView, titleBar);
    }
    // Turns the failing ID into the "package:type/entry" name, for example
    // "com.alrora.rhpopular:id/editText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
