/*
 * Wraps the work_info_text layout, a single TextView root with no child fields. inflate creates it
 * and hands it to bind, which only null-checks and casts it.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.talrovo.talrovo.R;

public final class WorkInfoTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private WorkInfoTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkInfoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkInfoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the layout params here; attachment happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.work_info_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkInfoTextBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message rootView; a root that is not a
    // TextView throws ClassCastException on the cast.
    Objects.requireNonNull(rootView, "rootView");

    return new WorkInfoTextBinding((TextView) rootView);
  }
}
