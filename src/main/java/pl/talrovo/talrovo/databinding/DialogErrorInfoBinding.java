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

/**
 * Typed access to dialog_error_info: header and description texts plus two images.
 */
public final class DialogErrorInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertDescInfoText;

  @NonNull
  public final TextView alertHeaderInfoText;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final ImageView crossImg;

  private DialogErrorInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertDescInfoText, @NonNull TextView alertHeaderInfoText,
      @NonNull ImageView alertImage, @NonNull ImageView crossImg) {
    this.rootView = rootView;
    this.alertDescInfoText = alertDescInfoText;
    this.alertHeaderInfoText = alertHeaderInfoText;
    this.alertImage = alertImage;
    this.crossImg = crossImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent still sets the root's layout params; attaching follows by
    // hand.
    View root = inflater.inflate(R.layout.dialog_error_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorInfoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    // Checked in field order; on the first null, id names that view and the block is left.
    missingId: {
      id = R.id.alert_desc_info_text;
      TextView alertDescInfoText = ViewBindings.findChildViewById(rootView, id);
      if (alertDescInfoText == null) {
        break missingId;
      }

      id = R.id.alert_header_info_text;
      TextView alertHeaderInfoText = ViewBindings.findChildViewById(rootView, id);
      if (alertHeaderInfoText == null) {
        break missingId;
      }

      id = R.id.alert_image;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      // Only reached with all four views present; a non-ConstraintLayout root throws
      // ClassCastException.
      return new DialogErrorInfoBinding((ConstraintLayout) rootView, alertDescInfoText,
          alertHeaderInfoText, alertImage, crossImg);
    }
    // Turns the id into its resource name for the message, e.g. the alert image's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
