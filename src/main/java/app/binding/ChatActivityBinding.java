/*
 * Gives typed access to the views of the activity_chat layout. bind checks fl_MainFrame and then
 * toolbar_ChatActivity, and wraps the toolbar through SimpleToolbarBinding2.bind. It builds an
 * immutable binding, or throws naming the first missing id. inflate only creates the tree and
 * delegates to bind.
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

public final class ChatActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView and getRoot(). It is taken from a cast of the root instead of an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout flMainFrame;

  @NonNull
  public final SimpleToolbarBinding2 toolbarChatActivity;

  private ChatActivityBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull FrameLayout flMainFrame, @NonNull SimpleToolbarBinding2 toolbarChatActivity) {
    this.rootView = rootView;
    this.container = container;
    this.flMainFrame = flMainFrame;
    this.toolbarChatActivity = toolbarChatActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a RelativeLayout therefore fails with
      // ClassCastException before any missing child is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.fl_MainFrame;
      FrameLayout flMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (flMainFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_ChatActivity;
      View toolbarChatActivity = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChatActivity == null) {
        break missingId;
      }
      SimpleToolbarBinding2 binding_toolbarChatActivity = SimpleToolbarBinding2.bind(toolbarChatActivity);

      return new ChatActivityBinding((RelativeLayout) rootView, container, flMainFrame,
          binding_toolbarChatActivity);
    }
    // Only the first missing view is reported. If both children are absent, the message names
    // fl_MainFrame because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
