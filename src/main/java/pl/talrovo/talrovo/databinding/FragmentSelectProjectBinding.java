package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.talrovo.talrovo.R;

/**
 * Typed access to fragment_select_project, including the included loader layout as its own
 * binding.
 */
public final class FragmentSelectProjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView crossImg;

  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final RecyclerView projectList;

  @NonNull
  public final EditText searchProjectEditText;

  @NonNull
  public final TextView titleText;

  private FragmentSelectProjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton, @NonNull ImageView crossImg, @NonNull LoaderBinding loader,
      @NonNull RecyclerView projectList, @NonNull EditText searchProjectEditText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.crossImg = crossImg;
    this.loader = loader;
    this.projectList = projectList;
    this.searchProjectEditText = searchProjectEditText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent still supplies layout params; attaching is done by hand.
    View root = inflater.inflate(R.layout.fragment_select_project, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectProjectBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    // Views are checked in field order; the first missing one is reported by name.
    missingId: {
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.loader;
      // loader is an included layout, so it is found as a plain View.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Binding the included layout can throw for its own missing children, with their ids.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.project_list;
      RecyclerView projectList = ViewBindings.findChildViewById(rootView, id);
      if (projectList == null) {
        break missingId;
      }

      id = R.id.search_project_edit_text;
      EditText searchProjectEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchProjectEditText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when every view was found; the root must be a ConstraintLayout.
      return new FragmentSelectProjectBinding((ConstraintLayout) rootView, continueButton, crossImg,
          binding_loader, projectList, searchProjectEditText, titleText);
    }
    // id still holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
