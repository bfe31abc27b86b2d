/*
 * Inflates the notes screen layout and binds it into a RelativeLayout root, a FrameLayout
 * container and a nested toolbar binding. Both inflate overloads end in bind, which can also be
 * called directly on a view that is already inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class NotesActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout notesContainer;

  @NonNull
  public final NotesToolbarBinding toolbar;

  private NotesActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout notesContainer, @NonNull NotesToolbarBinding toolbar) {
    this.rootView = rootView;
    this.notesContainer = notesContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static NotesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. That way the inflater returns the layout's
    // own root, while a non-null parent still supplies layout params. attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesActivityBinding bind(@NonNull View rootView) {
    // Looks up the required children in order; the first missing id is reported by name.
    int id;
    missingId: {
      id = R.id.notesContainer;
      FrameLayout notesContainer = ViewBindings.findChildViewById(rootView, id);
      if (notesContainer == null) {
        break missingId;
      }

      // The toolbar is found under this id but stored in the field named toolbar.
      id = R.id.toolbar_NoteActivity;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the found toolbar view in its own binding type before the screen binding is built.
      // Anything that bind throws passes out of this method.
      NotesToolbarBinding binding_toolbar = NotesToolbarBinding.bind(toolbar);

      // Reached only when both lookups succeeded. The root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new NotesActivityBinding((RelativeLayout) rootView, notesContainer, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
