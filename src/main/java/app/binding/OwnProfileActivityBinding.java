/*
 * Inflates the own-profile screen layout and binds it into a RelativeLayout root, a FrameLayout
 * frame and a SimpleToolbarBinding for the toolbar. inflate always ends in bind. bind can also be
 * applied to any view tree that carries the same ids.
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

public final class OwnProfileActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMainFrame;

  @NonNull
  public final SimpleToolbarBinding toolbar;

  private OwnProfileActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flMainFrame, @NonNull SimpleToolbarBinding toolbar) {
    this.rootView = rootView;
    this.flMainFrame = flMainFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and returns the root unattached.
   */
  @NonNull
  public static OwnProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OwnProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand, so the root returned is always the
    // layout's own. A parent is required when attachToParent is true, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_own_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OwnProfileActivityBinding bind(@NonNull View rootView) {
    // Looks up the required children in order; the first missing id is reported by name.
    int id;
    // If fl_MainFrame is missing, the toolbar lookup is skipped and id still holds
    // R.id.fl_MainFrame, so the error names that id.
    missingId: {
      id = R.id.fl_MainFrame;
      FrameLayout flMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (flMainFrame == null) {
        break missingId;
      }

      // The toolbar is looked up under this id and ends up in the field named toolbar.
      id = R.id.toolbarOwnProfile;
      View toolbarOwnProfile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOwnProfile == null) {
        break missingId;
      }
      // The found view becomes a SimpleToolbarBinding before the screen binding is built. That
      // call runs only after the toolbar view was found.
      SimpleToolbarBinding binding_toolbarOwnProfile = SimpleToolbarBinding.bind(toolbarOwnProfile);

      return new OwnProfileActivityBinding((RelativeLayout) rootView, flMainFrame,
          binding_toolbarOwnProfile);
    }
    // Maps the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
