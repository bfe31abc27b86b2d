/*
 * Holds typed references to the views of the activity_imageview layout: two buttons, an inner
 * RelativeLayout, a nested SimpleTitleToolbarBinding and a HackyViewPager, all under a
 * RelativeLayout root. Either inflate builds the tree and forwards its root to bind, or bind is
 * given a root inflated elsewhere. bind resolves the five children by id in a fixed order and
 * returns a binding only when all are present. Otherwise it throws a NullPointerException carrying
 * the resource name of the first id it missed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.quadaren.fridae.utils.views.HackyViewPager;

/**
 * ViewBinding implementation for the activity_imageview.xml layout
 */
public final class ImageViewPagerBinding implements ViewBinding {
    /**
     * Returned by getRoot. The other fields are public and final, and the private constructor runs
     * only after bind found every child, so none of them is null.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final Button mainPicButton;

    @NonNull
    public final RelativeLayout actionButtonsLayout;

    @NonNull
    public final SimpleTitleToolbarBinding toolbarImageViewPager;

    @NonNull
    public final HackyViewPager viewPager;

    private ImageViewPagerBinding(@NonNull final RelativeLayout rootView, @NonNull final Button deleteButton,
                                  @NonNull final Button mainPicButton,
                                  @NonNull final RelativeLayout actionButtonsLayout,
                                  @NonNull final SimpleTitleToolbarBinding toolbarImageViewPager,
                                  @NonNull final HackyViewPager viewPager) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.mainPicButton = mainPicButton;
        this.actionButtonsLayout = actionButtonsLayout;
        this.toolbarImageViewPager = toolbarImageViewPager;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ImageViewPagerBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageViewPagerBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // Because attachToRoot is false, a given parent is used only for layout params, and
        // inflate keeps returning the layout root for bind. attachToParent true then requires a
        // non-null viewGroup for the manual addView.
        final View rootView = layoutInflater.inflate(R.layout.activity_imageview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(rootView);
        }
        return ImageViewPagerBinding.bind(rootView);
    }

    @NonNull
    public static ImageViewPagerBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btnDelete;
            final Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.btnMainPic;
            final Button mainPicButton = ViewBindings.findChildViewById(rootView, id);
            if (mainPicButton == null) {
                // Example: with btnDelete present and btnMainPic absent, the break leaves id at
                // R.id.btnMainPic. The message names that id, and the remaining three lookups are
                // skipped.
                break missingId;
            }

            id = R.id.rl_profile_img_action_buttons;
            final RelativeLayout actionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionButtonsLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_ImageViewPagerActivity;
            final View toolbarImageViewPager = ViewBindings.findChildViewById(rootView, id);
            if (toolbarImageViewPager == null) {
                break missingId;
            }
            // The toolbar is looked up as a plain View and then wrapped, so the field exposes the
            // nested binding instead of the view.
            final SimpleTitleToolbarBinding binding_toolbarImageViewPager = SimpleTitleToolbarBinding.bind(toolbarImageViewPager);

            id = R.id.view_pager;
            final HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. The cast fails if the layout
            // root is not a RelativeLayout.
            return new ImageViewPagerBinding((RelativeLayout) rootView, deleteButton, mainPicButton,
                    actionButtonsLayout, binding_toolbarImageViewPager, viewPager);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
