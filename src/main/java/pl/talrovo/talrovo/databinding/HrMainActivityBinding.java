/*
 * Binds the hr_main_activity layout to typed fields. inflate builds the view tree, and bind finds
 * twelve child views by id and pairs them with the root. The lookups run one after another inside
 * a labelled block. The first one that returns null leaves the block with its id still set, and
 * that id's resource name goes into a NullPointerException. The resulting object exposes the call
 * and SMS switches, the settings views, the phone number row and the bottom sheet through final
 * fields, plus the root returned by getRoot.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.talrovo.talrovo.R;

public final class HrMainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final Switch callSwitch;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  /**
   * Typed as plain View, so any view class under this id binds, but callers get no widget-specific
   * methods through this field.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView settings;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final LinearLayout settingsButtonContainer;

  @NonNull
  public final LinearLayout settingsButtonInnerContainer;

  @NonNull
  public final RelativeLayout settingsView;

  /**
   * Not a separate child: bind fills it with the root cast to ConstraintLayout, so it is the same
   * object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout slidingLayout;

  @NonNull
  public final Switch smsSwitch;

  private HrMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull Switch callSwitch, @NonNull TextView logout,
      @NonNull TextView phoneNumber, @NonNull LinearLayout phoneNumberLayout,
      @NonNull View separator, @NonNull TextView settings, @NonNull ImageView settingsButton,
      @NonNull LinearLayout settingsButtonContainer,
      @NonNull LinearLayout settingsButtonInnerContainer, @NonNull RelativeLayout settingsView,
      @NonNull ConstraintLayout slidingLayout, @NonNull Switch smsSwitch) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.callSwitch = callSwitch;
    this.logout = logout;
    this.phoneNumber = phoneNumber;
    this.phoneNumberLayout = phoneNumberLayout;
    this.separator = separator;
    this.settings = settings;
    this.settingsButton = settingsButton;
    this.settingsButtonContainer = settingsButtonContainer;
    this.settingsButtonInnerContainer = settingsButtonInnerContainer;
    this.settingsView = settingsView;
    this.slidingLayout = slidingLayout;
    this.smsSwitch = smsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HrMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the caller must attach getRoot() itself before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HrMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. Attaching is left to addView
    // below, so bind always sees the layout root. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.hr_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HrMainActivityBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    // The ids mix forms such as bottom_sheet and phoneNumber, and each R.id constant must match
    // the id written in the layout. The lookup order decides which id is reported when several are
    // absent: with both logout and settings missing, the message names logout.
    missingId: {
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.call_switch;
      Switch callSwitch = ViewBindings.findChildViewById(rootView, id);
      if (callSwitch == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phoneNumberLayout;
      LinearLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settings_button_container;
      LinearLayout settingsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsButtonContainer == null) {
        break missingId;
      }

      id = R.id.settings_button_inner_container;
      LinearLayout settingsButtonInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsButtonInnerContainer == null) {
        break missingId;
      }

      id = R.id.settings_view;
      RelativeLayout settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }

      // The root cast happens before the sms_switch check. A root that is not a ConstraintLayout
      // therefore throws ClassCastException even when sms_switch is also missing.
      ConstraintLayout slidingLayout = (ConstraintLayout) rootView;

      id = R.id.sms_switch;
      Switch smsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smsSwitch == null) {
        break missingId;
      }

      // rootView and slidingLayout receive the same reference here.
      return new HrMainActivityBinding((ConstraintLayout) rootView, bottomSheet, callSwitch, logout,
          phoneNumber, phoneNumberLayout, separator, settings, settingsButton,
          settingsButtonContainer, settingsButtonInnerContainer, settingsView, slidingLayout,
          smsSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
