/*
 * Turns an inflated item view whose root is a CardView into one object with a typed field for each
 * of fourteen children found by id, plus the root itself. The constructor is private, so bind is
 * the only way to get one. bind casts the root, looks up each id under it in a fixed order, and
 * either builds the binding or throws. The caller inflates the layout and keeps the result next to
 * that view tree.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class AdItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same CardView here and in cardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, exposed as a public field.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout adItem;

  @NonNull
  public final RelativeLayout click;

  @NonNull
  public final View controller;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView downloads;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button install;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageView privacy;

  @NonNull
  public final TextView rating;

  @NonNull
  public final LinearLayout rlAdDetails;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout videoContainer;

  /**
   * Only bind calls this, and only after every lookup returned a view. That is what makes the
   * NonNull marks on all fields hold.
   */
  private AdItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LinearLayout adItem, @NonNull RelativeLayout click, @NonNull View controller,
      @NonNull ImageView coverImage, @NonNull TextView desc, @NonNull TextView downloads,
      @NonNull ImageView icon, @NonNull Button install, @NonNull LinearLayout ll,
      @NonNull ImageView privacy, @NonNull TextView rating, @NonNull LinearLayout rlAdDetails,
      @NonNull TextView title, @NonNull RelativeLayout videoContainer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.adItem = adItem;
    this.click = click;
    this.controller = controller;
    this.coverImage = coverImage;
    this.desc = desc;
    this.downloads = downloads;
    this.icon = icon;
    this.install = install;
    this.ll = ll;
    this.privacy = privacy;
    this.rating = rating;
    this.rlAdDetails = rlAdDetails;
    this.title = title;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * rootView must be a CardView, because the cast runs before any id is checked. Any other root
   * type throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static AdItemBinding bind(@NonNull View rootView) {
    // Looks up the required children in order; the first missing id is reported by name.
    CardView cardView = (CardView) rootView;
    // Always holds the id of the lookup in progress, so after a break it still names the view that
    // came back null.
    int id;
    // A failed lookup breaks out of this labeled block and skips the remaining lookups and the
    // constructor. For example, if ad_item and click are found but controller is not, id stays at
    // R.id.controller and the message names that id.
    missingId: {
      id = R.id.ad_item;
      LinearLayout adItem = ViewBindings.findChildViewById(rootView, id);
      if (adItem == null) {
        break missingId;
      }

      id = R.id.click;
      RelativeLayout click = ViewBindings.findChildViewById(rootView, id);
      if (click == null) {
        break missingId;
      }

      id = R.id.controller;
      View controller = ViewBindings.findChildViewById(rootView, id);
      if (controller == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.downloads;
      TextView downloads = ViewBindings.findChildViewById(rootView, id);
      if (downloads == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.install;
      Button install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.privacy;
      ImageView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rl_ad_details;
      LinearLayout rlAdDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlAdDetails == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_container;
      RelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root is passed twice: once as the
      // private root and once as the public cardView.
      return new AdItemBinding((CardView) rootView, cardView, adItem, click, controller, coverImage,
          desc, downloads, icon, install, ll, privacy, rating, rlAdDetails, title, videoContainer);
    }
    // Converts the numeric id into its full resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout without a required id fails at bind time rather than at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
