/*
 * Wraps a toolbar layout whose root is itself a Toolbar and which holds one title TextView. bind
 * finds the title, casts the root and returns both. There is no inflate method, so callers bind a
 * view they already hold, such as one nested in a larger layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class SimpleTitleToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView simpleToolbarTitle;

  /**
   * toolbar is the same object as rootView, so toolbar and getRoot() return the same Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private SimpleTitleToolbarBinding(@NonNull Toolbar rootView,
      @NonNull TextView simpleToolbarTitle, @NonNull Toolbar toolbar) {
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
  public static SimpleTitleToolbarBinding bind(@NonNull View rootView) {
    // The title is checked before the root is cast. A missing title is therefore reported even
    // when the root is not a Toolbar.
    View simpleToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.simpleToolbarTitle);
    if (simpleToolbarTitle == null) {
      int id = R.id.simpleToolbarTitle;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView binding_simpleToolbarTitle = (TextView) simpleToolbarTitle;

    // This cast throws a ClassCastException for any view that is not an androidx Toolbar.
    Toolbar toolbar = (Toolbar) rootView;

    return new SimpleTitleToolbarBinding((Toolbar) rootView, binding_simpleToolbarTitle, toolbar);
  }
}
