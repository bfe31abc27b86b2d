/*
 * Copies the what-you-see edit screen's toolbar title, save button and nine single-choice spinners
 * out of a view hierarchy into the fragment's fields, and nulls them on unbind. Each field is
 * found by resource id through the ButterKnife finder and cast to its declared type; the quoted
 * field name is the description used if that fails. Some ids differ from their field names, for
 * example spnTattoesProfile binds spnTattoo.
 */
package com.quadaren.fridae.own_profile.edit_profile.whatyousee;

import android.view.View;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class OwnProfileWhatYouSee_Fragment$$ViewBinder<T extends OwnProfileWhatYouSee_Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * All eleven lookups are required, so a layout missing any of these ids makes the finder fail
   * here rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profileEditToolbarTitle, "field 'tv_ToolbarTitle'");
    target.tv_ToolbarTitle = finder.castView(view, R.id.profileEditToolbarTitle, "field 'tv_ToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbarBtnSave, "field 'ib_SaveEdit'");
    target.ib_SaveEdit = finder.castView(view, R.id.toolbarBtnSave, "field 'ib_SaveEdit'");
    view = finder.findRequiredView(source, R.id.spnGenderProfile, "field 'spnGender'");
    target.spnGender = finder.castView(view, R.id.spnGenderProfile, "field 'spnGender'");
    view = finder.findRequiredView(source, R.id.spnHeightProfile, "field 'spnHeight'");
    target.spnHeight = finder.castView(view, R.id.spnHeightProfile, "field 'spnHeight'");
    view = finder.findRequiredView(source, R.id.spnWeightProfile, "field 'spnWeight'");
    target.spnWeight = finder.castView(view, R.id.spnWeightProfile, "field 'spnWeight'");
    view = finder.findRequiredView(source, R.id.spnBuildProfile, "field 'spnBuild'");
    target.spnBuild = finder.castView(view, R.id.spnBuildProfile, "field 'spnBuild'");
    view = finder.findRequiredView(source, R.id.spnRaceProfile, "field 'spnRace'");
    target.spnRace = finder.castView(view, R.id.spnRaceProfile, "field 'spnRace'");
    view = finder.findRequiredView(source, R.id.spnPiercingsProfile, "field 'spnPiercing'");
    target.spnPiercing = finder.castView(view, R.id.spnPiercingsProfile, "field 'spnPiercing'");
    view = finder.findRequiredView(source, R.id.spnTattoesProfile, "field 'spnTattoo'");
    target.spnTattoo = finder.castView(view, R.id.spnTattoesProfile, "field 'spnTattoo'");
    view = finder.findRequiredView(source, R.id.spnBestAttrProfile, "field 'spnBestAttr'");
    target.spnBestAttr = finder.castView(view, R.id.spnBestAttrProfile, "field 'spnBestAttr'");
    view = finder.findRequiredView(source, R.id.spnOccupationProfile, "field 'spnOccupation'");
    target.spnOccupation = finder.castView(view, R.id.spnOccupationProfile, "field 'spnOccupation'");
  }

  /**
   * Clears the same eleven fields bind set, so the fragment holds none of these views until the
   * next bind.
   */
  @Override public void unbind(T target) {
    target.tv_ToolbarTitle = null;
    target.ib_SaveEdit = null;
    target.spnGender = null;
    target.spnHeight = null;
    target.spnWeight = null;
    target.spnBuild = null;
    target.spnRace = null;
    target.spnPiercing = null;
    target.spnTattoo = null;
    target.spnBestAttr = null;
    target.spnOccupation = null;
  }
}
