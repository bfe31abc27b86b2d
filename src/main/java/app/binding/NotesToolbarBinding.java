/*
 * Gives typed access to a Toolbar-rooted view holding the toolbarBtnAddNote ImageButton and the
 * toolbarNotesTitle TextView. With no inflate method, instances come only from bind on an existing
 * view. bind casts the root first, then finds the two children by id, throwing a
 * NullPointerException that names the first one missing.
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

public final class NotesToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarBtnAddNote;

  @NonNull
  public final TextView toolbarNotesTitle;

  private NotesToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull ImageButton toolbarBtnAddNote, @NonNull TextView toolbarNotesTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarBtnAddNote = toolbarBtnAddNote;
    this.toolbarNotesTitle = toolbarNotesTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-Toolbar root throws ClassCastException even when
      // both children exist. The toolbar field and getRoot() share this object.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbarBtnAddNote;
      ImageButton toolbarBtnAddNote = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBtnAddNote == null) {
        break missingId;
      }

      id = R.id.toolbarNotesTitle;
      TextView toolbarNotesTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotesTitle == null) {
        break missingId;
      }

      return new NotesToolbarBinding((Toolbar) rootView, toolbar, toolbarBtnAddNote,
          toolbarNotesTitle);
    }
    // If toolbarBtnAddNote is missing, the title is never looked up and the message ends in
    // "<package>:id/toolbarBtnAddNote".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
