/*
 * Gives typed access to the views of the login_page layout, whose root is a ScrollView. Either
 * inflate overload builds the view tree and passes its root to bind, or a caller passes an
 * existing tree to bind directly. bind finds seven child views by id and calls the private
 * constructor only when all of them were found, so every public field of an instance is non-null.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import pl.talrovo.talrovo.R;
import pl.talrovo.talrovo.presentation.views.login.LoginEditText;

public final class LoginPageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LoginEditText emailEditText;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final CircularProgressIndicator locationRetrieveProgressInidcator;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final LoginEditText passwordEditText;

  @NonNull
  public final LoginEditText serverEditText;

  /**
   * Private so that instances come only from bind, after each view has passed its null check.
   */
  private LoginPageBinding(@NonNull ScrollView rootView, @NonNull LoginEditText emailEditText,
      @NonNull FrameLayout loader,
      @NonNull CircularProgressIndicator locationRetrieveProgressInidcator,
      @NonNull Button loginButton, @NonNull ImageView logoImageView,
      @NonNull LoginEditText passwordEditText, @NonNull LoginEditText serverEditText) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.loader = loader;
    this.locationRetrieveProgressInidcator = locationRetrieveProgressInidcator;
    this.loginButton = loginButton;
    this.logoImageView = logoImageView;
    this.passwordEditText = passwordEditText;
    this.serverEditText = serverEditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters, and the root stays
    // detached until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root, which bind needs;
    // passing parent still lets the inflater build layout parameters for that root.
    View root = inflater.inflate(R.layout.login_page, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPageBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id whose view was
      // not found.
      id = R.id.email_edit_text;
      LoginEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.location_retrieve_progress_inidcator;
      CircularProgressIndicator locationRetrieveProgressInidcator = ViewBindings.findChildViewById(rootView, id);
      if (locationRetrieveProgressInidcator == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      LoginEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.server_edit_text;
      LoginEditText serverEditText = ViewBindings.findChildViewById(rootView, id);
      if (serverEditText == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ScrollView; a root of another type throws
      // ClassCastException here, even though all the lookups succeeded.
      return new LoginPageBinding((ScrollView) rootView, emailEditText, loader,
          locationRetrieveProgressInidcator, loginButton, logoImageView, passwordEditText,
          serverEditText);
    }
    // Yields the full resource name, so a missing email field gives a message ending in
    // package:id/email_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
