/*
 * Inflates the splash screen layout and binds it into a RelativeLayout root, an icon and a
 * RippleBackground view. The root is also exposed as container. Both inflate overloads end in
 * bind, and bind alone works on a view that is already inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.skyfishjy.library.RippleBackground;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, set from the cast in bind.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivSplashIcon;

  @NonNull
  public final RippleBackground rlSplashRipple;

  private SplashActivityBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull ImageView ivSplashIcon, @NonNull RippleBackground rlSplashRipple) {
    this.rootView = rootView;
    this.container = container;
    this.ivSplashIcon = ivSplashIcon;
    this.rlSplashRipple = rlSplashRipple;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is returned unattached.
   */
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand when asked. The returned binding
    // therefore always wraps the layout's own root, not the parent. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // Looks up the required children in order; the first missing id is reported by name.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
      // before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;
      
      id = R.id.iv_splash_icon;
      ImageView ivSplashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashIcon == null) {
        break missingId;
      }

      id = R.id.rl_splash_ripple;
      // The found view is typed as RippleBackground. A view with this id of another class would
      // fail at this assignment, not with the missing-view error.
      RippleBackground rlSplashRipple = ViewBindings.findChildViewById(rootView, id);
      if (rlSplashRipple == null) {
        break missingId;
      }

      return new SplashActivityBinding((RelativeLayout) rootView, container, ivSplashIcon,
          rlSplashRipple);
    }
    // Names whichever of the two ids failed, in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
