/*
 * Binds the list_row_incomingcall layout, whose root is a RelativeLayout rather than a
 * ConstraintLayout. bind finds an image view, name and role texts, and an inner LinearLayout row
 * by id. inflate builds the layout, then passes its root to bind. A missing view throws a
 * NullPointerException naming its id.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.talrovo.talrovo.R;

public final class ListRowIncomingcallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView role;

  /**
   * The inner row container, separate from the RelativeLayout root returned by getRoot.
   */
  @NonNull
  public final LinearLayout row;

  private ListRowIncomingcallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView name, @NonNull TextView role,
      @NonNull LinearLayout row) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.name = name;
    this.role = role;
    this.row = row;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowIncomingcallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and its own layout params from the resource are not
    // applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowIncomingcallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept apart from inflation so that bind always gets this row's root. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_row_incomingcall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowIncomingcallBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    // The order is imageView, name, role, row. With name and row both absent, the error names name
    // because it is checked first.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.row;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ListRowIncomingcallBinding((RelativeLayout) rootView, imageView, name, role, row);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
