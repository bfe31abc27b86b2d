/*
 * Binds the hearts screen's layout into one object holding its root, a content layout, the main
 * frame and a toolbar binding. inflate creates the view tree and calls bind. bind treats the root
 * itself as the content layout, then looks up the frame and the toolbar in that order. Bind throws
 * a NullPointerException naming the first id it cannot find.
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

public final class HeartsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * contentLayout and rootView refer to the same RelativeLayout, since bind assigns the root to
   * both.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout flMainFrame;

  /**
   * A SimpleToolbarBinding built from the view with id toolbar_HeartsActivity. Building it also
   * checks that the toolbar contains its title view.
   */
  @NonNull
  public final SimpleToolbarBinding toolbarHeartsActivity;

  private HeartsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull FrameLayout flMainFrame,
      @NonNull SimpleToolbarBinding toolbarHeartsActivity) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.flMainFrame = flMainFrame;
    this.toolbarHeartsActivity = toolbarHeartsActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards gives the same result as
    // attaching, but parent must be non-null in that case or addView throws.
    View root = inflater.inflate(R.layout.activity_hearts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartsActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported below if that view is missing.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with a
      // ClassCastException even when every child view exists.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.fl_MainFrame;
      FrameLayout flMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (flMainFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_HeartsActivity;
      View toolbarHeartsActivity = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeartsActivity == null) {
        break missingId;
      }
      // Nested bind; if the toolbar lacks its title, the exception comes from here and names the
      // title id.
      SimpleToolbarBinding binding_toolbarHeartsActivity = SimpleToolbarBinding.bind(toolbarHeartsActivity);

      return new HeartsActivityBinding((RelativeLayout) rootView, contentLayout, flMainFrame,
          binding_toolbarHeartsActivity);
    }
    // id is the value set just before the failing lookup; for example, R.id.fl_MainFrame when the
    // frame is absent, because the toolbar was never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
