/*
 * Wraps R.layout.activity_main, whose root is a DrawerLayout, in an object with typed references
 * to a FrameLayout, a NavigationView, a second FrameLayout and an included toolbar held as a
 * MainToolbarBinding. Both inflate overloads end in bind, which casts the root, resolves the
 * children in a fixed order and throws with the resource name of the first one missing. All fields
 * are final and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.google.android.material.navigation.NavigationView;

/**
 * A binding for the Main Activity
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView; bind fills both from casts of the one root view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flMainFrame;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final FrameLayout sponsorContainer;

  @NonNull
  public final MainToolbarBinding toolbarMain;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout flMainFrame, @NonNull NavigationView navigationView,
      @NonNull FrameLayout sponsorContainer, @NonNull MainToolbarBinding toolbarMain) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.flMainFrame = flMainFrame;
    this.navigationView = navigationView;
    this.sponsorContainer = sponsorContainer;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterward by hand, so attachToParent true requires a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The drawer is the root itself rather than a child, so it comes from a cast instead of a
      // search; a root of another type throws ClassCastException before any child is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fl_MainFrame;
      FrameLayout flMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (flMainFrame == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.sponsorContainer;
      FrameLayout sponsorContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsorContainer == null) {
        break missingId;
      }

      id = R.id.toolbarMain;
      View toolbarMain = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMain == null) {
        break missingId;
      }
      // The included toolbar's root is wrapped in a MainToolbarBinding only after the search found
      // it.
      MainToolbarBinding binding_toolbarMain = MainToolbarBinding.bind(toolbarMain);

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, flMainFrame,
          navigationView, sponsorContainer, binding_toolbarMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
