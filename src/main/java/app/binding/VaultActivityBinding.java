/*
 * Inflates the vault screen layout and binds it into a RelativeLayout root, a FrameLayout frame
 * and a SimpleToolbarBinding. Both inflate overloads end in bind, which also works on a view tree
 * that is already inflated.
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

public final class VaultActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMainFrame;

  @NonNull
  public final SimpleToolbarBinding toolbar;

  private VaultActivityBinding(@NonNull RelativeLayout rootView,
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
   * Inflates without a parent and returns the root unattached.
   */
  @NonNull
  public static VaultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand, so bind always receives the layout's own root. A parent
    // must be given when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_vault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaultActivityBinding bind(@NonNull View rootView) {
    // Looks up the required children in order; the first missing id is reported by name.
    int id;
    missingId: {
      id = R.id.fl_MainFrame;
      FrameLayout flMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (flMainFrame == null) {
        break missingId;
      }

      // This screen finds its toolbar under the plain toolbar id.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar view was found. Whatever SimpleToolbarBinding.bind throws
      // propagates to the caller.
      SimpleToolbarBinding binding_toolbar = SimpleToolbarBinding.bind(toolbar);

      return new VaultActivityBinding((RelativeLayout) rootView, flMainFrame, binding_toolbar);
    }
    // Names fl_MainFrame or toolbar, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
