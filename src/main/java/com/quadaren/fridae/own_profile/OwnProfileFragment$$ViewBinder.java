/*
 * Connects an OwnProfileFragment to the views of its layout through ButterKnife's Finder: bind
 * looks up each resource id in the given source, casts the found view and stores it in a field of
 * the fragment, and unbind clears those same fields. The two methods must stay in step, since each
 * field that bind sets is one that unbind resets. bind has to run before the fragment reads any of
 * these fields, and after unbind each of them reads as null. The fields are written directly, so
 * the fragment must declare them with at least package visibility in this package.
 */
package com.quadaren.fridae.own_profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * The bound on T lets this binder serve OwnProfileFragment or a subclass, and each assignment
 * below takes its type from the field as T declares it.
 */
public class OwnProfileFragment$$ViewBinder<T extends com.quadaren.fridae.own_profile.OwnProfileFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches, such as a View or an Activity. Every lookup is
     * required, so a layout lacking any id stops binding with an exception at that lookup, leaving
     * the earlier fields set and the later ones untouched.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup; it only carries a view from the find call to the
        // cast call.
        View view;
        // findRequiredView throws an IllegalStateException when R.id.scroll_pUpdate is absent from
        // source; the third argument serves only to name the field in that message.
        view = finder.findRequiredView(source, R.id.scroll_pUpdate, "field 'mScrollView'");
        // castView casts to the declared type of mScrollView through its generic return, and a
        // mismatch between layout and field raises an exception naming this field instead of a
        // bare ClassCastException.
        target.mScrollView = finder.castView(view, R.id.scroll_pUpdate, "field 'mScrollView'");
        // The description names the field, not the id: R.id.userProfile fills rl_UserProfile, so
        // an error reports rl_UserProfile.
        view = finder.findRequiredView(source, R.id.userProfile, "field 'rl_UserProfile'");
        target.rl_UserProfile = finder.castView(view, R.id.userProfile, "field 'rl_UserProfile'");
        view = finder.findRequiredView(source, R.id.rv_Photos, "field 'rv_Photos'");
        target.rv_Photos = finder.castView(view, R.id.rv_Photos, "field 'rv_Photos'");
        // The empty-state container, its text and its retry button are looked up like the rest;
        // none is optional, so the layout must contain all three.
        view = finder.findRequiredView(source, R.id.rlyt_empty_view, "field 'rlyt_empty_view'");
        target.rlyt_empty_view = finder.castView(view, R.id.rlyt_empty_view, "field 'rlyt_empty_view'");
        view = finder.findRequiredView(source, R.id.tv_empty_view, "field 'tv_empty_view'");
        target.tv_empty_view = finder.castView(view, R.id.tv_empty_view, "field 'tv_empty_view'");
        view = finder.findRequiredView(source, R.id.btn_empty_retry, "field 'btn_empty_retry'");
        target.btn_empty_retry = finder.castView(view, R.id.btn_empty_retry, "field 'btn_empty_retry'");
        // Ids and field names differ for these buttons: ib_Basics fills btnEditBasics,
        // ib_WhatYouSee fills btnEditWhatYouSee and ib_Hobbies fills btnEditHobbies, so renaming a
        // field means changing its description string as well.
        view = finder.findRequiredView(source, R.id.ib_Basics, "field 'btnEditBasics'");
        target.btnEditBasics = finder.castView(view, R.id.ib_Basics, "field 'btnEditBasics'");
        view = finder.findRequiredView(source, R.id.ib_WhatYouSee, "field 'btnEditWhatYouSee'");
        target.btnEditWhatYouSee = finder.castView(view, R.id.ib_WhatYouSee, "field 'btnEditWhatYouSee'");
        view = finder.findRequiredView(source, R.id.ib_Hobbies, "field 'btnEditHobbies'");
        target.btnEditHobbies = finder.castView(view, R.id.ib_Hobbies, "field 'btnEditHobbies'");
        // From here on each id matches its field name, for example R.id.txtAge fills txtAge.
        // Adding a field means adding a find and cast pair here and a matching null assignment in
        // unbind.
        view = finder.findRequiredView(source, R.id.txtIntroduction, "field 'txtIntroduction'");
        target.txtIntroduction = finder.castView(view, R.id.txtIntroduction, "field 'txtIntroduction'");
        view = finder.findRequiredView(source, R.id.txtAboutMe, "field 'txtAboutMe'");
        target.txtAboutMe = finder.castView(view, R.id.txtAboutMe, "field 'txtAboutMe'");
        view = finder.findRequiredView(source, R.id.txtULocation, "field 'txtULocation'");
        target.txtULocation = finder.castView(view, R.id.txtULocation, "field 'txtULocation'");
        view = finder.findRequiredView(source, R.id.txtAge, "field 'txtAge'");
        target.txtAge = finder.castView(view, R.id.txtAge, "field 'txtAge'");
        view = finder.findRequiredView(source, R.id.txtStatus, "field 'txtStatus'");
        target.txtStatus = finder.castView(view, R.id.txtStatus, "field 'txtStatus'");
        view = finder.findRequiredView(source, R.id.txtSexuality, "field 'txtSexuality'");
        target.txtSexuality = finder.castView(view, R.id.txtSexuality, "field 'txtSexuality'");
        view = finder.findRequiredView(source, R.id.txtSeeking, "field 'txtSeeking'");
        target.txtSeeking = finder.castView(view, R.id.txtSeeking, "field 'txtSeeking'");
        view = finder.findRequiredView(source, R.id.txtLanguages, "field 'txtLanguages'");
        target.txtLanguages = finder.castView(view, R.id.txtLanguages, "field 'txtLanguages'");
        view = finder.findRequiredView(source, R.id.txtGender, "field 'txtGender'");
        target.txtGender = finder.castView(view, R.id.txtGender, "field 'txtGender'");
        view = finder.findRequiredView(source, R.id.txtHeight, "field 'txtHeight'");
        target.txtHeight = finder.castView(view, R.id.txtHeight, "field 'txtHeight'");
        view = finder.findRequiredView(source, R.id.txtWeight, "field 'txtWeight'");
        target.txtWeight = finder.castView(view, R.id.txtWeight, "field 'txtWeight'");
        view = finder.findRequiredView(source, R.id.txtBuild, "field 'txtBuild'");
        target.txtBuild = finder.castView(view, R.id.txtBuild, "field 'txtBuild'");
        view = finder.findRequiredView(source, R.id.txtRace, "field 'txtRace'");
        target.txtRace = finder.castView(view, R.id.txtRace, "field 'txtRace'");
        view = finder.findRequiredView(source, R.id.txtPiercings, "field 'txtPiercings'");
        target.txtPiercings = finder.castView(view, R.id.txtPiercings, "field 'txtPiercings'");
        view = finder.findRequiredView(source, R.id.txtTattoos, "field 'txtTattoos'");
        target.txtTattoos = finder.castView(view, R.id.txtTattoos, "field 'txtTattoos'");
        view = finder.findRequiredView(source, R.id.txtOccupation, "field 'txtOccupation'");
        target.txtOccupation = finder.castView(view, R.id.txtOccupation, "field 'txtOccupation'");
        view = finder.findRequiredView(source, R.id.txtBestAttribute, "field 'txtBestAttribute'");
        target.txtBestAttribute = finder.castView(view, R.id.txtBestAttribute, "field 'txtBestAttribute'");
        view = finder.findRequiredView(source, R.id.txtActivities, "field 'txtActivities'");
        target.txtActivities = finder.castView(view, R.id.txtActivities, "field 'txtActivities'");
        view = finder.findRequiredView(source, R.id.txtEntertainment, "field 'txtEntertainment'");
        target.txtEntertainment = finder.castView(view, R.id.txtEntertainment, "field 'txtEntertainment'");
        view = finder.findRequiredView(source, R.id.txtMusic, "field 'txtMusic'");
        target.txtMusic = finder.castView(view, R.id.txtMusic, "field 'txtMusic'");
        view = finder.findRequiredView(source, R.id.txtHealth, "field 'txtHealth'");
        target.txtHealth = finder.castView(view, R.id.txtHealth, "field 'txtHealth'");
        view = finder.findRequiredView(source, R.id.txtHome, "field 'txtHome'");
        target.txtHome = finder.castView(view, R.id.txtHome, "field 'txtHome'");
        view = finder.findRequiredView(source, R.id.txtInto, "field 'txtInto'");
        target.txtInto = finder.castView(view, R.id.txtInto, "field 'txtInto'");
    }

    /**
     * Sets every field that bind assigned to null, dropping the fragment's references to the
     * layout's views; no Finder is needed because nothing is looked up. Reading any field after
     * this gives null until bind runs again.
     */
    @Override public void unbind(T target) {
        // Follows the same order as bind, which makes it easy to check that both lists cover the
        // same 32 fields.
        target.mScrollView = null;
        target.rl_UserProfile = null;
        target.rv_Photos = null;
        target.rlyt_empty_view = null;
        target.tv_empty_view = null;
        target.btn_empty_retry = null;
        target.btnEditBasics = null;
        target.btnEditWhatYouSee = null;
        target.btnEditHobbies = null;
        target.txtIntroduction = null;
        target.txtAboutMe = null;
        target.txtULocation = null;
        target.txtAge = null;
        target.txtStatus = null;
        target.txtSexuality = null;
        target.txtSeeking = null;
        target.txtLanguages = null;
        target.txtGender = null;
        target.txtHeight = null;
        target.txtWeight = null;
        target.txtBuild = null;
        target.txtRace = null;
        target.txtPiercings = null;
        target.txtTattoos = null;
        target.txtOccupation = null;
        target.txtBestAttribute = null;
        target.txtActivities = null;
        target.txtEntertainment = null;
        target.txtMusic = null;
        target.txtHealth = null;
        target.txtHome = null;
        target.txtInto = null;
    }
}
