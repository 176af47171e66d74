/*
 * Gives typed access to the send_entries_to_accept_page layout: a ConstraintLayout root with a
 * RecyclerView, two text views, two image views, two buttons, a footer and a Guideline. The
 * inflate overloads create the tree and pass its root to bind. bind looks up nine ids in field
 * order and builds the binding only when each one resolves to a view; otherwise it throws
 * NullPointerException naming the first id not found. Each field is final, so the binding keeps
 * referring to the views found at bind time.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.talrovo.talrovo.R;
import pl.talrovo.talrovo.presentation.views.footer.FooterView;

public final class SendEntriesToAcceptPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView entriesList;

  @NonNull
  public final TextView entriesNotSendBecauseNoInternetTextView;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final FooterView footer;

  /**
   * A Guideline is a ConstraintLayout helper view, yet it is still required here; binding fails if
   * guideline2 is absent.
   */
  @NonNull
  public final Guideline guideline2;

  /**
   * Shares the id logo_image_view with LoginPageBinding; each binding looks it up only under its
   * own root.
   */
  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final Button omitButton;

  @NonNull
  public final Button sendAllButton;

  @NonNull
  public final TextView sendEntriesTextView;

  private SendEntriesToAcceptPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView entriesList,
      @NonNull TextView entriesNotSendBecauseNoInternetTextView,
      @NonNull ImageView errorImageView, @NonNull FooterView footer, @NonNull Guideline guideline2,
      @NonNull ImageView logoImageView, @NonNull Button omitButton, @NonNull Button sendAllButton,
      @NonNull TextView sendEntriesTextView) {
    this.rootView = rootView;
    this.entriesList = entriesList;
    this.entriesNotSendBecauseNoInternetTextView = entriesNotSendBecauseNoInternetTextView;
    this.errorImageView = errorImageView;
    this.footer = footer;
    this.guideline2 = guideline2;
    this.logoImageView = logoImageView;
    this.omitButton = omitButton;
    this.sendAllButton = sendAllButton;
    this.sendEntriesTextView = sendEntriesTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendEntriesToAcceptPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and bind still receives the page root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendEntriesToAcceptPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the page root, not parent; that root is
    // what bind and getRoot need. The parent is still passed so layout parameters can be created
    // for the root.
    View root = inflater.inflate(R.layout.send_entries_to_accept_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendEntriesToAcceptPageBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      // The lookups run in the order the fields are declared, so when several views are missing
      // the error names only the earliest, for example entries_list before footer.
      id = R.id.entries_list;
      RecyclerView entriesList = ViewBindings.findChildViewById(rootView, id);
      if (entriesList == null) {
        break missingId;
      }

      id = R.id.entries_not_send_because_no_internet_text_view;
      TextView entriesNotSendBecauseNoInternetTextView = ViewBindings.findChildViewById(rootView, id);
      if (entriesNotSendBecauseNoInternetTextView == null) {
        break missingId;
      }

      id = R.id.error_image_view;
      ImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.footer;
      FooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.omit_button;
      Button omitButton = ViewBindings.findChildViewById(rootView, id);
      if (omitButton == null) {
        break missingId;
      }

      id = R.id.send_all_button;
      Button sendAllButton = ViewBindings.findChildViewById(rootView, id);
      if (sendAllButton == null) {
        break missingId;
      }

      id = R.id.send_entries_text_view;
      TextView sendEntriesTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendEntriesTextView == null) {
        break missingId;
      }

      // Reached only after nine successful lookups; the ConstraintLayout cast throws
      // ClassCastException if rootView has a different type.
      return new SendEntriesToAcceptPageBinding((ConstraintLayout) rootView, entriesList,
          entriesNotSendBecauseNoInternetTextView, errorImageView, footer, guideline2, logoImageView,
          omitButton, sendAllButton, sendEntriesTextView);
    }
    // getResourceName turns the stored id into its full name, so the message reads like Missing
    // required view with ID: package:id/send_all_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
