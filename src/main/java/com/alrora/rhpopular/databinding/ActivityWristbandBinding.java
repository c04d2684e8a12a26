/*
 * Holds typed references to the views of the activity_wristband layout so callers can reach them
 * without doing their own lookups. Both inflate overloads build the tree from
 * R.layout.activity_wristband and hand its root to bind. bind resolves all thirteen child IDs and
 * either returns a filled instance or throws, naming the first ID it could not find. The root must
 * be a LinearLayout, because bind casts it to one and getRoot returns it as one. Every field is
 * final and set only through the private constructor, so an instance never changes after bind
 * returns it.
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
import com.alrora.rhpopular.view.TitleBar;

public final class ActivityWristbandBinding implements ViewBinding {
  /**
   * Kept private, so outside code reaches the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView archivesRecycler;

  @NonNull
  public final LinearLayout archivesRoot;

  @NonNull
  public final TextView archivesText;

  @NonNull
  public final RecyclerView estimateRecycler;

  @NonNull
  public final LinearLayout estimateRoot;

  @NonNull
  public final TextView estimateText;

  @NonNull
  public final TextView location;

  @NonNull
  public final LinearLayout locationRoot;

  @NonNull
  public final RecyclerView recordsRecycler;

  @NonNull
  public final LinearLayout recordsRoot;

  @NonNull
  public final TextView recordsText;

  @NonNull
  public final LinearLayout recordsTitle;

  /**
   * The lookup in bind assigns the found view straight to a TitleBar variable, so the view under
   * R.id.titleBar must be a TitleBar or a subclass of it, or bind fails with a ClassCastException.
   */
  @NonNull
  public final TitleBar titleBar;

  /**
   * Only bind calls this constructor, so any instance that exists has passed every lookup and none
   * of its fields is null.
   */
  private ActivityWristbandBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView archivesRecycler, @NonNull LinearLayout archivesRoot,
      @NonNull TextView archivesText, @NonNull RecyclerView estimateRecycler,
      @NonNull LinearLayout estimateRoot, @NonNull TextView estimateText,
      @NonNull TextView location, @NonNull LinearLayout locationRoot,
      @NonNull RecyclerView recordsRecycler, @NonNull LinearLayout recordsRoot,
      @NonNull TextView recordsText, @NonNull LinearLayout recordsTitle,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.archivesRecycler = archivesRecycler;
    this.archivesRoot = archivesRoot;
    this.archivesText = archivesText;
    this.estimateRecycler = estimateRecycler;
    this.estimateRoot = estimateRoot;
    this.estimateText = estimateText;
    this.location = location;
    this.locationRoot = locationRoot;
    this.recordsRecycler = recordsRecycler;
    this.recordsRoot = recordsRoot;
    this.recordsText = recordsText;
    this.recordsTitle = recordsTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWristbandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams from, so the layout_*
    // attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWristbandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams from it, while
    // attaching is left to the next step. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_wristband, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes through bind even right after inflation, so a layout that lacks one of the IDs
    // fails here rather than later at a field access.
    return bind(root);
  }

  @NonNull
  public static ActivityWristbandBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out with id still holding the ID it just tried. A full run returns
    // from inside the block, so the code after it runs only on a miss.
    missingId: {
      // Lookups follow the alphabetical order of the field names. If estimateText and location are
      // both absent, only estimateText is reported.
      id = R.id.archivesRecycler;
      RecyclerView archivesRecycler = rootView.findViewById(id);
      if (archivesRecycler == null) {
        break missingId;
      }

      id = R.id.archivesRoot;
      LinearLayout archivesRoot = rootView.findViewById(id);
      if (archivesRoot == null) {
        break missingId;
      }

      id = R.id.archivesText;
      TextView archivesText = rootView.findViewById(id);
      if (archivesText == null) {
        break missingId;
      }

      id = R.id.estimateRecycler;
      RecyclerView estimateRecycler = rootView.findViewById(id);
      if (estimateRecycler == null) {
        break missingId;
      }

      id = R.id.estimateRoot;
      LinearLayout estimateRoot = rootView.findViewById(id);
      if (estimateRoot == null) {
        break missingId;
      }

      id = R.id.estimateText;
      TextView estimateText = rootView.findViewById(id);
      if (estimateText == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.locationRoot;
      LinearLayout locationRoot = rootView.findViewById(id);
      if (locationRoot == null) {
        break missingId;
      }

      id = R.id.recordsRecycler;
      RecyclerView recordsRecycler = rootView.findViewById(id);
      if (recordsRecycler == null) {
        break missingId;
      }

      id = R.id.recordsRoot;
      LinearLayout recordsRoot = rootView.findViewById(id);
      if (recordsRoot == null) {
        break missingId;
      }

      id = R.id.recordsText;
      TextView recordsText = rootView.findViewById(id);
      if (recordsText == null) {
        break missingId;
      }

      id = R.id.recordsTitle;
      LinearLayout recordsTitle = rootView.findViewById(id);
      if (recordsTitle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws a
      // ClassCastException instead of the missing-view error.
      return new ActivityWristbandBinding((LinearLayout) rootView, archivesRecycler, archivesRoot,
          archivesText, estimateRecycler, estimateRoot, estimateText, location, locationRoot,
          recordsRecycler, recordsRoot, recordsText, recordsTitle, titleBar);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/titleBar rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind fails outright instead of returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
