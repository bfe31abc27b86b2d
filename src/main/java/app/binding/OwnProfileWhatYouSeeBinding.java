/*
 * Holds typed references to the views of the fragment_own_profile_whayousee layout: nine label
 * texts, a LinearLayout, an ObservableScrollView, nine Spinner widgets and a nested
 * ProfileEditToolbarBinding, under a RelativeLayout root. inflate builds the tree and passes its
 * root to bind, and bind can also wrap a root inflated elsewhere. bind resolves all twenty-one
 * children by id in this order: labels, layout, scroll view, spinners, then toolbar. It either
 * returns a binding with every field set or throws a NullPointerException naming the first id it
 * missed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * ViewBinding implementation for the fragment_own_profile_whayousee.xml layout
 */
public final class OwnProfileWhatYouSeeBinding implements ViewBinding {
    /**
     * Exposed by getRoot. Every public field below is final and assigned once by the private
     * constructor, which runs only after bind found every child, so none is ever null.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView bestAttributeLabel;

    @NonNull
    public final TextView buildLabel;

    @NonNull
    public final TextView genderLabel;

    @NonNull
    public final TextView heightLabel;

    @NonNull
    public final TextView occupationLabel;

    @NonNull
    public final TextView piercingsLabel;

    @NonNull
    public final TextView raceLabel;

    @NonNull
    public final TextView tattoosLabel;

    @NonNull
    public final TextView weightLabel;

    /**
     * The scroll view and this LinearLayout are bound as separate fields. bind does not check how
     * they nest, only that each exists somewhere below the root.
     */
    @NonNull
    public final LinearLayout seeAndDontEditLayout;

    @NonNull
    public final ObservableScrollView scrollView;

    @NonNull
    public final Spinner bestAttrSpinner;

    @NonNull
    public final Spinner buildSpinner;

    @NonNull
    public final Spinner genderSpinner;

    @NonNull
    public final Spinner heightSpinner;

    @NonNull
    public final Spinner occupationSpinner;

    @NonNull
    public final Spinner piercingsSpinner;

    @NonNull
    public final Spinner raceSpinner;

    @NonNull
    public final Spinner tattoosSpinner;

    @NonNull
    public final Spinner weightSpinner;

    /**
     * Holds the nested binding made from the toolbar view; toolbar children are reached through
     * it.
     */
    @NonNull
    public final ProfileEditToolbarBinding toolbarOwnProfile;

    /**
     * There are twenty-two positional parameters, many of the same type, so bind's argument list
     * must match this order exactly. A swapped pair of Spinner or TextView arguments still
     * compiles.
     */
    private OwnProfileWhatYouSeeBinding(@NonNull final RelativeLayout rootView,
                                        @NonNull final TextView bestAttributeLabel,
                                        @NonNull final TextView buildLabel,
                                        @NonNull final TextView genderLabel,
                                        @NonNull final TextView heightLabel,
                                        @NonNull final TextView occupationLabel,
                                        @NonNull final TextView piercingsLabel,
                                        @NonNull final TextView raceLabel,
                                        @NonNull final TextView tattoosLabel,
                                        @NonNull final TextView weightLabel,
                                        @NonNull final LinearLayout seeAndDontEditLayout,
                                        @NonNull final ObservableScrollView scrollView,
                                        @NonNull final Spinner bestAttrSpinner,
                                        @NonNull final Spinner buildSpinner,
                                        @NonNull final Spinner genderSpinner,
                                        @NonNull final Spinner heightSpinner,
                                        @NonNull final Spinner occupationSpinner,
                                        @NonNull final Spinner piercingsSpinner,
                                        @NonNull final Spinner raceSpinner,
                                        @NonNull final Spinner tattoosSpinner,
                                        @NonNull final Spinner weightSpinner,
                                        @NonNull final ProfileEditToolbarBinding toolbarOwnProfile) {
        this.rootView = rootView;
        this.bestAttributeLabel = bestAttributeLabel;
        this.buildLabel = buildLabel;
        this.genderLabel = genderLabel;
        this.heightLabel = heightLabel;
        this.occupationLabel = occupationLabel;
        this.piercingsLabel = piercingsLabel;
        this.raceLabel = raceLabel;
        this.tattoosLabel = tattoosLabel;
        this.weightLabel = weightLabel;
        this.seeAndDontEditLayout = seeAndDontEditLayout;
        this.scrollView = scrollView;
        this.bestAttrSpinner = bestAttrSpinner;
        this.buildSpinner = buildSpinner;
        this.genderSpinner = genderSpinner;
        this.heightSpinner = heightSpinner;
        this.occupationSpinner = occupationSpinner;
        this.piercingsSpinner = piercingsSpinner;
        this.raceSpinner = raceSpinner;
        this.tattoosSpinner = tattoosSpinner;
        this.weightSpinner = weightSpinner;
        this.toolbarOwnProfile = toolbarOwnProfile;
    }

    public static OwnProfileWhatYouSeeBinding inflate(@NonNull final LayoutInflater layoutInflater,
                                                      @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root that bind casts, while
        // a non-null viewGroup supplies its layout params. attachToParent true then attaches by
        // hand and needs viewGroup to be non-null.
        final View root = layoutInflater.inflate( R.layout.fragment_own_profile_whayousee, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return OwnProfileWhatYouSeeBinding.bind(root);
    }

    @NonNull
    public static OwnProfileWhatYouSeeBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break out of this labeled block skips the return and lands on the throw below, with id
        // still holding the id whose lookup returned null.
        missingId: {
            id = R.id.lblBestAttributeEdit;
            // findChildViewById looks only beneath rootView. A view therefore counts as missing
            // both when the id is absent from the layout and when it names the root itself.
            final TextView bestAttributeLabel = ViewBindings.findChildViewById(rootView, id);
            if (bestAttributeLabel == null) {
                break missingId;
            }

            id = R.id.lblBuildEdit;
            final TextView buildLabel = ViewBindings.findChildViewById(rootView, id);
            if (buildLabel == null) {
                // Example: if lblBestAttributeEdit resolves but lblBuildEdit does not, id equals
                // R.id.lblBuildEdit at the break. The message carries that name, and the nineteen
                // later lookups are skipped.
                break missingId;
            }

            id = R.id.lblGenderEdit;
            final TextView genderLabel = ViewBindings.findChildViewById(rootView, id);
            if (genderLabel == null) {
                break missingId;
            }

            id = R.id.lblHeightEdit;
            final TextView heightLabel = ViewBindings.findChildViewById(rootView, id);
            if (heightLabel == null) {
                break missingId;
            }

            id = R.id.lblOccupationEdit;
            final TextView occupationLabel = ViewBindings.findChildViewById(rootView, id);
            if (occupationLabel == null) {
                break missingId;
            }

            id = R.id.lblPiercingsEdit;
            final TextView piercingsLabel = ViewBindings.findChildViewById(rootView, id);
            if (piercingsLabel == null) {
                break missingId;
            }

            id = R.id.lblRaceEdit;
            final TextView raceLabel = ViewBindings.findChildViewById(rootView, id);
            if (raceLabel == null) {
                break missingId;
            }

            id = R.id.lblTattoosEdit;
            final TextView tattoosLabel = ViewBindings.findChildViewById(rootView, id);
            if (tattoosLabel == null) {
                break missingId;
            }

            id = R.id.lblWeightEdit;
            final TextView weightLabel = ViewBindings.findChildViewById(rootView, id);
            if (weightLabel == null) {
                break missingId;
            }

            id = R.id.lyt_see_and_dont_edit;
            final LinearLayout seeAndDontEditLayout = ViewBindings.findChildViewById(rootView, id);
            if (seeAndDontEditLayout == null) {
                break missingId;
            }

            id = R.id.scroll_update_wyou_see;
            // findChildViewById is generic and takes its type from this assignment. A view of
            // another class under this id therefore fails with a ClassCastException here rather
            // than returning null.
            final ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Spinners are resolved only after every label, the layout and the scroll view, so if
            // a label and a spinner are both missing, the label is the one reported.
            id = R.id.spnBestAttrProfile;
            final Spinner bestAttrSpinner = ViewBindings.findChildViewById(rootView, id);
            if (bestAttrSpinner == null) {
                break missingId;
            }

            id = R.id.spnBuildProfile;
            final Spinner buildSpinner = ViewBindings.findChildViewById(rootView, id);
            if (buildSpinner == null) {
                break missingId;
            }

            id = R.id.spnGenderProfile;
            final Spinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
            if (genderSpinner == null) {
                break missingId;
            }

            id = R.id.spnHeightProfile;
            final Spinner heightSpinner = ViewBindings.findChildViewById(rootView, id);
            if (heightSpinner == null) {
                break missingId;
            }

            id = R.id.spnOccupationProfile;
            final Spinner occupationSpinner = ViewBindings.findChildViewById(rootView, id);
            if (occupationSpinner == null) {
                break missingId;
            }

            id = R.id.spnPiercingsProfile;
            final Spinner piercingsSpinner = ViewBindings.findChildViewById(rootView, id);
            if (piercingsSpinner == null) {
                break missingId;
            }

            id = R.id.spnRaceProfile;
            final Spinner raceSpinner = ViewBindings.findChildViewById(rootView, id);
            if (raceSpinner == null) {
                break missingId;
            }

            // The tattoosSpinner field is bound from the view with id spnTattoesProfile, so that
            // id must keep its spelling in the layout for this lookup to succeed.
            id = R.id.spnTattoesProfile;
            final Spinner tattoosSpinner = ViewBindings.findChildViewById(rootView, id);
            if (tattoosSpinner == null) {
                break missingId;
            }

            id = R.id.spnWeightProfile;
            final Spinner weightSpinner = ViewBindings.findChildViewById(rootView, id);
            if (weightSpinner == null) {
                break missingId;
            }

            // This is the same toolbar id as in OwnProfileHobbiesBinding, and both bindings wrap
            // it in ProfileEditToolbarBinding.
            id = R.id.toolbarOwnProfile;
            final View toolbarOwnProfile = ViewBindings.findChildViewById(rootView, id);
            if (toolbarOwnProfile == null) {
                break missingId;
            }
            // The nested bind runs right after the toolbar view is found and before the
            // constructor. Any exception it raises propagates out of this method, since nothing
            // here catches it.
            final ProfileEditToolbarBinding binding_toolbarOwnProfile = ProfileEditToolbarBinding.bind(toolbarOwnProfile);

            // The cast requires the layout root to be a RelativeLayout. Any other root type raises
            // a ClassCastException here rather than the missing-view error.
            return new OwnProfileWhatYouSeeBinding((RelativeLayout) rootView, bestAttributeLabel,
                    buildLabel, genderLabel, heightLabel, occupationLabel, piercingsLabel, raceLabel,
                    tattoosLabel, weightLabel, seeAndDontEditLayout, scrollView, bestAttrSpinner,
                    buildSpinner, genderSpinner, heightSpinner, occupationSpinner, piercingsSpinner,
                    raceSpinner, tattoosSpinner, weightSpinner, binding_toolbarOwnProfile);
        }
        // getResourceName yields the full package:type/entry form, so the message identifies the
        // exact id that was absent.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
