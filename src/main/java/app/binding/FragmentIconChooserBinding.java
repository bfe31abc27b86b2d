/*
 * Gives typed access to the views of the fragment_icon_chooser layout: a RecyclerView found by
 * rv_icons and a toolbar view found by toolbarIconChooser, which AppIconEditToolbarBinding.bind
 * wraps. inflate creates the tree detached and hands its root to bind. bind returns the binding or
 * throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class FragmentIconChooserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvIcons;

  @NonNull
  public final AppIconEditToolbarBinding toolbarIconChooser;

  private FragmentIconChooserBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvIcons, @NonNull AppIconEditToolbarBinding toolbarIconChooser) {
    this.rootView = rootView;
    this.rvIcons = rvIcons;
    this.toolbarIconChooser = toolbarIconChooser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here, so callers always pass a parent, which may be null,
   * and the attach flag. Passing true with a null parent fails in addView.
   */
  @NonNull
  public static FragmentIconChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_icon_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIconChooserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.rv_icons;
      RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
      if (rvIcons == null) {
        break missingId;
      }

      id = R.id.toolbarIconChooser;
      View toolbarIconChooser = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIconChooser == null) {
        break missingId;
      }
      AppIconEditToolbarBinding binding_toolbarIconChooser = AppIconEditToolbarBinding.bind(toolbarIconChooser);

      // The RelativeLayout cast is evaluated only here, after both lookups, so a wrong root type
      // surfaces only once every child was found.
      return new FragmentIconChooserBinding((RelativeLayout) rootView, rvIcons,
          binding_toolbarIconChooser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
