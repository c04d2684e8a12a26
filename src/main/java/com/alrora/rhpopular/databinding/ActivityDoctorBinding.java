/*
 * Holds typed references to the views of the activity_doctor layout, so callers reach them as
 * fields instead of repeating id lookups. Both inflate overloads create the layout and pass its
 * root to bind. bind looks up all eighteen child views by id and builds the object only when every
 * lookup succeeds. The first id that is not found ends the lookups and is reported by resource
 * name in a NullPointerException, so a returned binding never holds a null view. The root itself
 * must be a LinearLayout, which getRoot returns.
 */
package com.alrora.rhpopular.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.view.TitleBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityDoctorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatExchange;

  @NonNull
  public final QMUIRoundButton concerned;

  @NonNull
  public final TextView consult;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView follow;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final ImageView headurl;

  @NonNull
  public final ImageView news;

  @NonNull
  public final ImageView phone;

  @NonNull
  public final TextView phoneContact;

  @NonNull
  public final TextView profile;

  @NonNull
  public final TextView rating;

  @NonNull
  public final LinearLayout ratingBox;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sign;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RelativeLayout userInfo;

  @NonNull
  public final ImageView video;

  /**
   * Private so that instances come only from bind; the arguments must stay in the same order as
   * the fields they are assigned to.
   */
  private ActivityDoctorBinding(@NonNull LinearLayout rootView, @NonNull TextView chatExchange,
      @NonNull QMUIRoundButton concerned, @NonNull TextView consult, @NonNull TextView desc,
      @NonNull TextView follow, @NonNull TextView fullname, @NonNull ImageView headurl,
      @NonNull ImageView news, @NonNull ImageView phone, @NonNull TextView phoneContact,
      @NonNull TextView profile, @NonNull TextView rating, @NonNull LinearLayout ratingBox,
      @NonNull RecyclerView recyclerView, @NonNull TextView sign, @NonNull TitleBar titleBar,
      @NonNull RelativeLayout userInfo, @NonNull ImageView video) {
    this.rootView = rootView;
    this.chatExchange = chatExchange;
    this.concerned = concerned;
    this.consult = consult;
    this.desc = desc;
    this.follow = follow;
    this.fullname = fullname;
    this.headurl = headurl;
    this.news = news;
    this.phone = phone;
    this.phoneContact = phoneContact;
    this.profile = profile;
    this.rating = rating;
    this.ratingBox = ratingBox;
    this.recyclerView = recyclerView;
    this.sign = sign;
    this.titleBar = titleBar;
    this.userInfo = userInfo;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and stays detached
    // until the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return the parent
    // rather than the layout root, and bind needs the root; the parent is passed only so its
    // layout params are applied.
    View root = inflater.inflate(R.layout.activity_doctor, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The error message uses the resource name, not the field name: a missing view here is
      // reported as id/chat_exchange, not chatExchange.
      id = R.id.chat_exchange;
      TextView chatExchange = rootView.findViewById(id);
      if (chatExchange == null) {
        break missingId;
      }

      id = R.id.concerned;
      // findViewById casts to the declared type, so a view that has this id but is not a
      // QMUIRoundButton throws ClassCastException here instead of taking the missing-view path.
      QMUIRoundButton concerned = rootView.findViewById(id);
      if (concerned == null) {
        break missingId;
      }

      id = R.id.consult;
      TextView consult = rootView.findViewById(id);
      if (consult == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.headurl;
      ImageView headurl = rootView.findViewById(id);
      if (headurl == null) {
        break missingId;
      }

      id = R.id.news;
      ImageView news = rootView.findViewById(id);
      if (news == null) {
        break missingId;
      }

      id = R.id.phone;
      ImageView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_contact;
      TextView phoneContact = rootView.findViewById(id);
      if (phoneContact == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingBox;
      LinearLayout ratingBox = rootView.findViewById(id);
      if (ratingBox == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_info;
      RelativeLayout userInfo = rootView.findViewById(id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null; the cast assumes the layout's
      // top element is a LinearLayout and throws ClassCastException otherwise.
      return new ActivityDoctorBinding((LinearLayout) rootView, chatExchange, concerned, consult,
          desc, follow, fullname, headurl, news, phone, phoneContact, profile, rating, ratingBox,
          recyclerView, sign, titleBar, userInfo, video);
    }
    // Reached only through a break, so id still holds the first failed lookup; for example, if
    // both news and video are absent, the lookups stop at news and the message ends in id/news.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
