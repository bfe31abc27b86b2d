/*
 * Binds the notes fragment's layout, whose root is a SwipeRefreshLayout holding a RecyclerView and
 * an empty-state TextView. Only the three-argument inflate exists, so callers pass the fragment's
 * container. bind checks the recycler, takes the root itself as swipeRefresh, then checks the
 * empty-state text. It throws a NullPointerException naming the first id it does not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class NotesFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView notesRecycler;

  /**
   * swipeRefresh is the root view itself, so swipeRefresh and getRoot() return the same object.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * tvEmptyViewNotes is found by R.id.tv_empty_view_notes; the binding only holds it and never
   * toggles its visibility.
   */
  @NonNull
  public final TextView tvEmptyViewNotes;

  private NotesFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView notesRecycler, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvEmptyViewNotes) {
    this.rootView = rootView;
    this.notesRecycler = notesRecycler;
    this.swipeRefresh = swipeRefresh;
    this.tvEmptyViewNotes = tvEmptyViewNotes;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The container is used for layout params without attaching. A fragment would normally pass
    // attachToParent false, while true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported below if that view is missing.
    int id;
    missingId: {
      id = R.id.notesRecycler;
      RecyclerView notesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (notesRecycler == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A missing recycler is reported before a wrong root
      // type is noticed, but a missing empty view is reported only after the root passes this
      // cast.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_empty_view_notes;
      TextView tvEmptyViewNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewNotes == null) {
        break missingId;
      }

      return new NotesFragmentBinding((SwipeRefreshLayout) rootView, notesRecycler, swipeRefresh,
          tvEmptyViewNotes);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
