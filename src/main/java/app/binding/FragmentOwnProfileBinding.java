/*
 * Binds the views of the fragment_own_profile layout to typed, final fields, so callers can reach
 * each view without repeating lookups. inflate builds the view tree from that layout resource and
 * hands its root to bind. bind looks up every required child by resource id in a fixed order,
 * stops at the first one that is absent, and throws a NullPointerException naming that id. Only
 * after every lookup succeeds does bind call the private constructor, so each field of a returned
 * instance refers to a view that was found. getRoot returns the ObservableScrollView at the top of
 * the tree, and the same object is also exposed as scrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * Holds one final reference per view that bind requires from the fragment_own_profile tree, plus
 * the root. The constructor is private and is called only from bind, and bind calls it only after
 * every lookup has returned a view. No instance can therefore carry a null field. A caller that
 * wants to tolerate a missing view never gets a partial binding and has to deal with the exception
 * bind throws instead. Public fields are final, so callers can change a view's state but cannot
 * replace the view a field refers to.
 */
public final class FragmentOwnProfileBinding implements ViewBinding {
    /**
     * The tree's root, kept private and exposed through getRoot. bind casts the same rootView
     * object into this field and into scrollView, so the two always refer to one view.
     */
    private final ObservableScrollView rootScrollView;

    /**
     * Button found under R.id.btn_empty_retry. It is the first id bind checks, so a tree lacking
     * it fails immediately, and the error names btn_empty_retry whatever else is also absent.
     */
    public final Button btnEmptyRetry;

    /**
     * CardView found under R.id.card_view_basics, the second lookup. The field name drops the
     * underscores the resource id uses, so trace it in the layout by the id, not by the field
     * name.
     */
    public final CardView cardViewBasics;

    /**
     * CardView found under R.id.card_view_hobbies, third in bind's order. If both it and
     * card_view_basics are absent, only card_view_basics is reported, because that check runs
     * first and ends the chain.
     */
    public final CardView cardViewHobbies;

    /**
     * CardView found under R.id.card_view_what_you_see. This is the fourth lookup and the last of
     * the three CardView fields bind requires.
     */
    public final CardView cardViewWhatYouSee;

    /**
     * ImageButton found under R.id.ib_Basics, the fifth lookup. The id keeps its capital B and
     * resource names are case-sensitive. Renaming it in the layout to an all-lowercase form would
     * leave R.id.ib_Basics undefined, and this class would stop compiling.
     */
    public final ImageButton ibBasics;

    /**
     * ImageButton found under R.id.ib_Hobbies, the sixth lookup. Like ibBasics, its id mixes an
     * underscore with a capital letter while the field name is plain camel case.
     */
    public final ImageButton ibHobbies;

    /**
     * ImageButton found under R.id.ib_WhatYouSee, the seventh lookup and the last ImageButton.
     * After it, bind moves on to the TextViews whose names start with lbl.
     */
    public final ImageButton ibWhatYouSee;

    /**
     * TextView found under R.id.lblAboutMe. This field and the lbl fields after it, through
     * lblWhatYouSee, use their own names as ids. They are looked up eighth through thirty-third,
     * in alphabetical order.
     */
    public final TextView lblAboutMe;

    /**
     * TextView found under R.id.lblActivities, the ninth lookup. A missing lblActivities is
     * reported only if the eight earlier ids were all present.
     */
    public final TextView lblActivities;

    /**
     * TextView found under R.id.lblAge, the tenth lookup. Its id is identical to the field name,
     * as with every lbl field.
     */
    public final TextView lblAge;

    /**
     * TextView found under R.id.lblBasics, the eleventh lookup. It shares the word Basics with
     * cardViewBasics and ibBasics, but each of the three is found under its own id, and none is
     * derived from another.
     */
    public final TextView lblBasics;

    /**
     * TextView found under R.id.lblBestAttribute, the twelfth lookup. Set once in the constructor
     * and never reassigned.
     */
    public final TextView lblBestAttribute;

    /**
     * TextView found under R.id.lblBuild, the thirteenth lookup in bind's chain.
     */
    public final TextView lblBuild;

    /**
     * TextView found under R.id.lblEntertainment, the fourteenth lookup. A view carrying this id
     * but of a class other than TextView makes bind throw ClassCastException instead of the
     * missing-view error.
     */
    public final TextView lblEntertainment;

    /**
     * TextView found under R.id.lblGender, the fifteenth lookup.
     */
    public final TextView lblGender;

    /**
     * TextView found under R.id.lblHealth, the sixteenth lookup. It comes before lblHeight because
     * the lookups follow alphabetical order by name.
     */
    public final TextView lblHealth;

    /**
     * TextView found under R.id.lblHeight, the seventeenth lookup.
     */
    public final TextView lblHeight;

    /**
     * TextView found under R.id.lblHobbies, the eighteenth lookup. It is separate from
     * cardViewHobbies, ibHobbies, lytHobbies and tableHobbies, and each of those has its own
     * required id.
     */
    public final TextView lblHobbies;

    /**
     * TextView found under R.id.lblHome, the nineteenth lookup.
     */
    public final TextView lblHome;

    /**
     * TextView found under R.id.lblInto, the twentieth lookup. Its id is distinct from
     * lblIntroduction even though one name is a prefix of the other.
     */
    public final TextView lblInto;

    /**
     * TextView found under R.id.lblIntroduction, the twenty-first lookup.
     */
    public final TextView lblIntroduction;

    /**
     * TextView found under R.id.lblLanguages, the twenty-second lookup.
     */
    public final TextView lblLanguages;

    /**
     * TextView found under R.id.lblMusic, the twenty-third lookup.
     */
    public final TextView lblMusic;

    /**
     * TextView found under R.id.lblOccupation, the twenty-fourth lookup.
     */
    public final TextView lblOccupation;

    /**
     * TextView found under R.id.lblPiercings, the twenty-fifth lookup.
     */
    public final TextView lblPiercings;

    /**
     * TextView found under R.id.lblRace, the twenty-sixth lookup.
     */
    public final TextView lblRace;

    /**
     * TextView found under R.id.lblSeeking, the twenty-seventh lookup.
     */
    public final TextView lblSeeking;

    /**
     * TextView found under R.id.lblSexuality, the twenty-eighth lookup.
     */
    public final TextView lblSexuality;

    /**
     * TextView found under R.id.lblStatus, the twenty-ninth lookup.
     */
    public final TextView lblStatus;

    /**
     * TextView found under R.id.lblTattoos, the thirtieth lookup.
     */
    public final TextView lblTattoos;

    /**
     * TextView found under R.id.lblUDistance, the thirty-first lookup. The name is used exactly as
     * the layout spells it, capital U included.
     */
    public final TextView lblUDistance;

    /**
     * TextView found under R.id.lblWeight, the thirty-second lookup.
     */
    public final TextView lblWeight;

    /**
     * TextView found under R.id.lblWhatYouSee, the thirty-third lookup and the last lbl field.
     * After it, bind switches to the three LinearLayouts.
     */
    public final TextView lblWhatYouSee;

    /**
     * LinearLayout found under R.id.lyt_about_me, the thirty-fourth lookup. Here the id uses
     * underscores while the field name is camel case.
     */
    public final LinearLayout lytAboutMe;

    /**
     * LinearLayout found under R.id.lyt_hobbies, the thirty-fifth lookup.
     */
    public final LinearLayout lytHobbies;

    /**
     * LinearLayout found under R.id.lyt_what_you_see, the thirty-sixth lookup.
     */
    public final LinearLayout lytWhatYouSee;

    /**
     * RelativeLayout found under R.id.rlyt_empty_view, the thirty-seventh lookup. Like tvEmptyView
     * and btnEmptyRetry, it is required, so the binding fails even if the code that uses it never
     * shows it.
     */
    public final RelativeLayout rlytEmptyView;

    /**
     * TableRow found under R.id.rowActivities, the thirty-eighth lookup. This field and the row
     * fields after it, through rowWeight, use their names as ids and are checked alphabetically,
     * thirty-eighth to sixtieth.
     */
    public final TableRow rowActivities;

    /**
     * TableRow found under R.id.rowAge, the thirty-ninth lookup.
     */
    public final TableRow rowAge;

    /**
     * TableRow found under R.id.rowBestAttribute, the fortieth lookup.
     */
    public final TableRow rowBestAttribute;

    /**
     * TableRow found under R.id.rowBuild, the forty-first lookup.
     */
    public final TableRow rowBuild;

    /**
     * TableRow found under R.id.rowEntertainment, the forty-second lookup.
     */
    public final TableRow rowEntertainment;

    /**
     * TableRow found under R.id.rowGender, the forty-third lookup.
     */
    public final TableRow rowGender;

    /**
     * TableRow found under R.id.rowHealth, the forty-fourth lookup.
     */
    public final TableRow rowHealth;

    /**
     * TableRow found under R.id.rowHeight, the forty-fifth lookup.
     */
    public final TableRow rowHeight;

    /**
     * TableRow found under R.id.rowHome, the forty-sixth lookup.
     */
    public final TableRow rowHome;

    /**
     * TableRow found under R.id.rowInto, the forty-seventh lookup.
     */
    public final TableRow rowInto;

    /**
     * TableRow found under R.id.rowLanguages, the forty-eighth lookup.
     */
    public final TableRow rowLanguages;

    /**
     * TableRow found under R.id.rowLocation, the forty-ninth lookup. Its id is rowLocation as
     * written, and nothing in bind ties it to lblUDistance or txtULocation.
     */
    public final TableRow rowLocation;

    /**
     * TableRow found under R.id.rowMusic, the fiftieth lookup.
     */
    public final TableRow rowMusic;

    /**
     * TableRow found under R.id.rowOccupation, the fifty-first lookup.
     */
    public final TableRow rowOccupation;

    /**
     * TableRow found under R.id.rowPiercings, the fifty-second lookup.
     */
    public final TableRow rowPiercings;

    /**
     * TableRow found under R.id.rowRace, the fifty-third lookup.
     */
    public final TableRow rowRace;

    /**
     * TableRow found under R.id.rowSeeking, the fifty-fourth lookup.
     */
    public final TableRow rowSeeking;

    /**
     * TableRow found under R.id.rowSexuality, the fifty-fifth lookup.
     */
    public final TableRow rowSexuality;

    /**
     * TableRow found under R.id.rowStatus, the fifty-sixth lookup.
     */
    public final TableRow rowStatus;

    /**
     * TableRow found under R.id.rowTattoos, the fifty-seventh lookup.
     */
    public final TableRow rowTattoos;

    /**
     * TableRow found under R.id.rowTxtAboutMe, the fifty-eighth lookup. It is a TableRow, not the
     * TextView txtAboutMe, which has an id of its own.
     */
    public final TableRow rowTxtAboutMe;

    /**
     * TableRow found under R.id.rowTxtIntroduction, the fifty-ninth lookup. It is separate from
     * the TextView txtIntroduction.
     */
    public final TableRow rowTxtIntroduction;

    /**
     * TableRow found under R.id.rowWeight, the sixtieth lookup and the last TableRow.
     */
    public final TableRow rowWeight;

    /**
     * RecyclerView found under R.id.rv_Photos, the sixty-first lookup. The id keeps a capital P
     * that the field name has too, but an underscore the field drops. This binding only holds the
     * reference, so any adapter or layout manager must be set up elsewhere.
     */
    public final RecyclerView rvPhotos;

    /**
     * Not looked up. bind casts the root view itself into this field, so it is the same object
     * getRoot returns, and changes made through either reference affect one view.
     */
    public final ObservableScrollView scrollView;

    /**
     * TableLayout found under R.id.tableAboutMe, the sixty-second lookup and the first one made
     * after the root is cast into scrollView.
     */
    public final TableLayout tableAboutMe;

    /**
     * TableLayout found under R.id.tableHobbies, the sixty-third lookup.
     */
    public final TableLayout tableHobbies;

    /**
     * TableLayout found under R.id.tableWhatYouSee, the sixty-fourth lookup.
     */
    public final TableLayout tableWhatYouSee;

    /**
     * TextView found under R.id.tv_empty_view, the sixty-fifth lookup. Its id uses underscores,
     * unlike the txt fields that follow it.
     */
    public final TextView tvEmptyView;

    /**
     * TextView found under R.id.txtAboutMe, the sixty-sixth lookup. This field and the txt fields
     * after it, through txtWeight, use their names as ids and are checked alphabetically,
     * sixty-sixth to eighty-eighth.
     */
    public final TextView txtAboutMe;

    /**
     * TextView found under R.id.txtActivities, the sixty-seventh lookup.
     */
    public final TextView txtActivities;

    /**
     * TextView found under R.id.txtAge, the sixty-eighth lookup. It is distinct from lblAge, which
     * is looked up much earlier, so a layout missing both reports lblAge.
     */
    public final TextView txtAge;

    /**
     * TextView found under R.id.txtBestAttribute, the sixty-ninth lookup.
     */
    public final TextView txtBestAttribute;

    /**
     * TextView found under R.id.txtBuild, the seventieth lookup.
     */
    public final TextView txtBuild;

    /**
     * TextView found under R.id.txtEntertainment, the seventy-first lookup.
     */
    public final TextView txtEntertainment;

    /**
     * TextView found under R.id.txtGender, the seventy-second lookup.
     */
    public final TextView txtGender;

    /**
     * TextView found under R.id.txtHealth, the seventy-third lookup.
     */
    public final TextView txtHealth;

    /**
     * TextView found under R.id.txtHeight, the seventy-fourth lookup.
     */
    public final TextView txtHeight;

    /**
     * TextView found under R.id.txtHome, the seventy-fifth lookup.
     */
    public final TextView txtHome;

    /**
     * TextView found under R.id.txtInto, the seventy-sixth lookup.
     */
    public final TextView txtInto;

    /**
     * TextView found under R.id.txtIntroduction, the seventy-seventh lookup.
     */
    public final TextView txtIntroduction;

    /**
     * TextView found under R.id.txtLanguages, the seventy-eighth lookup.
     */
    public final TextView txtLanguages;

    /**
     * TextView found under R.id.txtMusic, the seventy-ninth lookup.
     */
    public final TextView txtMusic;

    /**
     * TextView found under R.id.txtOccupation, the eightieth lookup.
     */
    public final TextView txtOccupation;

    /**
     * TextView found under R.id.txtPiercings, the eighty-first lookup.
     */
    public final TextView txtPiercings;

    /**
     * TextView found under R.id.txtRace, the eighty-second lookup.
     */
    public final TextView txtRace;

    /**
     * TextView found under R.id.txtSeeking, the eighty-third lookup.
     */
    public final TextView txtSeeking;

    /**
     * TextView found under R.id.txtSexuality, the eighty-fourth lookup.
     */
    public final TextView txtSexuality;

    /**
     * TextView found under R.id.txtStatus, the eighty-fifth lookup.
     */
    public final TextView txtStatus;

    /**
     * TextView found under R.id.txtTattoos, the eighty-sixth lookup.
     */
    public final TextView txtTattoos;

    /**
     * TextView found under R.id.txtULocation, the eighty-seventh lookup. The name is used as the
     * layout spells it, capital U and L included.
     */
    public final TextView txtULocation;

    /**
     * TextView found under R.id.txtWeight, the eighty-eighth lookup and the last TextView.
     */
    public final TextView txtWeight;

    /**
     * RelativeLayout found under R.id.userProfile, the eighty-ninth and final lookup. The field
     * adds Layout to the id's name, so the layout refers to it as userProfile.
     */
    public final RelativeLayout userProfileLayout;

    /**
     * Copies each argument into the field of the same name and checks none of them. The non-null
     * guarantee comes from bind, its only caller. Arguments are positional, and most share the
     * TextView or TableRow type, so swapping two of them in bind's call still compiles but binds
     * each field to the other's view. When a view is added or removed, the parameter list, the
     * assignments and the call in bind must change together, in the same order.
     */
    private FragmentOwnProfileBinding(@NonNull ObservableScrollView rootScrollView,
            @NonNull Button btnEmptyRetry, @NonNull CardView cardViewBasics,
            @NonNull CardView cardViewHobbies, @NonNull CardView cardViewWhatYouSee,
            @NonNull ImageButton ibBasics, @NonNull ImageButton ibHobbies,
            @NonNull ImageButton ibWhatYouSee, @NonNull TextView lblAboutMe,
            @NonNull TextView lblActivities, @NonNull TextView lblAge, @NonNull TextView lblBasics,
            @NonNull TextView lblBestAttribute, @NonNull TextView lblBuild,
            @NonNull TextView lblEntertainment, @NonNull TextView lblGender,
            @NonNull TextView lblHealth, @NonNull TextView lblHeight, @NonNull TextView lblHobbies,
            @NonNull TextView lblHome, @NonNull TextView lblInto, @NonNull TextView lblIntroduction,
            @NonNull TextView lblLanguages, @NonNull TextView lblMusic,
            @NonNull TextView lblOccupation, @NonNull TextView lblPiercings,
            @NonNull TextView lblRace, @NonNull TextView lblSeeking, @NonNull TextView lblSexuality,
            @NonNull TextView lblStatus, @NonNull TextView lblTattoos,
            @NonNull TextView lblUDistance, @NonNull TextView lblWeight,
            @NonNull TextView lblWhatYouSee, @NonNull LinearLayout lytAboutMe,
            @NonNull LinearLayout lytHobbies, @NonNull LinearLayout lytWhatYouSee,
            @NonNull RelativeLayout rlytEmptyView, @NonNull TableRow rowActivities,
            @NonNull TableRow rowAge, @NonNull TableRow rowBestAttribute,
            @NonNull TableRow rowBuild, @NonNull TableRow rowEntertainment,
            @NonNull TableRow rowGender, @NonNull TableRow rowHealth, @NonNull TableRow rowHeight,
            @NonNull TableRow rowHome, @NonNull TableRow rowInto, @NonNull TableRow rowLanguages,
            @NonNull TableRow rowLocation, @NonNull TableRow rowMusic,
            @NonNull TableRow rowOccupation, @NonNull TableRow rowPiercings,
            @NonNull TableRow rowRace, @NonNull TableRow rowSeeking, @NonNull TableRow rowSexuality,
            @NonNull TableRow rowStatus, @NonNull TableRow rowTattoos,
            @NonNull TableRow rowTxtAboutMe, @NonNull TableRow rowTxtIntroduction,
            @NonNull TableRow rowWeight, @NonNull RecyclerView rvPhotos,
            @NonNull ObservableScrollView scrollView, @NonNull TableLayout tableAboutMe,
            @NonNull TableLayout tableHobbies, @NonNull TableLayout tableWhatYouSee,
            @NonNull TextView tvEmptyView, @NonNull TextView txtAboutMe,
            @NonNull TextView txtActivities, @NonNull TextView txtAge,
            @NonNull TextView txtBestAttribute, @NonNull TextView txtBuild,
            @NonNull TextView txtEntertainment, @NonNull TextView txtGender,
            @NonNull TextView txtHealth, @NonNull TextView txtHeight, @NonNull TextView txtHome,
            @NonNull TextView txtInto, @NonNull TextView txtIntroduction,
            @NonNull TextView txtLanguages, @NonNull TextView txtMusic,
            @NonNull TextView txtOccupation, @NonNull TextView txtPiercings,
            @NonNull TextView txtRace, @NonNull TextView txtSeeking, @NonNull TextView txtSexuality,
            @NonNull TextView txtStatus, @NonNull TextView txtTattoos,
            @NonNull TextView txtULocation, @NonNull TextView txtWeight,
            @NonNull RelativeLayout userProfileLayout) {
        // Receives the cast rootView, the same object bind passes again as scrollView below. The
        // private root and the public scrollView field are therefore one view.
        this.rootScrollView = rootScrollView;
        this.btnEmptyRetry = btnEmptyRetry;
        this.cardViewBasics = cardViewBasics;
        this.cardViewHobbies = cardViewHobbies;
        this.cardViewWhatYouSee = cardViewWhatYouSee;
        this.ibBasics = ibBasics;
        this.ibHobbies = ibHobbies;
        this.ibWhatYouSee = ibWhatYouSee;
        this.lblAboutMe = lblAboutMe;
        this.lblActivities = lblActivities;
        this.lblAge = lblAge;
        this.lblBasics = lblBasics;
        this.lblBestAttribute = lblBestAttribute;
        this.lblBuild = lblBuild;
        this.lblEntertainment = lblEntertainment;
        this.lblGender = lblGender;
        this.lblHealth = lblHealth;
        this.lblHeight = lblHeight;
        this.lblHobbies = lblHobbies;
        this.lblHome = lblHome;
        this.lblInto = lblInto;
        this.lblIntroduction = lblIntroduction;
        this.lblLanguages = lblLanguages;
        this.lblMusic = lblMusic;
        this.lblOccupation = lblOccupation;
        this.lblPiercings = lblPiercings;
        this.lblRace = lblRace;
        this.lblSeeking = lblSeeking;
        this.lblSexuality = lblSexuality;
        this.lblStatus = lblStatus;
        this.lblTattoos = lblTattoos;
        this.lblUDistance = lblUDistance;
        this.lblWeight = lblWeight;
        this.lblWhatYouSee = lblWhatYouSee;
        this.lytAboutMe = lytAboutMe;
        this.lytHobbies = lytHobbies;
        this.lytWhatYouSee = lytWhatYouSee;
        this.rlytEmptyView = rlytEmptyView;
        this.rowActivities = rowActivities;
        this.rowAge = rowAge;
        this.rowBestAttribute = rowBestAttribute;
        this.rowBuild = rowBuild;
        this.rowEntertainment = rowEntertainment;
        this.rowGender = rowGender;
        this.rowHealth = rowHealth;
        this.rowHeight = rowHeight;
        this.rowHome = rowHome;
        this.rowInto = rowInto;
        this.rowLanguages = rowLanguages;
        this.rowLocation = rowLocation;
        this.rowMusic = rowMusic;
        this.rowOccupation = rowOccupation;
        this.rowPiercings = rowPiercings;
        this.rowRace = rowRace;
        this.rowSeeking = rowSeeking;
        this.rowSexuality = rowSexuality;
        this.rowStatus = rowStatus;
        this.rowTattoos = rowTattoos;
        this.rowTxtAboutMe = rowTxtAboutMe;
        this.rowTxtIntroduction = rowTxtIntroduction;
        this.rowWeight = rowWeight;
        this.rvPhotos = rvPhotos;
        // Same reference as rootScrollView, from the same argument in bind's call.
        this.scrollView = scrollView;
        this.tableAboutMe = tableAboutMe;
        this.tableHobbies = tableHobbies;
        this.tableWhatYouSee = tableWhatYouSee;
        this.tvEmptyView = tvEmptyView;
        this.txtAboutMe = txtAboutMe;
        this.txtActivities = txtActivities;
        this.txtAge = txtAge;
        this.txtBestAttribute = txtBestAttribute;
        this.txtBuild = txtBuild;
        this.txtEntertainment = txtEntertainment;
        this.txtGender = txtGender;
        this.txtHealth = txtHealth;
        this.txtHeight = txtHeight;
        this.txtHome = txtHome;
        this.txtInto = txtInto;
        this.txtIntroduction = txtIntroduction;
        this.txtLanguages = txtLanguages;
        this.txtMusic = txtMusic;
        this.txtOccupation = txtOccupation;
        this.txtPiercings = txtPiercings;
        this.txtRace = txtRace;
        this.txtSeeking = txtSeeking;
        this.txtSexuality = txtSexuality;
        this.txtStatus = txtStatus;
        this.txtTattoos = txtTattoos;
        this.txtULocation = txtULocation;
        this.txtWeight = txtWeight;
        this.userProfileLayout = userProfileLayout;
    }

    /**
     * Implements ViewBinding's getRoot with the narrower ObservableScrollView return type, so
     * callers get scroll-view methods without a cast. It returns the view bind received. On
     * inflate's path that is the freshly inflated layout root, never the parent.
     */
    @Override
    @NonNull
    public ObservableScrollView getRoot() {
        return rootScrollView;
    }

    /**
     * Inflates R.layout.fragment_own_profile and binds the result, so a caller gets either a
     * complete binding or the exception bind throws. Attaching is done here by hand instead of by
     * LayoutInflater, which keeps the value handed to bind the layout's own root whether or not
     * attachToParent is set.
     */
    @NonNull
    public static FragmentOwnProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false because LayoutInflater.inflate with true returns the
        // parent rather than the inflated view, and bind needs the layout root to cast and search.
        // parent is still passed so the root gets layout parameters suited to that parent's type.
        View root = inflater.inflate(R.layout.fragment_own_profile, parent, false);
        // With attachToParent false, parent is used only for layout parameters and this branch is
        // skipped.
        if (attachToParent) {
            // addView appends the root after the parent's existing children.
            parent.addView(root);
        }
        // bind runs after the optional addView. If bind throws, the root stays in parent and no
        // binding is returned to the caller.
        return bind(root);
    }

    /**
     * Looks up every required view under rootView and builds the binding, or throws. The checks
     * form one nested chain: each found view opens the block holding the next lookup, and the
     * constructor call sits in the innermost block, so it runs only when all 89 lookups returned a
     * view. A null at any step leaves every enclosing block and reaches the code after the chain,
     * which reports that step's id. For example, with btn_empty_retry and the three cards present
     * but ib_Basics absent, id holds R.id.ib_Basics when the throw runs.
     */
    @NonNull
    public static FragmentOwnProfileBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. Each step assigns it before calling
        // findChildViewById, so after a failed lookup it still holds the view that was not found.
        // It is the only state carried from the chain to the error path.
        int id;
        // The assignment comes before the lookup so that the error path reports the failing id. If
        // it were moved inside the following if, id would still hold the previous, already found
        // view when a lookup failed.
        id = R.id.btn_empty_retry;
        // findChildViewById searches the root's children and their descendants, and returns the
        // first view with this id in child order. Its result is generic and is cast to Button at
        // this assignment. A view with this id but of another class therefore makes bind throw
        // ClassCastException here instead of the missing-view NullPointerException.
        Button btnEmptyRetry = ViewBindings.findChildViewById(rootView, R.id.btn_empty_retry);
        // A null result skips the rest of the chain, so nothing below runs and no partial binding
        // is built.
        if (btnEmptyRetry != null) {
            id = R.id.card_view_basics;
            CardView cardViewBasics = ViewBindings.findChildViewById(rootView, R.id.card_view_basics);
            if (cardViewBasics != null) {
                id = R.id.card_view_hobbies;
                CardView cardViewHobbies = ViewBindings.findChildViewById(rootView, R.id.card_view_hobbies);
                if (cardViewHobbies != null) {
                    id = R.id.card_view_what_you_see;
                    CardView cardViewWhatYouSee = ViewBindings.findChildViewById(rootView, R.id.card_view_what_you_see);
                    if (cardViewWhatYouSee != null) {
                        // The id literal must match the layout's capitalised name exactly. The
                        // field ibBasics and the constant R.id.ib_Basics differ in both case and
                        // underscore.
                        id = R.id.ib_Basics;
                        ImageButton ibBasics = ViewBindings.findChildViewById(rootView, R.id.ib_Basics);
                        if (ibBasics != null) {
                            id = R.id.ib_Hobbies;
                            ImageButton ibHobbies = ViewBindings.findChildViewById(rootView, R.id.ib_Hobbies);
                            if (ibHobbies != null) {
                                id = R.id.ib_WhatYouSee;
                                ImageButton ibWhatYouSee = ViewBindings.findChildViewById(rootView, R.id.ib_WhatYouSee);
                                if (ibWhatYouSee != null) {
                                    // From here through lblWhatYouSee, each id equals its field
                                    // name, so the constant and the local share one spelling.
                                    id = R.id.lblAboutMe;
                                    TextView lblAboutMe = ViewBindings.findChildViewById(rootView, R.id.lblAboutMe);
                                    if (lblAboutMe != null) {
                                        id = R.id.lblActivities;
                                        TextView lblActivities = ViewBindings.findChildViewById(rootView, R.id.lblActivities);
                                        if (lblActivities != null) {
                                            id = R.id.lblAge;
                                            TextView lblAge = ViewBindings.findChildViewById(rootView, R.id.lblAge);
                                            if (lblAge != null) {
                                                id = R.id.lblBasics;
                                                TextView lblBasics = ViewBindings.findChildViewById(rootView, R.id.lblBasics);
                                                if (lblBasics != null) {
                                                    id = R.id.lblBestAttribute;
                                                    TextView lblBestAttribute = ViewBindings.findChildViewById(rootView, R.id.lblBestAttribute);
                                                    if (lblBestAttribute != null) {
                                                        id = R.id.lblBuild;
                                                        TextView lblBuild = ViewBindings.findChildViewById(rootView, R.id.lblBuild);
                                                        if (lblBuild != null) {
                                                            id = R.id.lblEntertainment;
                                                            TextView lblEntertainment = ViewBindings.findChildViewById(rootView, R.id.lblEntertainment);
                                                            if (lblEntertainment != null) {
                                                                id = R.id.lblGender;
                                                                TextView lblGender = ViewBindings.findChildViewById(rootView, R.id.lblGender);
                                                                if (lblGender != null) {
                                                                    id = R.id.lblHealth;
                                                                    TextView lblHealth = ViewBindings.findChildViewById(rootView, R.id.lblHealth);
                                                                    if (lblHealth != null) {
                                                                        id = R.id.lblHeight;
                                                                        TextView lblHeight = ViewBindings.findChildViewById(rootView, R.id.lblHeight);
                                                                        if (lblHeight != null) {
                                                                            id = R.id.lblHobbies;
                                                                            TextView lblHobbies = ViewBindings.findChildViewById(rootView, R.id.lblHobbies);
                                                                            if (lblHobbies != null) {
                                                                                id = R.id.lblHome;
                                                                                TextView lblHome = ViewBindings.findChildViewById(rootView, R.id.lblHome);
                                                                                if (lblHome != null) {
                                                                                    id = R.id.lblInto;
                                                                                    TextView lblInto = ViewBindings.findChildViewById(rootView, R.id.lblInto);
                                                                                    if (lblInto != null) {
                                                                                        id = R.id.lblIntroduction;
                                                                                        TextView lblIntroduction = ViewBindings.findChildViewById(rootView, R.id.lblIntroduction);
                                                                                        if (lblIntroduction != null) {
                                                                                            id = R.id.lblLanguages;
                                                                                            TextView lblLanguages = ViewBindings.findChildViewById(rootView, R.id.lblLanguages);
                                                                                            if (lblLanguages != null) {
                                                                                                id = R.id.lblMusic;
                                                                                                TextView lblMusic = ViewBindings.findChildViewById(rootView, R.id.lblMusic);
                                                                                                if (lblMusic != null) {
                                                                                                    id = R.id.lblOccupation;
                                                                                                    TextView lblOccupation = ViewBindings.findChildViewById(rootView, R.id.lblOccupation);
                                                                                                    if (lblOccupation != null) {
                                                                                                        id = R.id.lblPiercings;
                                                                                                        TextView lblPiercings = ViewBindings.findChildViewById(rootView, R.id.lblPiercings);
                                                                                                        if (lblPiercings != null) {
                                                                                                            id = R.id.lblRace;
                                                                                                            TextView lblRace = ViewBindings.findChildViewById(rootView, R.id.lblRace);
                                                                                                            if (lblRace != null) {
                                                                                                                id = R.id.lblSeeking;
                                                                                                                TextView lblSeeking = ViewBindings.findChildViewById(rootView, R.id.lblSeeking);
                                                                                                                if (lblSeeking != null) {
                                                                                                                    id = R.id.lblSexuality;
                                                                                                                    TextView lblSexuality = ViewBindings.findChildViewById(rootView, R.id.lblSexuality);
                                                                                                                    if (lblSexuality != null) {
                                                                                                                        id = R.id.lblStatus;
                                                                                                                        TextView lblStatus = ViewBindings.findChildViewById(rootView, R.id.lblStatus);
                                                                                                                        if (lblStatus != null) {
                                                                                                                            id = R.id.lblTattoos;
                                                                                                                            TextView lblTattoos = ViewBindings.findChildViewById(rootView, R.id.lblTattoos);
                                                                                                                            if (lblTattoos != null) {
                                                                                                                                id = R.id.lblUDistance;
                                                                                                                                TextView lblUDistance = ViewBindings.findChildViewById(rootView, R.id.lblUDistance);
                                                                                                                                if (lblUDistance != null) {
                                                                                                                                    id = R.id.lblWeight;
                                                                                                                                    TextView lblWeight = ViewBindings.findChildViewById(rootView, R.id.lblWeight);
                                                                                                                                    if (lblWeight != null) {
                                                                                                                                        id = R.id.lblWhatYouSee;
                                                                                                                                        TextView lblWhatYouSee = ViewBindings.findChildViewById(rootView, R.id.lblWhatYouSee);
                                                                                                                                        if (lblWhatYouSee != null) {
                                                                                                                                            // Ids switch to underscore style for the three
                                                                                                                                            // LinearLayouts, while the locals and fields stay
                                                                                                                                            // camel case.
                                                                                                                                            id = R.id.lyt_about_me;
                                                                                                                                            LinearLayout lytAboutMe = ViewBindings.findChildViewById(rootView, R.id.lyt_about_me);
                                                                                                                                            if (lytAboutMe != null) {
                                                                                                                                                id = R.id.lyt_hobbies;
                                                                                                                                                LinearLayout lytHobbies = ViewBindings.findChildViewById(rootView, R.id.lyt_hobbies);
                                                                                                                                                if (lytHobbies != null) {
                                                                                                                                                    id = R.id.lyt_what_you_see;
                                                                                                                                                    LinearLayout lytWhatYouSee = ViewBindings.findChildViewById(rootView, R.id.lyt_what_you_see);
                                                                                                                                                    if (lytWhatYouSee != null) {
                                                                                                                                                        // The RelativeLayout under rlyt_empty_view is
                                                                                                                                                        // required like every other view, so a layout
                                                                                                                                                        // variant without it fails here even if the rest is
                                                                                                                                                        // complete.
                                                                                                                                                        id = R.id.rlyt_empty_view;
                                                                                                                                                        RelativeLayout rlytEmptyView = ViewBindings.findChildViewById(rootView, R.id.rlyt_empty_view);
                                                                                                                                                        if (rlytEmptyView != null) {
                                                                                                                                                            // The TableRow lookups use ids equal to their field
                                                                                                                                                            // names, in alphabetical order, through rowWeight.
                                                                                                                                                            id = R.id.rowActivities;
                                                                                                                                                            TableRow rowActivities = ViewBindings.findChildViewById(rootView, R.id.rowActivities);
                                                                                                                                                            if (rowActivities != null) {
                                                                                                                                                                id = R.id.rowAge;
                                                                                                                                                                TableRow rowAge = ViewBindings.findChildViewById(rootView, R.id.rowAge);
                                                                                                                                                                if (rowAge != null) {
                                                                                                                                                                    id = R.id.rowBestAttribute;
                                                                                                                                                                    TableRow rowBestAttribute = ViewBindings.findChildViewById(rootView, R.id.rowBestAttribute);
                                                                                                                                                                    if (rowBestAttribute != null) {
                                                                                                                                                                        id = R.id.rowBuild;
                                                                                                                                                                        TableRow rowBuild = ViewBindings.findChildViewById(rootView, R.id.rowBuild);
                                                                                                                                                                        if (rowBuild != null) {
                                                                                                                                                                            id = R.id.rowEntertainment;
                                                                                                                                                                            TableRow rowEntertainment = ViewBindings.findChildViewById(rootView, R.id.rowEntertainment);
                                                                                                                                                                            if (rowEntertainment != null) {
                                                                                                                                                                                id = R.id.rowGender;
                                                                                                                                                                                TableRow rowGender = ViewBindings.findChildViewById(rootView, R.id.rowGender);
                                                                                                                                                                                if (rowGender != null) {
                                                                                                                                                                                    id = R.id.rowHealth;
                                                                                                                                                                                    TableRow rowHealth = ViewBindings.findChildViewById(rootView, R.id.rowHealth);
                                                                                                                                                                                    if (rowHealth != null) {
                                                                                                                                                                                        id = R.id.rowHeight;
                                                                                                                                                                                        TableRow rowHeight = ViewBindings.findChildViewById(rootView, R.id.rowHeight);
                                                                                                                                                                                        if (rowHeight != null) {
                                                                                                                                                                                            id = R.id.rowHome;
                                                                                                                                                                                            TableRow rowHome = ViewBindings.findChildViewById(rootView, R.id.rowHome);
                                                                                                                                                                                            if (rowHome != null) {
                                                                                                                                                                                                id = R.id.rowInto;
                                                                                                                                                                                                TableRow rowInto = ViewBindings.findChildViewById(rootView, R.id.rowInto);
                                                                                                                                                                                                if (rowInto != null) {
                                                                                                                                                                                                    id = R.id.rowLanguages;
                                                                                                                                                                                                    TableRow rowLanguages = ViewBindings.findChildViewById(rootView, R.id.rowLanguages);
                                                                                                                                                                                                    if (rowLanguages != null) {
                                                                                                                                                                                                        id = R.id.rowLocation;
                                                                                                                                                                                                        TableRow rowLocation = ViewBindings.findChildViewById(rootView, R.id.rowLocation);
                                                                                                                                                                                                        if (rowLocation != null) {
                                                                                                                                                                                                            id = R.id.rowMusic;
                                                                                                                                                                                                            TableRow rowMusic = ViewBindings.findChildViewById(rootView, R.id.rowMusic);
                                                                                                                                                                                                            if (rowMusic != null) {
                                                                                                                                                                                                                id = R.id.rowOccupation;
                                                                                                                                                                                                                TableRow rowOccupation = ViewBindings.findChildViewById(rootView, R.id.rowOccupation);
                                                                                                                                                                                                                if (rowOccupation != null) {
                                                                                                                                                                                                                    id = R.id.rowPiercings;
                                                                                                                                                                                                                    TableRow rowPiercings = ViewBindings.findChildViewById(rootView, R.id.rowPiercings);
                                                                                                                                                                                                                    if (rowPiercings != null) {
                                                                                                                                                                                                                        id = R.id.rowRace;
                                                                                                                                                                                                                        TableRow rowRace = ViewBindings.findChildViewById(rootView, R.id.rowRace);
                                                                                                                                                                                                                        if (rowRace != null) {
                                                                                                                                                                                                                            id = R.id.rowSeeking;
                                                                                                                                                                                                                            TableRow rowSeeking = ViewBindings.findChildViewById(rootView, R.id.rowSeeking);
                                                                                                                                                                                                                            if (rowSeeking != null) {
                                                                                                                                                                                                                                id = R.id.rowSexuality;
                                                                                                                                                                                                                                TableRow rowSexuality = ViewBindings.findChildViewById(rootView, R.id.rowSexuality);
                                                                                                                                                                                                                                if (rowSexuality != null) {
                                                                                                                                                                                                                                    id = R.id.rowStatus;
                                                                                                                                                                                                                                    TableRow rowStatus = ViewBindings.findChildViewById(rootView, R.id.rowStatus);
                                                                                                                                                                                                                                    if (rowStatus != null) {
                                                                                                                                                                                                                                        id = R.id.rowTattoos;
                                                                                                                                                                                                                                        TableRow rowTattoos = ViewBindings.findChildViewById(rootView, R.id.rowTattoos);
                                                                                                                                                                                                                                        if (rowTattoos != null) {
                                                                                                                                                                                                                                            id = R.id.rowTxtAboutMe;
                                                                                                                                                                                                                                            TableRow rowTxtAboutMe = ViewBindings.findChildViewById(rootView, R.id.rowTxtAboutMe);
                                                                                                                                                                                                                                            if (rowTxtAboutMe != null) {
                                                                                                                                                                                                                                                id = R.id.rowTxtIntroduction;
                                                                                                                                                                                                                                                TableRow rowTxtIntroduction = ViewBindings.findChildViewById(rootView, R.id.rowTxtIntroduction);
                                                                                                                                                                                                                                                if (rowTxtIntroduction != null) {
                                                                                                                                                                                                                                                    id = R.id.rowWeight;
                                                                                                                                                                                                                                                    TableRow rowWeight = ViewBindings.findChildViewById(rootView, R.id.rowWeight);
                                                                                                                                                                                                                                                    if (rowWeight != null) {
                                                                                                                                                                                                                                                        // rv_Photos is the last lookup before the root cast.
                                                                                                                                                                                                                                                        // A missing RecyclerView with this id is reported as
                                                                                                                                                                                                                                                        // rv_Photos.
                                                                                                                                                                                                                                                        id = R.id.rv_Photos;
                                                                                                                                                                                                                                                        RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, R.id.rv_Photos);
                                                                                                                                                                                                                                                        if (rvPhotos != null) {
                                                                                                                                                                                                                                                            // The root is not searched for, because
                                                                                                                                                                                                                                                            // findChildViewById only looks below it. It is cast
                                                                                                                                                                                                                                                            // straight to ObservableScrollView instead. id is
                                                                                                                                                                                                                                                            // not updated for this step, so if rootView is of
                                                                                                                                                                                                                                                            // another type, the ClassCastException is thrown
                                                                                                                                                                                                                                                            // here and the missing-view message is never built.
                                                                                                                                                                                                                                                            ObservableScrollView scrollView = (ObservableScrollView) rootView;
                                                                                                                                                                                                                                                            // Lookups resume with the three TableLayouts, then
                                                                                                                                                                                                                                                            // tv_empty_view and the txt fields.
                                                                                                                                                                                                                                                            id = R.id.tableAboutMe;
                                                                                                                                                                                                                                                            TableLayout tableAboutMe = ViewBindings.findChildViewById(rootView, R.id.tableAboutMe);
                                                                                                                                                                                                                                                            if (tableAboutMe != null) {
                                                                                                                                                                                                                                                                id = R.id.tableHobbies;
                                                                                                                                                                                                                                                                TableLayout tableHobbies = ViewBindings.findChildViewById(rootView, R.id.tableHobbies);
                                                                                                                                                                                                                                                                if (tableHobbies != null) {
                                                                                                                                                                                                                                                                    id = R.id.tableWhatYouSee;
                                                                                                                                                                                                                                                                    TableLayout tableWhatYouSee = ViewBindings.findChildViewById(rootView, R.id.tableWhatYouSee);
                                                                                                                                                                                                                                                                    if (tableWhatYouSee != null) {
                                                                                                                                                                                                                                                                        // Underscore-style id again, unlike the txt ids that
                                                                                                                                                                                                                                                                        // follow.
                                                                                                                                                                                                                                                                        id = R.id.tv_empty_view;
                                                                                                                                                                                                                                                                        TextView tvEmptyView = ViewBindings.findChildViewById(rootView, R.id.tv_empty_view);
                                                                                                                                                                                                                                                                        if (tvEmptyView != null) {
                                                                                                                                                                                                                                                                            // From here through txtWeight, each id equals its
                                                                                                                                                                                                                                                                            // field name and the lookups run alphabetically.
                                                                                                                                                                                                                                                                            id = R.id.txtAboutMe;
                                                                                                                                                                                                                                                                            TextView txtAboutMe = ViewBindings.findChildViewById(rootView, R.id.txtAboutMe);
                                                                                                                                                                                                                                                                            if (txtAboutMe != null) {
                                                                                                                                                                                                                                                                                id = R.id.txtActivities;
                                                                                                                                                                                                                                                                                TextView txtActivities = ViewBindings.findChildViewById(rootView, R.id.txtActivities);
                                                                                                                                                                                                                                                                                if (txtActivities != null) {
                                                                                                                                                                                                                                                                                    id = R.id.txtAge;
                                                                                                                                                                                                                                                                                    TextView txtAge = ViewBindings.findChildViewById(rootView, R.id.txtAge);
                                                                                                                                                                                                                                                                                    if (txtAge != null) {
                                                                                                                                                                                                                                                                                        id = R.id.txtBestAttribute;
                                                                                                                                                                                                                                                                                        TextView txtBestAttribute = ViewBindings.findChildViewById(rootView, R.id.txtBestAttribute);
                                                                                                                                                                                                                                                                                        if (txtBestAttribute != null) {
                                                                                                                                                                                                                                                                                            id = R.id.txtBuild;
                                                                                                                                                                                                                                                                                            TextView txtBuild = ViewBindings.findChildViewById(rootView, R.id.txtBuild);
                                                                                                                                                                                                                                                                                            if (txtBuild != null) {
                                                                                                                                                                                                                                                                                                id = R.id.txtEntertainment;
                                                                                                                                                                                                                                                                                                TextView txtEntertainment = ViewBindings.findChildViewById(rootView, R.id.txtEntertainment);
                                                                                                                                                                                                                                                                                                if (txtEntertainment != null) {
                                                                                                                                                                                                                                                                                                    id = R.id.txtGender;
                                                                                                                                                                                                                                                                                                    TextView txtGender = ViewBindings.findChildViewById(rootView, R.id.txtGender);
                                                                                                                                                                                                                                                                                                    if (txtGender != null) {
                                                                                                                                                                                                                                                                                                        id = R.id.txtHealth;
                                                                                                                                                                                                                                                                                                        TextView txtHealth = ViewBindings.findChildViewById(rootView, R.id.txtHealth);
                                                                                                                                                                                                                                                                                                        if (txtHealth != null) {
                                                                                                                                                                                                                                                                                                            id = R.id.txtHeight;
                                                                                                                                                                                                                                                                                                            TextView txtHeight = ViewBindings.findChildViewById(rootView, R.id.txtHeight);
                                                                                                                                                                                                                                                                                                            if (txtHeight != null) {
                                                                                                                                                                                                                                                                                                                id = R.id.txtHome;
                                                                                                                                                                                                                                                                                                                TextView txtHome = ViewBindings.findChildViewById(rootView, R.id.txtHome);
                                                                                                                                                                                                                                                                                                                if (txtHome != null) {
                                                                                                                                                                                                                                                                                                                    id = R.id.txtInto;
                                                                                                                                                                                                                                                                                                                    TextView txtInto = ViewBindings.findChildViewById(rootView, R.id.txtInto);
                                                                                                                                                                                                                                                                                                                    if (txtInto != null) {
                                                                                                                                                                                                                                                                                                                        id = R.id.txtIntroduction;
                                                                                                                                                                                                                                                                                                                        TextView txtIntroduction = ViewBindings.findChildViewById(rootView, R.id.txtIntroduction);
                                                                                                                                                                                                                                                                                                                        if (txtIntroduction != null) {
                                                                                                                                                                                                                                                                                                                            id = R.id.txtLanguages;
                                                                                                                                                                                                                                                                                                                            TextView txtLanguages = ViewBindings.findChildViewById(rootView, R.id.txtLanguages);
                                                                                                                                                                                                                                                                                                                            if (txtLanguages != null) {
                                                                                                                                                                                                                                                                                                                                id = R.id.txtMusic;
                                                                                                                                                                                                                                                                                                                                TextView txtMusic = ViewBindings.findChildViewById(rootView, R.id.txtMusic);
                                                                                                                                                                                                                                                                                                                                if (txtMusic != null) {
                                                                                                                                                                                                                                                                                                                                    id = R.id.txtOccupation;
                                                                                                                                                                                                                                                                                                                                    TextView txtOccupation = ViewBindings.findChildViewById(rootView, R.id.txtOccupation);
                                                                                                                                                                                                                                                                                                                                    if (txtOccupation != null) {
                                                                                                                                                                                                                                                                                                                                        id = R.id.txtPiercings;
                                                                                                                                                                                                                                                                                                                                        TextView txtPiercings = ViewBindings.findChildViewById(rootView, R.id.txtPiercings);
                                                                                                                                                                                                                                                                                                                                        if (txtPiercings != null) {
                                                                                                                                                                                                                                                                                                                                            id = R.id.txtRace;
                                                                                                                                                                                                                                                                                                                                            TextView txtRace = ViewBindings.findChildViewById(rootView, R.id.txtRace);
                                                                                                                                                                                                                                                                                                                                            if (txtRace != null) {
                                                                                                                                                                                                                                                                                                                                                id = R.id.txtSeeking;
                                                                                                                                                                                                                                                                                                                                                TextView txtSeeking = ViewBindings.findChildViewById(rootView, R.id.txtSeeking);
                                                                                                                                                                                                                                                                                                                                                if (txtSeeking != null) {
                                                                                                                                                                                                                                                                                                                                                    id = R.id.txtSexuality;
                                                                                                                                                                                                                                                                                                                                                    TextView txtSexuality = ViewBindings.findChildViewById(rootView, R.id.txtSexuality);
                                                                                                                                                                                                                                                                                                                                                    if (txtSexuality != null) {
                                                                                                                                                                                                                                                                                                                                                        id = R.id.txtStatus;
                                                                                                                                                                                                                                                                                                                                                        TextView txtStatus = ViewBindings.findChildViewById(rootView, R.id.txtStatus);
                                                                                                                                                                                                                                                                                                                                                        if (txtStatus != null) {
                                                                                                                                                                                                                                                                                                                                                            id = R.id.txtTattoos;
                                                                                                                                                                                                                                                                                                                                                            TextView txtTattoos = ViewBindings.findChildViewById(rootView, R.id.txtTattoos);
                                                                                                                                                                                                                                                                                                                                                            if (txtTattoos != null) {
                                                                                                                                                                                                                                                                                                                                                                id = R.id.txtULocation;
                                                                                                                                                                                                                                                                                                                                                                TextView txtULocation = ViewBindings.findChildViewById(rootView, R.id.txtULocation);
                                                                                                                                                                                                                                                                                                                                                                if (txtULocation != null) {
                                                                                                                                                                                                                                                                                                                                                                    id = R.id.txtWeight;
                                                                                                                                                                                                                                                                                                                                                                    TextView txtWeight = ViewBindings.findChildViewById(rootView, R.id.txtWeight);
                                                                                                                                                                                                                                                                                                                                                                    if (txtWeight != null) {
                                                                                                                                                                                                                                                                                                                                                                        // The final id is userProfile, while the local and
                                                                                                                                                                                                                                                                                                                                                                        // field are called userProfileLayout, so the layout
                                                                                                                                                                                                                                                                                                                                                                        // must carry the shorter name.
                                                                                                                                                                                                                                                                                                                                                                        id = R.id.userProfile;
                                                                                                                                                                                                                                                                                                                                                                        RelativeLayout userProfileLayout = ViewBindings.findChildViewById(rootView, R.id.userProfile);
                                                                                                                                                                                                                                                                                                                                                                        // Only this innermost branch returns. Every other
                                                                                                                                                                                                                                                                                                                                                                        // path through the chain ends at the throw below.
                                                                                                                                                                                                                                                                                                                                                                        if (userProfileLayout != null) {
                                                                                                                                                                                                                                                                                                                                                                            // rootView is cast a second time for rootScrollView.
                                                                                                                                                                                                                                                                                                                                                                            // The cast before tableAboutMe already checked its
                                                                                                                                                                                                                                                                                                                                                                            // type, so this one cannot fail, and the object goes
                                                                                                                                                                                                                                                                                                                                                                            // in as both the root and scrollView. Argument order
                                                                                                                                                                                                                                                                                                                                                                            // mirrors the constructor's parameter list exactly.
                                                                                                                                                                                                                                                                                                                                                                            return new FragmentOwnProfileBinding((ObservableScrollView) rootView,
                                                                                                                                                                                                                                                                                                                                                                                    btnEmptyRetry, cardViewBasics, cardViewHobbies, cardViewWhatYouSee,
                                                                                                                                                                                                                                                                                                                                                                                    ibBasics, ibHobbies, ibWhatYouSee, lblAboutMe, lblActivities, lblAge, lblBasics,
                                                                                                                                                                                                                                                                                                                                                                                    lblBestAttribute, lblBuild, lblEntertainment, lblGender, lblHealth, lblHeight,
                                                                                                                                                                                                                                                                                                                                                                                    lblHobbies, lblHome, lblInto, lblIntroduction, lblLanguages, lblMusic,
                                                                                                                                                                                                                                                                                                                                                                                    lblOccupation, lblPiercings, lblRace, lblSeeking, lblSexuality, lblStatus,
                                                                                                                                                                                                                                                                                                                                                                                    lblTattoos, lblUDistance, lblWeight, lblWhatYouSee, lytAboutMe, lytHobbies,
                                                                                                                                                                                                                                                                                                                                                                                    lytWhatYouSee, rlytEmptyView, rowActivities, rowAge, rowBestAttribute, rowBuild,
                                                                                                                                                                                                                                                                                                                                                                                    rowEntertainment, rowGender, rowHealth, rowHeight, rowHome, rowInto, rowLanguages,
                                                                                                                                                                                                                                                                                                                                                                                    rowLocation, rowMusic, rowOccupation, rowPiercings, rowRace, rowSeeking,
                                                                                                                                                                                                                                                                                                                                                                                    rowSexuality, rowStatus, rowTattoos, rowTxtAboutMe, rowTxtIntroduction, rowWeight,
                                                                                                                                                                                                                                                                                                                                                                                    rvPhotos, scrollView, tableAboutMe, tableHobbies, tableWhatYouSee, tvEmptyView,
                                                                                                                                                                                                                                                                                                                                                                                    txtAboutMe, txtActivities, txtAge, txtBestAttribute, txtBuild, txtEntertainment,
                                                                                                                                                                                                                                                                                                                                                                                    txtGender, txtHealth, txtHeight, txtHome, txtInto, txtIntroduction, txtLanguages,
                                                                                                                                                                                                                                                                                                                                                                                    txtMusic, txtOccupation, txtPiercings, txtRace, txtSeeking, txtSexuality,
                                                                                                                                                                                                                                                                                                                                                                                    txtStatus, txtTattoos, txtULocation, txtWeight, userProfileLayout);
                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, because the innermost block returns.
        // getResourceName turns the numeric id into its package:type/entry form. A missing lblAge,
        // for example, gives a name ending in id/lblAge, which is readable in a crash log, unlike
        // the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown from bind and so from inflate as well. No binding object exists for the caller
        // afterwards, and the views found before the failure are still in the tree but held by no
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
