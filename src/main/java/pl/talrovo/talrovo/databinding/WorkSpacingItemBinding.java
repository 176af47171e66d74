/*
 * Wraps the work_spacing_item layout and exposes only its ConstraintLayout root. No child views
 * are looked up, so bind just null-checks and casts the root; inflate supplies that root from the
 * layout.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.talrovo.talrovo.R;

public final class WorkSpacingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private WorkSpacingItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkSpacingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkSpacingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater build matching layout params without attaching; addView
    // below attaches only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.work_spacing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkSpacingItemBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message rootView; any root other than a
    // ConstraintLayout fails the cast.
    Objects.requireNonNull(rootView, "rootView");

    return new WorkSpacingItemBinding((ConstraintLayout) rootView);
  }
}
