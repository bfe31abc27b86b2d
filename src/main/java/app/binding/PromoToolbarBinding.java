/*
 * Gives typed access to a Toolbar-rooted view holding the simpleToolbarTitle TextView and the
 * toolbarBtnPromoCode ImageButton. With no inflate method, instances come only from bind on an
 * existing view. bind casts the root first, then finds the title and then the button by id,
 * throwing a NullPointerException that names the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class PromoToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView simpleToolbarTitle;

  @NonNull
  public final ImageButton toolbarBtnPromoCode;

  private PromoToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull TextView simpleToolbarTitle, @NonNull ImageButton toolbarBtnPromoCode) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.simpleToolbarTitle = simpleToolbarTitle;
    this.toolbarBtnPromoCode = toolbarBtnPromoCode;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Casting before the lookups means a non-Toolbar root throws ClassCastException even when
      // both children exist. The toolbar field and getRoot() hold this same object.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.simpleToolbarTitle;
      TextView simpleToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleToolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbarBtnPromoCode;
      ImageButton toolbarBtnPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBtnPromoCode == null) {
        break missingId;
      }

      return new PromoToolbarBinding((Toolbar) rootView, toolbar, simpleToolbarTitle,
          toolbarBtnPromoCode);
    }
    // If simpleToolbarTitle is missing, toolbarBtnPromoCode is never checked and the message ends
    // in "<package>:id/simpleToolbarTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
