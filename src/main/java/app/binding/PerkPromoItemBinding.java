/*
 * Binds a promo row whose root is a RelativeLayout into a radio button and two text fields,
 * exposing the root as container too. bind is the only factory.
 */
package app.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class PerkPromoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, cast rather than found.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RadioButton rbPerkItem;

  @NonNull
  public final TextView txtPromoName;

  @NonNull
  public final TextView txtPromoPrice;

  private PerkPromoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RadioButton rbPerkItem,
      @NonNull TextView txtPromoName, @NonNull TextView txtPromoPrice) {
    this.rootView = rootView;
    this.container = container;
    this.rbPerkItem = rbPerkItem;
    this.txtPromoName = txtPromoName;
    this.txtPromoPrice = txtPromoPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerkPromoItemBinding bind(@NonNull View rootView) {
    // Looks up the required children in order; the first missing id is reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup and before id is first set. The error path below is
      // therefore reached only after id has been assigned by a failed lookup, and a root of the
      // wrong type throws ClassCastException instead.
      RelativeLayout container = (RelativeLayout) rootView;
      
      id = R.id.rb_perk_item;
      RadioButton rbPerkItem = ViewBindings.findChildViewById(rootView, id);
      if (rbPerkItem == null) {
        break missingId;
      }

      id = R.id.txtPromoName;
      TextView txtPromoName = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoName == null) {
        break missingId;
      }

      // If this is the only missing view, id stays at R.id.txtPromoPrice and the message names it.
      id = R.id.txtPromoPrice;
      TextView txtPromoPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoPrice == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new PerkPromoItemBinding((RelativeLayout) rootView, container, rbPerkItem, txtPromoName,
          txtPromoPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
