/*
 * Binds the views of the profile "basics" editing screen into the fragment's fields, and clears
 * them again. bind looks up each required view by its layout id through the ButterKnife finder and
 * casts it to the field's declared type. unbind nulls each of the same twelve fields, so a field
 * added to or removed from one method must also change in the other.
 */
package com.quadaren.fridae.own_profile.edit_profile.basics;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;
import com.quadaren.fridae.utils.views.MultiSpinner;

/**
 * Typed on the fragment class, so it can write straight into the fragment's protected view fields
 * from the same package.
 */
public class OwnProfileBasics_Fragment$$ViewBinder<T extends OwnProfileBasics_Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profileEditToolbarTitle, "field 'tv_ToolbarTitle'");
    target.tv_ToolbarTitle = finder.castView(view, R.id.profileEditToolbarTitle, "field 'tv_ToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbarBtnSave, "field 'ib_SaveEdit'");
    target.ib_SaveEdit = finder.castView(view, R.id.toolbarBtnSave, "field 'ib_SaveEdit'");
    view = finder.findRequiredView(source, R.id.editIntroduction, "field 'editIntroduction'");
    target.editIntroduction = finder.castView(view, R.id.editIntroduction, "field 'editIntroduction'");
    view = finder.findRequiredView(source, R.id.editAboutMe, "field 'editAboutMe'");
    target.editAboutMe = finder.castView(view, R.id.editAboutMe, "field 'editAboutMe'");
    // Field names do not always match the ids. editAge takes the date-of-birth view, and the three
    // location spinners take the dialog spinner ids.
    view = finder.findRequiredView(source, R.id.edTxtDOB, "field 'editAge'");
    target.editAge = finder.castView(view, R.id.edTxtDOB, "field 'editAge'");
    view = finder.findRequiredView(source, R.id.spnRelashionshipProfile, "field 'spnRelashionshipProfile'");
    target.spnRelashionshipProfile = finder.castView(view, R.id.spnRelashionshipProfile, "field 'spnRelashionshipProfile'");
    view = finder.findRequiredView(source, R.id.spnSexualityProfile, "field 'spnSexualityProfile'");
    target.spnSexualityProfile = finder.castView(view, R.id.spnSexualityProfile, "field 'spnSexualityProfile'");
    view = finder.findRequiredView(source, R.id.mspLookingProfile, "field 'mspLooking'");
    target.mspLooking = finder.castView(view, R.id.mspLookingProfile, "field 'mspLooking'");
    view = finder.findRequiredView(source, R.id.mspLanguagesProfile, "field 'mspLanguages'");
    target.mspLanguages = finder.castView(view, R.id.mspLanguagesProfile, "field 'mspLanguages'");
    view = finder.findRequiredView(source, R.id.spnCountryDialog, "field 'sp_Countries'");
    target.sp_Countries = finder.castView(view, R.id.spnCountryDialog, "field 'sp_Countries'");
    view = finder.findRequiredView(source, R.id.spnStateDialog, "field 'sp_Regions'");
    target.sp_Regions = finder.castView(view, R.id.spnStateDialog, "field 'sp_Regions'");
    view = finder.findRequiredView(source, R.id.spnCityDialog, "field 'sp_Cities'");
    target.sp_Cities = finder.castView(view, R.id.spnCityDialog, "field 'sp_Cities'");
  }

  /**
   * Drops every reference that bind set, so the fragment no longer holds views from a destroyed
   * layout.
   */
  @Override
  public void unbind(T target) {
    target.tv_ToolbarTitle = null;
    target.ib_SaveEdit = null;
    target.editIntroduction = null;
    target.editAboutMe = null;
    target.editAge = null;
    target.spnRelashionshipProfile = null;
    target.spnSexualityProfile = null;
    target.mspLooking = null;
    target.mspLanguages = null;
    target.sp_Countries = null;
    target.sp_Regions = null;
    target.sp_Cities = null;
  }
}
