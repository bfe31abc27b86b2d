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

/**
 * Views of R.layout.activity_settings, shaped like the own-profile and vault bindings. It differs
 * only in layout and in toolbar id.
 */
public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMainFrame;

  @NonNull
  public final SimpleToolbarBinding toolbar;

  private SettingsActivityBinding(@NonNull RelativeLayout rootView,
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

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the layout root, not parent. Attaching follows
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Looks up the required children in order; the first missing id is reported by name.
    int id;
    missingId: {
      id = R.id.fl_MainFrame;
      FrameLayout flMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (flMainFrame == null) {
        break missingId;
      }

      // toolbarSettings maps to the field toolbar. A renamed id in the layout must be changed here
      // too.
      id = R.id.toolbarSettings;
      View toolbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettings == null) {
        break missingId;
      }
      SimpleToolbarBinding binding_toolbarSettings = SimpleToolbarBinding.bind(toolbarSettings);

      return new SettingsActivityBinding((RelativeLayout) rootView, flMainFrame,
          binding_toolbarSettings);
    }
    // For example, a missing toolbar gives "Missing required view with ID:
    // <package>:id/toolbarSettings".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
