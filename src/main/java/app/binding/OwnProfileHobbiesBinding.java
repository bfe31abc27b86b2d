/*
 * Holds typed references to the views of the fragment_own_profile_hobbies layout: six label texts,
 * a LinearLayout, six MultiSpinner widgets, an ObservableScrollView and a nested
 * ProfileEditToolbarBinding, under a RelativeLayout root. inflate builds the tree and passes its
 * root to bind, and bind can also wrap a root inflated elsewhere. bind resolves all fifteen
 * children by id in a fixed order: labels first, then the layout, spinners, scroll view and
 * toolbar. It either returns a binding with every field set or throws a NullPointerException
 * naming the first id it missed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.quadaren.fridae.utils.views.MultiSpinner;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * ViewBinding implementation for the fragment_own_profile_hobbies.xml layout
 */
public final class OwnProfileHobbiesBinding implements ViewBinding {
    /**
     * Returned by getRoot. The public fields below are final and set once by the private
     * constructor, which bind reaches only after every lookup succeeded, so none of them is ever
     * null.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView activitiesProfileLabel;

    @NonNull
    public final TextView entertainmentEditLabel;

    @NonNull
    public final TextView healthEditLabel;

    @NonNull
    public final TextView homeEditLabel;

    @NonNull
    public final TextView intoEditLabel;

    @NonNull
    public final TextView musicEditLabel;

    @NonNull
    public final LinearLayout basicsEditLayout;

    @NonNull
    public final MultiSpinner activitiesProfileSpinner;

    @NonNull
    public final MultiSpinner entertainmentProfileSpinner;

    @NonNull
    public final MultiSpinner healthProfileSpinner;

    @NonNull
    public final MultiSpinner homeProfileSpinner;

    @NonNull
    public final MultiSpinner intoProfileSpinner;

    @NonNull
    public final MultiSpinner musicProfileSpinner;

    @NonNull
    public final ObservableScrollView scrollView;

    /**
     * Holds the nested binding built from the toolbar view, so toolbar children are reached
     * through it rather than through this class.
     */
    @NonNull
    public final ProfileEditToolbarBinding toolbarOwnProfile;

    /**
     * Parameters are positional and several share a type, so swapping two TextView or MultiSpinner
     * arguments in bind would still compile and bind the wrong views.
     */
    private OwnProfileHobbiesBinding(@NonNull final RelativeLayout rootView,
                                     @NonNull final TextView activitiesProfileLabel,
                                     @NonNull final TextView entertainmentEditLabel,
                                     @NonNull final TextView healthEditLabel,
                                     @NonNull final TextView homeEditLabel,
                                     @NonNull final TextView intoEditLabel,
                                     @NonNull final TextView musicEditLabel,
                                     @NonNull final LinearLayout basicsEditLayout,
                                     @NonNull final MultiSpinner activitiesProfileSpinner,
                                     @NonNull final MultiSpinner entertainmentProfileSpinner,
                                     @NonNull final MultiSpinner healthProfileSpinner,
                                     @NonNull final MultiSpinner homeProfileSpinner,
                                     @NonNull final MultiSpinner intoProfileSpinner,
                                     @NonNull final MultiSpinner musicProfileSpinner,
                                     @NonNull final ObservableScrollView scrollView,
                                     @NonNull final ProfileEditToolbarBinding toolbarOwnProfile) {
        this.rootView = rootView;
        this.activitiesProfileLabel = activitiesProfileLabel;
        this.entertainmentEditLabel = entertainmentEditLabel;
        this.healthEditLabel = healthEditLabel;
        this.homeEditLabel = homeEditLabel;
        this.intoEditLabel = intoEditLabel;
        this.musicEditLabel = musicEditLabel;
        this.basicsEditLayout = basicsEditLayout;
        this.activitiesProfileSpinner = activitiesProfileSpinner;
        this.entertainmentProfileSpinner = entertainmentProfileSpinner;
        this.healthProfileSpinner = healthProfileSpinner;
        this.homeProfileSpinner = homeProfileSpinner;
        this.intoProfileSpinner = intoProfileSpinner;
        this.musicProfileSpinner = musicProfileSpinner;
        this.scrollView = scrollView;
        this.toolbarOwnProfile = toolbarOwnProfile;
    }

    public static OwnProfileHobbiesBinding inflate(@NonNull final LayoutInflater layoutInflater,
                                                   @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root itself, the value bind
        // needs, while a non-null viewGroup still provides layout params. attachToParent true then
        // adds the root by hand and requires viewGroup to be non-null.
        final View root = layoutInflater.inflate( R.layout.fragment_own_profile_hobbies, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return OwnProfileHobbiesBinding.bind(root);
    }

    @NonNull
    public static OwnProfileHobbiesBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Leaving this labeled block with break skips the return. Control then falls through to
        // the throw below, with id set to the lookup that failed.
        missingId: {
            id = R.id.lblActivitiesProfile;
            // findChildViewById searches the children of rootView, so the root's own id is never
            // matched, and a null result is how absence shows up.
            final TextView activitiesProfileLabel = ViewBindings.findChildViewById(rootView, id);
            if (activitiesProfileLabel == null) {
                break missingId;
            }

            id = R.id.lblEntertainmentEdit;
            final TextView entertainmentEditLabel = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentEditLabel == null) {
                // Example: if lblActivitiesProfile is found but lblEntertainmentEdit is not, id is
                // R.id.lblEntertainmentEdit at the break. That name is reported, and the thirteen
                // later lookups never run.
                break missingId;
            }

            id = R.id.lblHealthEdit;
            final TextView healthEditLabel = ViewBindings.findChildViewById(rootView, id);
            if (healthEditLabel == null) {
                break missingId;
            }

            id = R.id.lblHomeEdit;
            final TextView homeEditLabel = ViewBindings.findChildViewById(rootView, id);
            if (homeEditLabel == null) {
                break missingId;
            }

            id = R.id.lblIntoEdit;
            final TextView intoEditLabel = ViewBindings.findChildViewById(rootView, id);
            if (intoEditLabel == null) {
                break missingId;
            }

            id = R.id.lblMusicEdit;
            final TextView musicEditLabel = ViewBindings.findChildViewById(rootView, id);
            if (musicEditLabel == null) {
                break missingId;
            }

            id = R.id.lyt_basics_edit;
            final LinearLayout basicsEditLayout = ViewBindings.findChildViewById(rootView, id);
            if (basicsEditLayout == null) {
                break missingId;
            }

            // The spinners are checked after all labels, so when a label and a spinner are both
            // missing, the label's id is the one reported.
            id = R.id.mspActivitiesProfile;
            final MultiSpinner activitiesProfileSpinner = ViewBindings.findChildViewById(rootView, id);
            if (activitiesProfileSpinner == null) {
                break missingId;
            }

            id = R.id.mspEntertainmentProfile;
            final MultiSpinner entertainmentProfileSpinner = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentProfileSpinner == null) {
                break missingId;
            }

            id = R.id.mspHealthProfile;
            final MultiSpinner healthProfileSpinner = ViewBindings.findChildViewById(rootView, id);
            if (healthProfileSpinner == null) {
                break missingId;
            }

            id = R.id.mspHomeProfile;
            final MultiSpinner homeProfileSpinner = ViewBindings.findChildViewById(rootView, id);
            if (homeProfileSpinner == null) {
                break missingId;
            }

            id = R.id.mspIntoProfile;
            final MultiSpinner intoProfileSpinner = ViewBindings.findChildViewById(rootView, id);
            if (intoProfileSpinner == null) {
                break missingId;
            }

            id = R.id.mspMusicProfile;
            final MultiSpinner musicProfileSpinner = ViewBindings.findChildViewById(rootView, id);
            if (musicProfileSpinner == null) {
                break missingId;
            }

            id = R.id.scroll_update_hobbies;
            final ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // R.id.toolbarOwnProfile is also the toolbar id in OwnProfileWhatYouSeeBinding, and
            // both bindings wrap the view with this id in ProfileEditToolbarBinding.
            id = R.id.toolbarOwnProfile;
            final View toolbarOwnProfile = ViewBindings.findChildViewById(rootView, id);
            if (toolbarOwnProfile == null) {
                break missingId;
            }
            final ProfileEditToolbarBinding binding_toolbarOwnProfile = ProfileEditToolbarBinding.bind(toolbarOwnProfile);

            // Arguments must stay in constructor parameter order. The cast needs the layout root
            // to be a RelativeLayout, or a ClassCastException is thrown instead of the
            // missing-view error.
            return new OwnProfileHobbiesBinding((RelativeLayout) rootView, activitiesProfileLabel,
                    entertainmentEditLabel, healthEditLabel, homeEditLabel, intoEditLabel, musicEditLabel,
                    basicsEditLayout, activitiesProfileSpinner, entertainmentProfileSpinner,
                    healthProfileSpinner, homeProfileSpinner, intoProfileSpinner, musicProfileSpinner,
                    scrollView, binding_toolbarOwnProfile);
        }
        // getResourceName returns the full package:type/entry name, so the message identifies the
        // id unambiguously.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
