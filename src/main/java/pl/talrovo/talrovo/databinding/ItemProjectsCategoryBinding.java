/*
 * Binds the item_projects_category layout. bind finds the category name, the category description
 * and a select check box by id under a ConstraintLayout root. inflate builds the layout and hands
 * its root to bind. Any missing view ends binding with a NullPointerException carrying that view's
 * resource name.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.talrovo.talrovo.R;

public final class ItemProjectsCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryDescription;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final CheckBox selectButton;

  private ItemProjectsCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryDescription, @NonNull TextView categoryName,
      @NonNull CheckBox selectButton) {
    this.rootView = rootView;
    this.categoryDescription = categoryDescription;
    this.categoryName = categoryName;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays unattached and without container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the inflater. Attaching happens through addView, which
    // throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_projects_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectsCategoryBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    // Lookups go description, name, then select button; with all three absent, the message names
    // category_description.
    missingId: {
      id = R.id.category_description;
      TextView categoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescription == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // R.id.select_button is the same constant the project item binding uses. The lookup only
      // searches under this rootView, so the two layouts do not clash.
      id = R.id.select_button;
      CheckBox selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemProjectsCategoryBinding((ConstraintLayout) rootView, categoryDescription,
          categoryName, selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
