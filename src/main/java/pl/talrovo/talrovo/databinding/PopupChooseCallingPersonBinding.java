/*
 * Binds the popup_choose_calling_person layout, rooted in a FrameLayout, to typed fields: a
 * Spinner, an image, a button, a RelativeLayout and two text views. Callers get an instance from
 * inflate, which builds the tree and calls bind, or call bind on an existing tree. bind checks the
 * six ids in a fixed order and builds the object only when every lookup returns a view.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.talrovo.talrovo.R;

public final class PopupChooseCallingPersonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Spinner callingInput;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button ok;

  /**
   * Typed as RelativeLayout, not Spinner; the Spinner widget is held in callingInput.
   */
  @NonNull
  public final RelativeLayout spinner;

  @NonNull
  public final TextView whoCalled;

  @NonNull
  public final TextView whoCalledNumber;

  private PopupChooseCallingPersonBinding(@NonNull FrameLayout rootView,
      @NonNull Spinner callingInput, @NonNull ImageView imageView, @NonNull Button ok,
      @NonNull RelativeLayout spinner, @NonNull TextView whoCalled,
      @NonNull TextView whoCalledNumber) {
    this.rootView = rootView;
    this.callingInput = callingInput;
    this.imageView = imageView;
    this.ok = ok;
    this.spinner = spinner;
    this.whoCalled = whoCalled;
    this.whoCalledNumber = whoCalledNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChooseCallingPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no container layout parameters for the root; they
    // are set when the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChooseCallingPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is the popup root. Attaching is done by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_choose_calling_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChooseCallingPersonBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      // These ids use camelCase resource names, so an error message reports names such as
      // package:id/callingInput.
      id = R.id.callingInput;
      Spinner callingInput = ViewBindings.findChildViewById(rootView, id);
      if (callingInput == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.spinner;
      RelativeLayout spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.whoCalled;
      TextView whoCalled = ViewBindings.findChildViewById(rootView, id);
      if (whoCalled == null) {
        break missingId;
      }

      id = R.id.whoCalledNumber;
      TextView whoCalledNumber = ViewBindings.findChildViewById(rootView, id);
      if (whoCalledNumber == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the FrameLayout cast throws
      // ClassCastException for any other root type.
      return new PopupChooseCallingPersonBinding((FrameLayout) rootView, callingInput, imageView,
          ok, spinner, whoCalled, whoCalledNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
