/*
 * Wraps the not_send_entry_item layout, a LinearLayout holding two text views, in an object with
 * typed fields. The inflate overloads build the tree and pass it to bind. bind finds both text
 * views by id and constructs the binding only when both exist; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.talrovo.talrovo.R;

public final class NotSendEntryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView projectInfoTextView;

  private NotSendEntryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTextView,
      @NonNull TextView projectInfoTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.projectInfoTextView = projectInfoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotSendEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotSendEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the root take layout parameters from parent while bind
    // still receives the item root itself rather than the parent.
    View root = inflater.inflate(R.layout.not_send_entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotSendEntryItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.date_text_view;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.project_info_text_view;
      TextView projectInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (projectInfoTextView == null) {
        break missingId;
      }

      // The cast assumes the bound view is a LinearLayout, the layout root.
      return new NotSendEntryItemBinding((LinearLayout) rootView, dateTextView, projectInfoTextView);
    }
    // If date_text_view is absent, the message ends with its full resource name, such as
    // package:id/date_text_view. project_info_text_view is reported only when the date view was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
