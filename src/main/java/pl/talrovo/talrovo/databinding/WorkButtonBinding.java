/*
 * Wraps the work_button layout, whose root is a single Button with no child fields, so the binding
 * exposes only that Button through getRoot.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.talrovo.talrovo.R;

public final class WorkButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private WorkButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when given; attaching is done separately below and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.work_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkButtonBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message rootView; a root that is not a
    // Button then fails the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new WorkButtonBinding((Button) rootView);
  }
}
