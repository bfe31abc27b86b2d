/*
 * Wraps R.layout.fragment_vaults in an object exposing its SwipeRefreshLayout root, a RecyclerView
 * and an empty-state group of a RelativeLayout, ImageView and TextView. inflate builds the tree
 * and passes it to bind, which searches the children in a fixed order and throws with the resource
 * name of the first one missing. The root is reachable both through getRoot and through the
 * swipeRefreshLayout field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

/**
 * A binding for the Vaults Fragment
 */
public final class FragmentVaultsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView ivEmptyView;

  @NonNull
  public final RelativeLayout rlEmptyView;

  @NonNull
  public final RecyclerView rvVaultFragment;

  /**
   * Same object as rootView; bind sets both from casts of the root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvEmptyView;

  private FragmentVaultsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView ivEmptyView, @NonNull RelativeLayout rlEmptyView,
      @NonNull RecyclerView rvVaultFragment, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.ivEmptyView = ivEmptyView;
    this.rlEmptyView = rlEmptyView;
    this.rvVaultFragment = rvVaultFragment;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVaultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added by hand with addView
    // after inflating.
    View root = inflater.inflate(R.layout.fragment_vaults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVaultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order below; if both iv_empty_view and tv_empty_view are absent the
      // message names iv_empty_view, because id is set before each search.
      id = R.id.iv_empty_view;
      ImageView ivEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyView == null) {
        break missingId;
      }

      id = R.id.rl_EmptyView;
      RelativeLayout rlEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyView == null) {
        break missingId;
      }

      id = R.id.rv_VaultFragment;
      RecyclerView rvVaultFragment = ViewBindings.findChildViewById(rootView, id);
      if (rvVaultFragment == null) {
        break missingId;
      }

      // The root is not a child, so it is cast rather than searched; a root that is not a
      // SwipeRefreshLayout throws ClassCastException here, after three children were found.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tv_empty_view;
      TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      return new FragmentVaultsBinding((SwipeRefreshLayout) rootView, ivEmptyView, rlEmptyView,
          rvVaultFragment, swipeRefreshLayout, tvEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
