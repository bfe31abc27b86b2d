/*
 * Wraps an existing Toolbar and keeps references to its title text and an ImageButton save
 * control. bind is the only way to build an instance, and it fails with the name of the first
 * absent child id. The toolbar field and getRoot() are the same object, cast from the argument.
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

public final class ProfileEditToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar root;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton saveButton;

  private ProfileEditToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull ImageButton saveButton) {
    this.root = rootView;
    this.title = title;
    this.toolbar = toolbar;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return root;
  }

  @NonNull
  public static ProfileEditToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profileEditToolbarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbarBtnSave;
      // AppIconEditToolbarBinding also uses toolbarBtnSave, where the view must be a Button; here
      // it must be an ImageButton. Each layout decides which class backs the id, and a mismatch
      // throws ClassCastException rather than the missing-view exception.
      ImageButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new ProfileEditToolbarBinding((Toolbar) rootView, title, toolbar, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
