/*
 * Gives typed references to the image and text of the work_wrong_location_view layout under a
 * ConstraintLayout root. inflate creates the layout and passes its root to bind. bind looks up the
 * image first and the text second, and constructs the binding only when both are present.
 * Otherwise it throws an exception naming the missing id.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.talrovo.talrovo.R;

public final class WorkWrongLocationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView wrongLocationImageView;

  @NonNull
  public final TextView wrongLocationTextView;

  private WorkWrongLocationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView wrongLocationImageView, @NonNull TextView wrongLocationTextView) {
    this.rootView = rootView;
    this.wrongLocationImageView = wrongLocationImageView;
    this.wrongLocationTextView = wrongLocationTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkWrongLocationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkWrongLocationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_wrong_location_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkWrongLocationViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the exception after the block names the view that
    // failed.
    int id;
    missingId: {
      id = R.id.wrong_location_image_view;
      // A null result means the image view is absent; the break skips the text lookup and goes to
      // the error path.
      ImageView wrongLocationImageView = ViewBindings.findChildViewById(rootView, id);
      if (wrongLocationImageView == null) {
        break missingId;
      }

      id = R.id.wrong_location_text_view;
      TextView wrongLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (wrongLocationTextView == null) {
        break missingId;
      }

      // The cast happens only after both children were found, so a missing child takes precedence
      // over a wrong root type in what gets reported.
      return new WorkWrongLocationViewBinding((ConstraintLayout) rootView,
          wrongLocationImageView, wrongLocationTextView);
    }
    // Example: if wrong_location_image_view is missing, id is still
    // R.id.wrong_location_image_view. The message reads "Missing required view with ID: " followed
    // by a name of the form package:id/wrong_location_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
