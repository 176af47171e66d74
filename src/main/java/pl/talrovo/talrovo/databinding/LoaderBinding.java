/*
 * Binds the loader layout, a FrameLayout holding one circular progress indicator from the Material
 * components library. With a single view to find, bind checks it directly instead of using a
 * labelled block. If the view is absent, it throws a NullPointerException with the id's resource
 * name.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import pl.talrovo.talrovo.R;

public final class LoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressIndicator locationRetrieveProgressInidcator;

  private LoaderBinding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressIndicator locationRetrieveProgressInidcator) {
    this.rootView = rootView;
    this.locationRetrieveProgressInidcator = locationRetrieveProgressInidcator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; addView attaches afterwards and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    // The lookup searches below rootView, so the indicator must be a descendant of the FrameLayout
    // root, not the root itself.
    int id = R.id.location_retrieve_progress_inidcator;
    CircularProgressIndicator locationRetrieveProgressInidcator = ViewBindings.findChildViewById(rootView, id);
    if (locationRetrieveProgressInidcator == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout; otherwise this cast throws ClassCastException.
    return new LoaderBinding((FrameLayout) rootView, locationRetrieveProgressInidcator);
  }
}
