/*
 * Binds one item_projects layout. inflate builds it, and bind finds eleven child views by id under
 * the ConstraintLayout root, stopping with a NullPointerException that names the first id not
 * found. The fields cover the client, position, job description and localization texts and a
 * select check box. They also hold two sets of image, text and Group for localization states, so a
 * state can be shown or hidden through its Group rather than view by view.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.talrovo.talrovo.R;

public final class ItemProjectsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView client;

  @NonNull
  public final TextView jobDescription;

  @NonNull
  public final TextView localization;

  @NonNull
  public final TextView localizationOffDescTv;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to the views the
   * layout lists for it, so those views change together.
   */
  @NonNull
  public final Group localizationOffGroup;

  @NonNull
  public final ImageView localizationOffIv;

  /**
   * The same kind of helper for the outside-project state; which views it governs is set in the
   * layout, not in this class.
   */
  @NonNull
  public final Group localizationOutsideProjectGroup;

  @NonNull
  public final ImageView localizationOutsideProjectImageView;

  @NonNull
  public final TextView localizationOutsideProjectTextView;

  @NonNull
  public final TextView position;

  @NonNull
  public final CheckBox selectButton;

  private ItemProjectsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView client,
      @NonNull TextView jobDescription, @NonNull TextView localization,
      @NonNull TextView localizationOffDescTv, @NonNull Group localizationOffGroup,
      @NonNull ImageView localizationOffIv, @NonNull Group localizationOutsideProjectGroup,
      @NonNull ImageView localizationOutsideProjectImageView,
      @NonNull TextView localizationOutsideProjectTextView, @NonNull TextView position,
      @NonNull CheckBox selectButton) {
    this.rootView = rootView;
    this.client = client;
    this.jobDescription = jobDescription;
    this.localization = localization;
    this.localizationOffDescTv = localizationOffDescTv;
    this.localizationOffGroup = localizationOffGroup;
    this.localizationOffIv = localizationOffIv;
    this.localizationOutsideProjectGroup = localizationOutsideProjectGroup;
    this.localizationOutsideProjectImageView = localizationOutsideProjectImageView;
    this.localizationOutsideProjectTextView = localizationOutsideProjectTextView;
    this.position = position;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectsBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the width and height written on the layout root are not applied
    // until the row is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off lets the inflater build layout params from parent, while bind
    // still receives the row's own root. The manual addView then attaches it when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_projects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    // There are eleven lookups, in field order. With select_button absent but all others present,
    // id is R.id.select_button when the block is left and the message names it.
    missingId: {
      id = R.id.client;
      TextView client = ViewBindings.findChildViewById(rootView, id);
      if (client == null) {
        break missingId;
      }

      id = R.id.job_description;
      TextView jobDescription = ViewBindings.findChildViewById(rootView, id);
      if (jobDescription == null) {
        break missingId;
      }

      id = R.id.localization;
      TextView localization = ViewBindings.findChildViewById(rootView, id);
      if (localization == null) {
        break missingId;
      }

      id = R.id.localization_off_desc_tv;
      TextView localizationOffDescTv = ViewBindings.findChildViewById(rootView, id);
      if (localizationOffDescTv == null) {
        break missingId;
      }

      id = R.id.localization_off_group;
      Group localizationOffGroup = ViewBindings.findChildViewById(rootView, id);
      if (localizationOffGroup == null) {
        break missingId;
      }

      id = R.id.localization_off_iv;
      ImageView localizationOffIv = ViewBindings.findChildViewById(rootView, id);
      if (localizationOffIv == null) {
        break missingId;
      }

      id = R.id.localization_outside_project_group;
      Group localizationOutsideProjectGroup = ViewBindings.findChildViewById(rootView, id);
      if (localizationOutsideProjectGroup == null) {
        break missingId;
      }

      id = R.id.localization_outside_project_image_view;
      ImageView localizationOutsideProjectImageView = ViewBindings.findChildViewById(rootView, id);
      if (localizationOutsideProjectImageView == null) {
        break missingId;
      }

      id = R.id.localization_outside_project_text_view;
      TextView localizationOutsideProjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (localizationOutsideProjectTextView == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.select_button;
      CheckBox selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type throws ClassCastException
      // instead of the missing-view error.
      return new ItemProjectsBinding((ConstraintLayout) rootView, client, jobDescription,
          localization, localizationOffDescTv, localizationOffGroup, localizationOffIv,
          localizationOutsideProjectGroup, localizationOutsideProjectImageView,
          localizationOutsideProjectTextView, position, selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
