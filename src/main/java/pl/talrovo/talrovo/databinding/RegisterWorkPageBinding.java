/*
 * Gives typed access to the register_work_page layout: a ConstraintLayout root with a card, a
 * footer, a progress indicator, a loader container with its text, and a RecyclerView. Either
 * inflate overload builds the tree and hands the root to bind. bind looks up the six ids in field
 * order and calls the private constructor only when every view is present, so each public field is
 * non-null for the life of the binding.
 */
package pl.talrovo.talrovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import pl.talrovo.talrovo.R;
import pl.talrovo.talrovo.presentation.views.footer.FooterView;

public final class RegisterWorkPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView background;

  @NonNull
  public final FooterView footer;

  @NonNull
  public final CircularProgressIndicator indication;

  /**
   * The id loader also appears in LoginPageBinding, where it is a FrameLayout; in this layout the
   * same id must resolve to a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout loader;

  @NonNull
  public final TextView loaderText;

  @NonNull
  public final RecyclerView workElementsList;

  private RegisterWorkPageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView background,
      @NonNull FooterView footer, @NonNull CircularProgressIndicator indication,
      @NonNull ConstraintLayout loader, @NonNull TextView loaderText,
      @NonNull RecyclerView workElementsList) {
    this.rootView = rootView;
    this.background = background;
    this.footer = footer;
    this.indication = indication;
    this.loader = loader;
    this.loaderText = loaderText;
    this.workElementsList = workElementsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterWorkPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterWorkPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the page root itself, which bind needs. A true
    // attachToParent then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.register_work_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterWorkPageBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.background;
      // findChildViewById is generic, so a view of another type under this id throws
      // ClassCastException at the assignment rather than being treated as missing.
      CardView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.footer;
      FooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.indication;
      CircularProgressIndicator indication = ViewBindings.findChildViewById(rootView, id);
      if (indication == null) {
        break missingId;
      }

      id = R.id.loader;
      ConstraintLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loaderText;
      TextView loaderText = ViewBindings.findChildViewById(rootView, id);
      if (loaderText == null) {
        break missingId;
      }

      id = R.id.work_elements_list;
      RecyclerView workElementsList = ViewBindings.findChildViewById(rootView, id);
      if (workElementsList == null) {
        break missingId;
      }

      return new RegisterWorkPageBinding((ConstraintLayout) rootView, background, footer,
          indication, loader, loaderText, workElementsList);
    }
    // For example, when loaderText is missing but the four earlier views exist, the message names
    // loaderText, and work_elements_list is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
