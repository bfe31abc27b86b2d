/*
 * Binds a note card whose root is a CardView: bind finds the note and date texts among the root's
 * descendants and passes them, with the root, to the private constructor, throwing if either one
 * is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class NoteCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView dateText;

  private NoteCardBinding(@NonNull CardView rootView, @NonNull TextView noteText,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.noteText = noteText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // note is looked up first, so when both texts are absent the exception names note, not
    // txtDate.
    missingId: {
      id = R.id.note;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a CardView but holds both ids fails with
      // ClassCastException.
      return new NoteCardBinding((CardView) rootView, noteText, dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
