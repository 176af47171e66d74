/*
 * Gives typed references to the view_footer layout: three ImageViews, each with a FrameLayout
 * container, under a ConstraintLayout root. inflate creates the layout and passes its root to
 * bind. bind looks up all six children by id in order and builds the binding only when every one
 * is found. Otherwise it throws an exception naming the first missing id.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.talrovo.talrovo.R;

public final class ViewFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView footerImgCalendar;

  @NonNull
  public final FrameLayout footerImgCalendarContainer;

  @NonNull
  public final ImageView footerImgSettings;

  @NonNull
  public final FrameLayout footerImgSettingsContainer;

  @NonNull
  public final ImageView footerImgUser;

  @NonNull
  public final FrameLayout footerImgUserContainer;

  private ViewFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView footerImgCalendar, @NonNull FrameLayout footerImgCalendarContainer,
      @NonNull ImageView footerImgSettings, @NonNull FrameLayout footerImgSettingsContainer,
      @NonNull ImageView footerImgUser, @NonNull FrameLayout footerImgUserContainer) {
    this.rootView = rootView;
    this.footerImgCalendar = footerImgCalendar;
    this.footerImgCalendarContainer = footerImgCalendarContainer;
    this.footerImgSettings = footerImgSettings;
    this.footerImgSettingsContainer = footerImgSettingsContainer;
    this.footerImgUser = footerImgUser;
    this.footerImgUserContainer = footerImgUserContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only supplies layout params; the view is attached below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.footer_img_calendar;
      // A null result means no view with this id was found and jumps to the error path after the
      // block.
      ImageView footerImgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (footerImgCalendar == null) {
        break missingId;
      }

      id = R.id.footer_img_calendar_container;
      FrameLayout footerImgCalendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerImgCalendarContainer == null) {
        break missingId;
      }

      id = R.id.footer_img_settings;
      ImageView footerImgSettings = ViewBindings.findChildViewById(rootView, id);
      if (footerImgSettings == null) {
        break missingId;
      }

      id = R.id.footer_img_settings_container;
      FrameLayout footerImgSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerImgSettingsContainer == null) {
        break missingId;
      }

      id = R.id.footer_img_user;
      ImageView footerImgUser = ViewBindings.findChildViewById(rootView, id);
      if (footerImgUser == null) {
        break missingId;
      }

      id = R.id.footer_img_user_container;
      FrameLayout footerImgUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerImgUserContainer == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new ViewFooterBinding((ConstraintLayout) rootView, footerImgCalendar,
          footerImgCalendarContainer, footerImgSettings, footerImgSettingsContainer, footerImgUser,
          footerImgUserContainer);
    }
    // Example: with both calendar views found but footer_img_settings missing, id equals
    // R.id.footer_img_settings. The message becomes "Missing required view with ID: " followed by
    // a name of the form package:id/footer_img_settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
