/*
 * Gives typed access to the views of the activity_basic_info layout. inflate builds the tree
 * detached, adds it to a parent only if asked, then passes the root to bind. bind finds each
 * required child by id and wraps the toolbar child through ToolbarBinding2.bind. It either returns
 * a binding holding them all or throws a NullPointerException naming the first id it could not
 * find.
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

public final class BasicInfoActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding2 basicInfoToolbar;

  @NonNull
  public final FrameLayout flMainFrame;

  /**
   * Private, so every instance comes from bind after all of its lookups have succeeded.
   */
  private BasicInfoActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarBinding2 basicInfoToolbar, @NonNull FrameLayout flMainFrame) {
    this.rootView = rootView;
    this.basicInfoToolbar = basicInfoToolbar;
    this.flMainFrame = flMainFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than
    // parent, which is what bind needs. parent still supplies layout params, and addView runs only
    // on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicInfoActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.basicInfoToolbar;
      View basicInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoToolbar == null) {
        break missingId;
      }
      ToolbarBinding2 binding_basicInfoToolbar = ToolbarBinding2.bind(basicInfoToolbar);

      id = R.id.fl_MainFrame;
      FrameLayout flMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (flMainFrame == null) {
        break missingId;
      }

      return new BasicInfoActivityBinding((RelativeLayout) rootView, binding_basicInfoToolbar,
          flMainFrame);
    }
    // id still holds the failed lookup's id, so a missing fl_MainFrame yields a message ending in
    // "<package>:id/fl_MainFrame".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
