/*
 * Gives typed references to every view of the settings_page layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind looks up each required child by id in a fixed order and hands all of them to the private
 * constructor, so a binding exists only when every view was found. The root ConstraintLayout is
 * held twice: as rootView, returned by getRoot, and as the public bottomSheet field.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.talrovo.talrovo.R;
import pl.talrovo.talrovo.presentation.views.footer.FooterView;

public final class SettingsPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view: bind casts rootView itself for this field rather than searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final Switch callSwitch;

  @NonNull
  public final FooterView footer;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView settings;

  @NonNull
  public final Switch smsSwitch;

  @NonNull
  public final Group userSettings;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned a view.
   */
  private SettingsPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull Switch callSwitch,
      @NonNull FooterView footer, @NonNull TextView logout, @NonNull TextView phoneNumber,
      @NonNull LinearLayout phoneNumberLayout, @NonNull View separator,
      @NonNull TextView settings, @NonNull Switch smsSwitch, @NonNull Group userSettings) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.callSwitch = callSwitch;
    this.footer = footer;
    this.logout = logout;
    this.phoneNumber = phoneNumber;
    this.phoneNumberLayout = phoneNumberLayout;
    this.separator = separator;
    this.settings = settings;
    this.smsSwitch = smsSwitch;
    this.userSettings = userSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater take layout params from parent without attaching;
    // attaching happens below only on request, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPageBinding bind(@NonNull View rootView) {
    // id holds the id being looked up. When a lookup fails, the break leaves id at that value, so
    // the exception below names the first missing view in lookup order.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.call_switch;
      // findChildViewById returns null when no view with this id is found, which sends control
      // past the block to the error path.
      Switch callSwitch = ViewBindings.findChildViewById(rootView, id);
      if (callSwitch == null) {
        break missingId;
      }

      id = R.id.footer;
      FooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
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

      id = R.id.sms_switch;
      Switch smsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smsSwitch == null) {
        break missingId;
      }

      id = R.id.userSettings;
      Group userSettings = ViewBindings.findChildViewById(rootView, id);
      if (userSettings == null) {
        break missingId;
      }

      return new SettingsPageBinding((ConstraintLayout) rootView, bottomSheet, callSwitch, footer,
          logout, phoneNumber, phoneNumberLayout, separator, settings, smsSwitch, userSettings);
    }
    // Example: if call_switch is found but footer is not, the block exits with id equal to
    // R.id.footer. getResourceName then gives a name of the form package:id/footer, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
