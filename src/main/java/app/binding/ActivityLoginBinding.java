/*
 * Wraps R.layout.activity_login in an object with typed references to its RelativeLayout root, a
 * FrameLayout and an included toolbar held as a SimpleToolbarBinding. Both inflate overloads build
 * the tree and pass it to bind, which can also take a tree inflated elsewhere and throws naming
 * the first required child it cannot find.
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

/**
 * A binding for the LoginActivity
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMainFrame;

  @NonNull
  public final SimpleToolbarBinding toolbarLoginActivity;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flMainFrame, @NonNull SimpleToolbarBinding toolbarLoginActivity) {
    this.rootView = rootView;
    this.flMainFrame = flMainFrame;
    this.toolbarLoginActivity = toolbarLoginActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the root's own layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is done
    // afterward by hand, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view; with both children absent the message names fl_MainFrame.
    missingId: {
      id = R.id.fl_MainFrame;
      FrameLayout flMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (flMainFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_LoginActivity;
      View toolbarLoginActivity = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLoginActivity == null) {
        break missingId;
      }
      // The included toolbar's root is handed to SimpleToolbarBinding.bind, and that result, not
      // the raw view, is stored.
      SimpleToolbarBinding binding_toolbarLoginActivity = SimpleToolbarBinding.bind(toolbarLoginActivity);

      return new ActivityLoginBinding((RelativeLayout) rootView, flMainFrame,
          binding_toolbarLoginActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
