/*
 * Gives the grid screen typed access to its main frame and its toolbar. inflate builds the layout
 * and passes the root to bind. bind finds the frame, then the toolbar, wraps the toolbar in a
 * SimpleToolbarBinding and returns the result. The first view not found stops the method with a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class GridActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMainFrame;

  /**
   * A nested binding over the view with id toolbar_GridActivity. It shares the
   * SimpleToolbarBinding class with the chat list and hearts screens, so its title is reached the
   * same way on all three.
   */
  @NonNull
  public final SimpleToolbarBinding toolbarGridActivity;

  private GridActivityBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flMainFrame,
      @NonNull SimpleToolbarBinding toolbarGridActivity) {
    this.rootView = rootView;
    this.flMainFrame = flMainFrame;
    this.toolbarGridActivity = toolbarGridActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root receives no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still handed to the inflater for layout params; the manual addView below needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported below if that view is missing.
    int id;
    missingId: {
      id = R.id.fl_MainFrame;
      FrameLayout flMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (flMainFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_GridActivity;
      View toolbarGridActivity = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGridActivity == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-id error, so a failure at this step names
      // R.id.simpleToolbarTitle rather than a grid screen id.
      SimpleToolbarBinding binding_toolbarGridActivity = SimpleToolbarBinding.bind(toolbarGridActivity);

      // The root cast runs last, so a root that is not a RelativeLayout fails with a
      // ClassCastException only after both lookups pass.
      return new GridActivityBinding((RelativeLayout) rootView, flMainFrame,
          binding_toolbarGridActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
