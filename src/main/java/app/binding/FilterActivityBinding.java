/*
 * Gives the filter screen typed access to its main frame and its toolbar. inflate creates the
 * layout and passes the root to bind. bind looks up the frame first and then the toolbar, wraps
 * the toolbar in a FilterToolbarBinding and returns the result. If either lookup fails, bind stops
 * at that view and throws a NullPointerException naming its resource id.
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

public final class FilterActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flMainFrame;

  /**
   * A binding over the view found by R.id.toolbarFilter, not that view itself. Its own bind runs
   * while this object is built, so any check it makes happens at bind time.
   */
  @NonNull
  public final FilterToolbarBinding toolbarFilter;

  private FilterActivityBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flMainFrame,
      @NonNull FilterToolbarBinding toolbarFilter) {
    this.rootView = rootView;
    this.flMainFrame = flMainFrame;
    this.toolbarFilter = toolbarFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attaching; the caller places the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params during inflation; attaching happens below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported below if that view is missing.
    int id;
    // Each break leaves the block at once, so later views are never looked up and only the first
    // missing id appears in the error.
    missingId: {
      id = R.id.fl_MainFrame;
      FrameLayout flMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (flMainFrame == null) {
        break missingId;
      }

      id = R.id.toolbarFilter;
      View toolbarFilter = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilter == null) {
        break missingId;
      }
      FilterToolbarBinding binding_toolbarFilter = FilterToolbarBinding.bind(toolbarFilter);

      // The root is cast only after both lookups succeed. A root that is not a RelativeLayout and
      // also lacks a child therefore reports the missing id, not a ClassCastException.
      return new FilterActivityBinding((RelativeLayout) rootView, flMainFrame,
          binding_toolbarFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
