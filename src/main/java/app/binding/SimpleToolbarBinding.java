/*
 * Types a toolbar whose root is a Toolbar holding one TextView with id simpleToolbarTitle. The
 * chat list, grid and hearts screen bindings in this package each build one from their toolbar
 * view. bind checks the title, casts the root and returns both, throwing a NullPointerException
 * that names the id if the title is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class SimpleToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView simpleToolbarTitle;

  /**
   * toolbar is the same object as rootView; both fields exist so callers can use whichever name
   * fits.
   */
  @NonNull
  public final Toolbar toolbar;

  private SimpleToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView simpleToolbarTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.simpleToolbarTitle = simpleToolbarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleToolbarBinding bind(@NonNull View rootView) {
    // The title lookup comes first, so a missing title is reported before the root's type is
    // checked.
    View simpleToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.simpleToolbarTitle);
    if (simpleToolbarTitle == null) {
      int id = R.id.simpleToolbarTitle;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView binding_simpleToolbarTitle = (TextView) simpleToolbarTitle;

    // This cast fails with a ClassCastException if the view passed in is not an androidx Toolbar.
    Toolbar toolbar = (Toolbar) rootView;

    return new SimpleToolbarBinding((Toolbar) rootView, binding_simpleToolbarTitle, toolbar);
  }
}
