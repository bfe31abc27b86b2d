/*
 * Connects a BasicInfoFragment to the views of its inflated layout. bind looks up each view by
 * resource id through the ButterKnife Finder, casts it to the type of the matching fragment field
 * and stores it there. unbind sets the same eighteen fields back to null. Because bind fills every
 * field, the fragment's view fields should only be used after bind has run and before unbind has
 * run.
 */
package com.quadaren.fridae.basic_info;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;
import com.quadaren.fridae.utils.views.CircleProgressBar;
import com.quadaren.fridae.utils.views.MultiSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets the same binder serve BasicInfoFragment and any subclass of it, since
 * only fields declared on BasicInfoFragment are assigned.
 */
public class BasicInfoFragment$$ViewBinder<T extends BasicInfoFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The finder decides how views are found in source, so the same code works for whatever object
     * the layout was inflated into. Every lookup is required, so a layout missing any of these ids
     * makes bind stop with an exception at that view, and the fields after it stay unset.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each assignment passes the id twice, once to find the view and once to cast it, with a
        // description such as "field 'scrollViewBInfo'". The description lets an error name the
        // field that could not be found or cast.
        target.scrollViewBInfo = (ScrollView) finder.castView(
                (View) finder.findRequiredView(source, R.id.scrollViewBInfo, "field 'scrollViewBInfo'"), R.id.scrollViewBInfo, "field 'scrollViewBInfo'");
        target.lblMissedFieldsInfo = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.lblMissedFieldsInfo, "field 'lblMissedFieldsInfo'"), R.id.lblMissedFieldsInfo, "field 'lblMissedFieldsInfo'");
        target.lblMandatoryFields = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.lblMandatoryFields, "field 'lblMandatoryFields'"), R.id.lblMandatoryFields, "field 'lblMandatoryFields'");
        target.lblOptionalFields = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.lblOptionalFields, "field 'lblOptionalFields'"), R.id.lblOptionalFields, "field 'lblOptionalFields'");
        target.dobBasicInfoLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.dobBasicInfoLayout, "field 'dobBasicInfoLayout'"), R.id.dobBasicInfoLayout, "field 'dobBasicInfoLayout'");
        target.genderBasicInfoLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.genderBasicInfoLayout, "field 'genderBasicInfoLayout'"), R.id.genderBasicInfoLayout, "field 'genderBasicInfoLayout'");
        target.countryBasicInfoLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.countryBasicInfoLayout, "field 'countryBasicInfoLayout'"), R.id.countryBasicInfoLayout, "field 'countryBasicInfoLayout'");
        target.sexualityBasicInfoLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.sexualityBasicInfoLayout, "field 'sexualityBasicInfoLayout'"), R.id.sexualityBasicInfoLayout, "field 'sexualityBasicInfoLayout'");
        target.interestedBasicInfoLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.interestedBasicInfoLayout, "field 'interestedBasicInfoLayout'"), R.id.interestedBasicInfoLayout, "field 'interestedBasicInfoLayout'");
        target.profilePictureBasicInfoLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.profilePictureBasicInfoLayout, "field 'profilePictureBasicInfoLayout'"), R.id.profilePictureBasicInfoLayout, "field 'profilePictureBasicInfoLayout'");
        // Field names do not always match ids. Here the field gender is filled from
        // R.id.mspGenderBasicInfo and cast to Spinner, so the view in the layout must be a Spinner
        // or a subclass of it.
        target.gender = (Spinner) finder.castView(
                (View) finder.findRequiredView(source, R.id.mspGenderBasicInfo, "field 'gender'"), R.id.mspGenderBasicInfo, "field 'gender'");
        target.txtDOBBasicInfo = (EditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.txtDOBBasicInfo, "field 'txtDOBBasicInfo'"), R.id.txtDOBBasicInfo, "field 'txtDOBBasicInfo'");
        target.spnCountry = (Spinner) finder.castView(
                (View) finder.findRequiredView(source, R.id.spnCountryBasicInfo, "field 'spnCountry'"), R.id.spnCountryBasicInfo, "field 'spnCountry'");
        target.sexuality = (Spinner) finder.castView(
                (View) finder.findRequiredView(source, R.id.mspSexualityBasicInfo, "field 'sexuality'"), R.id.mspSexualityBasicInfo, "field 'sexuality'");
        // interestedIn is the only field cast to the project's MultiSpinner type, so that id must
        // point to a MultiSpinner in the layout.
        target.interestedIn = (MultiSpinner) finder.castView(
                (View) finder.findRequiredView(source, R.id.mspInterestedBasicInfo, "field 'interestedIn'"), R.id.mspInterestedBasicInfo, "field 'interestedIn'");
        // The profile picture view is cast to CircleImageView from the hdodenhof library, and the
        // progress bar on the next line is cast to the project's CircleProgressBar.
        target.profilePicture = (CircleImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.profilePictureBasicInfo, "field 'profilePicture'"), R.id.profilePictureBasicInfo, "field 'profilePicture'");
        target.circular_progressBar = (CircleProgressBar) finder.castView(
                (View) finder.findRequiredView(source, R.id.circular_progressBar, "field 'circular_progressBar'"), R.id.circular_progressBar, "field 'circular_progressBar'");
        target.pb_custom_percent = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.pb_custom_percent, "field 'pb_custom_percent'"), R.id.pb_custom_percent, "field 'pb_custom_percent'");
    }

    /**
     * Clears every field that bind set, so the fragment no longer holds references to views from a
     * layout that has been torn down.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind assigned them. A field added to bind also
        // needs a matching line here, or its view reference stays set after unbind.
        target.scrollViewBInfo = null;
        target.lblMissedFieldsInfo = null;
        target.lblMandatoryFields = null;
        target.lblOptionalFields = null;
        target.dobBasicInfoLayout = null;
        target.genderBasicInfoLayout = null;
        target.countryBasicInfoLayout = null;
        target.sexualityBasicInfoLayout = null;
        target.interestedBasicInfoLayout = null;
        target.profilePictureBasicInfoLayout = null;
        target.gender = null;
        target.txtDOBBasicInfo = null;
        target.spnCountry = null;
        target.sexuality = null;
        target.interestedIn = null;
        target.profilePicture = null;
        target.circular_progressBar = null;
        target.pb_custom_percent = null;
    }
}
