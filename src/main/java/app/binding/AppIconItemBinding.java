/*
 * Binds an item view whose root is a SquareCardView into two typed ImageView fields, through bind,
 * since the constructor is private.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.quadaren.fridae.utils.views.SquareCardView;

public final class AppIconItemBinding implements ViewBinding {
  @NonNull
  private final SquareCardView rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivIconSelected;

  private AppIconItemBinding(@NonNull SquareCardView rootView, @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivIconSelected) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.ivIconSelected = ivIconSelected;
  }

  @Override
  @NonNull
  public SquareCardView getRoot() {
    return rootView;
  }

  /**
   * The cast to SquareCardView runs only after both lookups succeed. So a missing id is reported
   * first, and a wrong root type then throws ClassCastException. If ivAppIcon is missing,
   * ivIconSelected is never looked up and the message names R.id.ivAppIcon.
   */
  @NonNull
  public static AppIconItemBinding bind(@NonNull View rootView) {
    // Looks up the required children in order; the first missing id is reported by name.
    int id;
    missingId: {
      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ivIconSelected;
      ImageView ivIconSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSelected == null) {
        break missingId;
      }

      return new AppIconItemBinding((SquareCardView) rootView, ivAppIcon, ivIconSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
