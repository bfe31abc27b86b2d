/*
 * Binds a vault grid item whose root is a SquareCardView into six typed fields: four images, a
 * TextView and a RelativeLayout. bind is the only factory. It looks up each id in a fixed order
 * and stops at the first one it does not find.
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
import com.quadaren.fridae.utils.views.SquareCardView;

public final class VaultItemBinding implements ViewBinding {
  @NonNull
  private final SquareCardView rootView;

  @NonNull
  public final ImageView imgAddPublic;

  /**
   * Despite its name, this field is a TextView, matching the type looked up in bind.
   */
  @NonNull
  public final TextView imgAddTex;

  @NonNull
  public final ImageView imgProfileSelected;

  @NonNull
  public final ImageView imgPublic;

  @NonNull
  public final ImageView ivVaultFlag;

  @NonNull
  public final RelativeLayout rlUploadPhoto;

  /**
   * Only bind calls this, and only after all six lookups returned views.
   */
  private VaultItemBinding(@NonNull SquareCardView rootView,
      @NonNull ImageView imgAddPublic, @NonNull TextView imgAddTex,
      @NonNull ImageView imgProfileSelected, @NonNull ImageView imgPublic,
      @NonNull ImageView ivVaultFlag, @NonNull RelativeLayout rlUploadPhoto) {
    this.rootView = rootView;
    this.imgAddPublic = imgAddPublic;
    this.imgAddTex = imgAddTex;
    this.imgProfileSelected = imgProfileSelected;
    this.imgPublic = imgPublic;
    this.ivVaultFlag = ivVaultFlag;
    this.rlUploadPhoto = rlUploadPhoto;
  }

  @Override
  @NonNull
  public SquareCardView getRoot() {
    return rootView;
  }

  /**
   * The SquareCardView cast runs only after all six lookups succeed. A wrong root type therefore
   * surfaces as ClassCastException only when every id is present.
   */
  @NonNull
  public static VaultItemBinding bind(@NonNull View rootView) {
    // Looks up the required children in order; the first missing id is reported by name.
    int id;
    // Any failed lookup jumps past the constructor to the error path. For example, if only
    // rl_uploadPhoto is missing, id stays at R.id.rl_uploadPhoto and the message names it.
    missingId: {
      id = R.id.imgAddPublic;
      ImageView imgAddPublic = ViewBindings.findChildViewById(rootView, id);
      if (imgAddPublic == null) {
        break missingId;
      }

      id = R.id.imgAddTex;
      TextView imgAddTex = ViewBindings.findChildViewById(rootView, id);
      if (imgAddTex == null) {
        break missingId;
      }

      id = R.id.imgProfileSelected;
      ImageView imgProfileSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileSelected == null) {
        break missingId;
      }

      id = R.id.imgPublic;
      ImageView imgPublic = ViewBindings.findChildViewById(rootView, id);
      if (imgPublic == null) {
        break missingId;
      }

      id = R.id.ivVaultFlag;
      ImageView ivVaultFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivVaultFlag == null) {
        break missingId;
      }

      id = R.id.rl_uploadPhoto;
      RelativeLayout rlUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadPhoto == null) {
        break missingId;
      }

      // Reached only when none of the six lookups came back null.
      return new VaultItemBinding((SquareCardView) rootView, imgAddPublic, imgAddTex,
          imgProfileSelected, imgPublic, ivVaultFlag, rlUploadPhoto);
    }
    // Turns the failed numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
