/*
 * Binds the grid layout, whose root is a CoordinatorLayout. It holds references to an app bar, a
 * search toolbar and SearchView, a SwipeRefreshLayout, the grid RecyclerView and the empty-state
 * layout, icon and text. Both inflate overloads end in bind. bind resolves each child by id in a
 * fixed order and returns the binding only when all eight are found; otherwise it throws a
 * NullPointerException that names the first absent id. Here the refresh layout is a child found by
 * id, whereas in ChatListBinding it is the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.google.android.material.appbar.AppBarLayout;

public final class GridBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RecyclerView gridList;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView emptyText;

  private GridBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull SearchView searchView, @NonNull ImageView emptyIcon,
      @NonNull RelativeLayout emptyLayout, @NonNull RecyclerView gridList,
      @NonNull Toolbar searchToolbar, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView emptyText) {
    this.root = rootView;
    this.appBar = appBar;
    this.searchView = searchView;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.gridList = gridList;
    this.searchToolbar = searchToolbar;
    this.swipeRefresh = swipeRefresh;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Passing a null parent means the inflated root gets no layout params generated from a parent
   * and is never attached. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static GridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens in the next step, and a
    // null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridBinding bind(@NonNull View rootView) {
    int id;
    // iv_empty_view, rl_EmptyView and tv_empty_view are the same ids ChatListBinding uses. Each
    // binding searches only below the root it is given, so the two layouts resolve them
    // separately.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appbar_searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.iv_empty_view;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.rl_EmptyView;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_GridFragment;
      RecyclerView gridList = ViewBindings.findChildViewById(rootView, id);
      if (gridList == null) {
        break missingId;
      }

      id = R.id.search_appbar;
      Toolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.srl_GridFragment;
      // The refresh layout is found by id, not taken from the root, so here it is a different
      // object from getRoot().
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a CoordinatorLayout throws ClassCastException
      // only after all eight lookups have succeeded.
      return new GridBinding((CoordinatorLayout) rootView, appBar, searchView, emptyIcon,
          emptyLayout, gridList, searchToolbar, swipeRefresh, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
