/*
 * Wraps the views of the hearts layout so callers reach them as typed fields. inflate builds the
 * layout and hands its root to bind. bind looks up each required child by id in a fixed order,
 * then either returns a filled binding or throws naming the first id it could not find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

/**
 * Binds fragment_hearts, whose root is the SwipeRefreshLayout. getRoot() and swipeRefresh both
 * return that one object.
 */
public final class HeartListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView emptyText;

  private HeartListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView emptyImage,
      @NonNull RelativeLayout emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView emptyText) {
    this.root = rootView;
    this.emptyImage = emptyImage;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, and the root is added by hand afterwards, so bind always receives the
    // SwipeRefreshLayout itself.
    View root = inflater.inflate(R.layout.fragment_hearts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it holding the missing view's id. For
    // example, if rv_hearts is absent, the image and empty view are found, id is R.id.rv_hearts
    // when the break fires, and the message names that resource.
    missingId: {
      id = R.id.iv_empty_view;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.rl_EmptyView;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_hearts;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from rootView by cast rather than looked up, because the layout's root is the swipe
      // layout; a layout with another root type would make this cast throw ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_empty_view;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new HeartListBinding((SwipeRefreshLayout) rootView, emptyImage, emptyView,
          recyclerView, swipeRefresh, emptyText);
    }
    // Reached only through a break; getResourceName turns the numeric id left by the failed lookup
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
