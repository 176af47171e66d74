/*
 * Wraps the work_header_logo layout, whose root is a single ImageView. bind null-checks and casts
 * that root, with no id lookup.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.talrovo.talrovo.R;

public final class WorkHeaderLogoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView, since the layout's root is the image itself.
   */
  @NonNull
  public final ImageView logoImageView;

  private WorkHeaderLogoBinding(@NonNull ImageView rootView, @NonNull ImageView logoImageView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkHeaderLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkHeaderLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_header_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkHeaderLogoBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast below.
    Objects.requireNonNull(rootView, "rootView");

    // The root is used directly instead of a child search; a root of another type throws
    // ClassCastException.
    ImageView logoImageView = (ImageView) rootView;

    return new WorkHeaderLogoBinding((ImageView) rootView, logoImageView);
  }
}
