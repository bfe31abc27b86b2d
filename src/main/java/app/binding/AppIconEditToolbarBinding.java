/*
 * Wraps an existing Toolbar and keeps typed references to its title text and save button, so
 * callers reach them without repeated lookups. bind is the only way to build an instance. It
 * checks each child in order and fails with the name of the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class AppIconEditToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar root;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button saveButton;

  private AppIconEditToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull Button saveButton) {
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
  public static AppIconEditToolbarBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break out of the block leaves it holding the id that
    // failed. The code after the block turns that id into a readable resource name.
    int id;
    missingId: {
      id = R.id.appIconEditToolbarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself becomes the toolbar field, so toolbar and getRoot() are one object. A root
      // that is not a Toolbar throws ClassCastException here.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbarBtnSave;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new AppIconEditToolbarBinding((Toolbar) rootView, title, toolbar, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
