/*
 * Binds the login_edit_text layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. inflate attaches the views, then calls bind on
 * parent, so the returned binding's root is that parent. There is no form without a parent and no
 * attach flag.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pl.talrovo.talrovo.R;

public final class LoginEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final ImageView leftImageView;

  private LoginEditTextBinding(@NonNull View rootView, @NonNull EditText contentEditText,
      @NonNull ImageView leftImageView) {
    this.rootView = rootView;
    this.contentEditText = contentEditText;
    this.leftImageView = leftImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, with the message parent, before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the new views are already children of parent
    // when bind searches it.
    inflater.inflate(R.layout.login_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static LoginEditTextBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    // content_edit_text is checked first; if both views are absent, the message names it.
    missingId: {
      id = R.id.content_edit_text;
      EditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.left_image_view;
      ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      // rootView is kept as passed with no cast, so any View whose descendants include both ids
      // can be bound.
      return new LoginEditTextBinding(rootView, contentEditText, leftImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
