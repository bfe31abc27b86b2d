/*
 * Holds typed references to the chat list screen's views, so callers need no id lookups or casts
 * of their own. inflate builds the layout and hands its root to bind. bind finds the main frame
 * and then the toolbar, wraps the toolbar in its own SimpleToolbarBinding and returns one object
 * of final fields. If a view is missing, bind throws a NullPointerException that names that view's
 * id.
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

public final class ChatListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * contentLayout is the same object as the root view, cast to RelativeLayout in bind, so a change
   * made through either reference affects the same layout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout flMainFrame;

  /**
   * A nested binding for the included toolbar, not the raw view. Its title view is checked while
   * this binding is built, so a finished object always has one.
   */
  @NonNull
  public final SimpleToolbarBinding toolbarChatlistActivity;

  private ChatListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull FrameLayout flMainFrame,
      @NonNull SimpleToolbarBinding toolbarChatlistActivity) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.flMainFrame = flMainFrame;
    this.toolbarChatlistActivity = toolbarChatlistActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root gets no layout params from a parent and stays
    // detached from any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even though attach is false, so the inflater can build layout params that
    // fit it; attaching is then done by hand below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_chatlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported below if that view is missing.
    int id;
    missingId: {
      // The root doubles as contentLayout. A root that is not a RelativeLayout fails here with a
      // ClassCastException before any id is checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.fl_MainFrame;
      FrameLayout flMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (flMainFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_ChatListActivity;
      View toolbarChatlistActivity = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChatlistActivity == null) {
        break missingId;
      }
      // SimpleToolbarBinding.bind runs its own check for the title view, so a toolbar without a
      // title fails here with an error naming R.id.simpleToolbarTitle.
      SimpleToolbarBinding binding_toolbarChatlistActivity = SimpleToolbarBinding.bind(toolbarChatlistActivity);

      return new ChatListActivityBinding((RelativeLayout) rootView, contentLayout, flMainFrame,
          binding_toolbarChatlistActivity);
    }
    // This is reached only through a break. id still holds the lookup that returned null: for
    // example, R.id.toolbar_ChatListActivity when the frame was found but the toolbar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
