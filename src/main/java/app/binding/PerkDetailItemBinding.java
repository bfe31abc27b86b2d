/*
 * Binds a perk detail row whose root is a RelativeLayout into an icon, a title and a detail text.
 * The root itself is also exposed as container. bind is the only factory, since the constructor is
 * private.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class PerkDetailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPerkIcon;

  /**
   * Same object as rootView. bind casts the root into it instead of looking it up.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView txtPerkDetail;

  @NonNull
  public final TextView txtPerkTitle;

  private PerkDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPerkIcon, @NonNull RelativeLayout container,
      @NonNull TextView txtPerkDetail, @NonNull TextView txtPerkTitle) {
    this.rootView = rootView;
    this.ivPerkIcon = ivPerkIcon;
    this.container = container;
    this.txtPerkDetail = txtPerkDetail;
    this.txtPerkTitle = txtPerkTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Three lookups and one cast run in the order shown. The first lookup that comes back null stops
   * the rest.
   */
  @NonNull
  public static PerkDetailItemBinding bind(@NonNull View rootView) {
    // Looks up the required children in order; the first missing id is reported by name.
    int id;
    missingId: {
      id = R.id.iv_perk_icon;
      ImageView ivPerkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPerkIcon == null) {
        break missingId;
      }

      // This cast runs after the icon lookup. A missing iv_perk_icon is therefore reported before
      // a root of the wrong type throws ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;
      
      id = R.id.txt_perk_detail;
      TextView txtPerkDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtPerkDetail == null) {
        break missingId;
      }

      id = R.id.txt_perk_title;
      TextView txtPerkTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPerkTitle == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through container, as the public field.
      return new PerkDetailItemBinding((RelativeLayout) rootView, ivPerkIcon, container,
          txtPerkDetail, txtPerkTitle);
    }
    // id holds whichever of the three ids failed. For example, if the icon and detail are found
    // but the title is not, the message names txt_perk_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
