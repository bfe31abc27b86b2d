/*
 * Binds a user item view whose root is a RectCardView into eight typed fields: five images, two
 * labels and a LinearLayout. bind is the only factory. It looks up each id under the root in a
 * fixed order and either builds the binding or throws naming the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.quadaren.fridae.utils.views.RectCardView;

public final class UserItemBinding implements ViewBinding {
  @NonNull
  private final RectCardView rootView;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final ImageView iconHotted;

  @NonNull
  public final ImageView iconOnLine;

  @NonNull
  public final ImageView imgNeedPerks;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final TextView lblDistance;

  @NonNull
  public final TextView lblUserName;

  @NonNull
  public final LinearLayout userInfo;

  /**
   * Private, so every instance comes from bind after all eight lookups returned views. All fields
   * are therefore non-null.
   */
  private UserItemBinding(@NonNull RectCardView rootView, @NonNull ImageView iconFavorite,
      @NonNull ImageView iconHotted, @NonNull ImageView iconOnLine,
      @NonNull ImageView imgNeedPerks, @NonNull ImageView imgProfile, @NonNull TextView lblDistance,
      @NonNull TextView lblUserName, @NonNull LinearLayout userInfo) {
    this.rootView = rootView;
    this.iconFavorite = iconFavorite;
    this.iconHotted = iconHotted;
    this.iconOnLine = iconOnLine;
    this.imgNeedPerks = imgNeedPerks;
    this.imgProfile = imgProfile;
    this.lblDistance = lblDistance;
    this.lblUserName = lblUserName;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public RectCardView getRoot() {
    return rootView;
  }

  /**
   * The RectCardView cast runs only after all eight lookups. A root of another type therefore
   * fails with ClassCastException only when every id is present.
   */
  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    // Looks up the required children in order; the first missing id is reported by name.
    int id;
    // Each failed lookup breaks here and skips everything after it. For example, if the three
    // icons are found but imgNeedPerks is not, id stays at R.id.imgNeedPerks and the four
    // remaining lookups never run.
    missingId: {
      id = R.id.iconFavorite;
      ImageView iconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.iconHotted;
      ImageView iconHotted = ViewBindings.findChildViewById(rootView, id);
      if (iconHotted == null) {
        break missingId;
      }

      id = R.id.iconOnLine;
      ImageView iconOnLine = ViewBindings.findChildViewById(rootView, id);
      if (iconOnLine == null) {
        break missingId;
      }

      id = R.id.imgNeedPerks;
      ImageView imgNeedPerks = ViewBindings.findChildViewById(rootView, id);
      if (imgNeedPerks == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.lblDistance;
      TextView lblDistance = ViewBindings.findChildViewById(rootView, id);
      if (lblDistance == null) {
        break missingId;
      }

      id = R.id.lblUserName;
      TextView lblUserName = ViewBindings.findChildViewById(rootView, id);
      if (lblUserName == null) {
        break missingId;
      }

      // The last lookup. Its success is what lets control reach the constructor.
      id = R.id.userInfo;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      return new UserItemBinding((RectCardView) rootView, iconFavorite, iconHotted, iconOnLine,
          imgNeedPerks, imgProfile, lblDistance, lblUserName, userInfo);
    }
    // id always holds the id of the lookup that failed, since each assignment comes right before
    // its own lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
