/*
 * Gives typed references to the two TextViews in the work_welcome_message layout under a
 * ConstraintLayout root. inflate creates the layout and passes its root to bind. bind finds the
 * motto view and then the start-day view by id, and builds the binding only if both exist.
 * Otherwise it throws an exception naming the first one missing.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.talrovo.talrovo.R;

public final class WorkWelcomeMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mottoTextView;

  @NonNull
  public final TextView startDayTextView;

  private WorkWelcomeMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mottoTextView, @NonNull TextView startDayTextView) {
    this.rootView = rootView;
    this.mottoTextView = mottoTextView;
    this.startDayTextView = startDayTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_welcome_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkWelcomeMessageBinding bind(@NonNull View rootView) {
    // id records the current lookup; a break leaves it pointing at the view that was not found.
    int id;
    missingId: {
      id = R.id.motto_text_view;
      // A null result sends control past the block, skipping the second lookup.
      TextView mottoTextView = ViewBindings.findChildViewById(rootView, id);
      if (mottoTextView == null) {
        break missingId;
      }

      id = R.id.start_day_text_view;
      TextView startDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (startDayTextView == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing child is reported first; a root that
      // is not a ConstraintLayout then throws ClassCastException.
      return new WorkWelcomeMessageBinding((ConstraintLayout) rootView, mottoTextView,
          startDayTextView);
    }
    // Example: if motto_text_view is found but start_day_text_view is not, id equals
    // R.id.start_day_text_view. The exception message then ends with
    // package:id/start_day_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
