/*
 * Binds R.layout.activity_lock to typed fields. inflate creates the layout and passes its root to
 * bind. bind looks up the BlurLockView and then the fingerprint icon by id, and throws a
 * NullPointerException naming the first id it cannot find. The root must be a RelativeLayout,
 * because bind casts it to one.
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

import com.nightonke.blurlockview.BlurLockView;
import com.quadaren.fridae.R;

/**
 * Views of R.layout.activity_lock: the PIN pad and the fingerprint icon, both required.
 */
public final class LockActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlurLockView blurLockView;

  @NonNull
  public final ImageView fingerprintIcon;

  private LockActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull BlurLockView blurLockView, @NonNull ImageView fingerprintIcon) {
    this.rootView = rootView;
    this.blurLockView = blurLockView;
    this.fingerprintIcon = fingerprintIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so the view passed to bind
    // is the layout's own root rather than parent. Asking to attach with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockActivityBinding bind(@NonNull View rootView) {
    // id always holds the id searched most recently, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.blurLockView;
      BlurLockView blurLockView = ViewBindings.findChildViewById(rootView, id);
      if (blurLockView == null) {
        break missingId;
      }

      id = R.id.fingerprintIcon;
      ImageView fingerprintIcon = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new LockActivityBinding((RelativeLayout) rootView, blurLockView, fingerprintIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
