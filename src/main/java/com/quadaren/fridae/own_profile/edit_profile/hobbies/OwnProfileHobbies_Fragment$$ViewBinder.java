/*
 * Copies the hobbies edit screen's toolbar title, save button and six multi-select spinners out of
 * a view hierarchy into the fragment's fields, and nulls them again on unbind. Each field is found
 * by resource id through the ButterKnife finder and then cast to the field's declared type. The
 * quoted field name is the description the finder uses when either step fails.
 */
package com.quadaren.fridae.own_profile.edit_profile.hobbies;

import android.view.View;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class OwnProfileHobbies_Fragment$$ViewBinder<T extends OwnProfileHobbies_Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * All eight lookups are required, so a layout lacking any of these ids makes the finder fail
   * here instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profileEditToolbarTitle, "field 'tv_ToolbarTitle'");
    target.tv_ToolbarTitle = finder.castView(view, R.id.profileEditToolbarTitle, "field 'tv_ToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbarBtnSave, "field 'ib_SaveEdit'");
    target.ib_SaveEdit = finder.castView(view, R.id.toolbarBtnSave, "field 'ib_SaveEdit'");
    view = finder.findRequiredView(source, R.id.mspActivitiesProfile, "field 'mspActivities'");
    target.mspActivities = finder.castView(view, R.id.mspActivitiesProfile, "field 'mspActivities'");
    view = finder.findRequiredView(source, R.id.mspEntertainmentProfile, "field 'mspEntertainment'");
    target.mspEntertainment = finder.castView(view, R.id.mspEntertainmentProfile, "field 'mspEntertainment'");
    view = finder.findRequiredView(source, R.id.mspMusicProfile, "field 'mspMusic'");
    target.mspMusic = finder.castView(view, R.id.mspMusicProfile, "field 'mspMusic'");
    view = finder.findRequiredView(source, R.id.mspHealthProfile, "field 'mspHealth'");
    target.mspHealth = finder.castView(view, R.id.mspHealthProfile, "field 'mspHealth'");
    view = finder.findRequiredView(source, R.id.mspHomeProfile, "field 'mspHome'");
    target.mspHome = finder.castView(view, R.id.mspHomeProfile, "field 'mspHome'");
    view = finder.findRequiredView(source, R.id.mspIntoProfile, "field 'mspInto'");
    target.mspInto = finder.castView(view, R.id.mspIntoProfile, "field 'mspInto'");
  }

  /**
   * Clears the same eight fields bind set, so the fragment holds none of these views until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.tv_ToolbarTitle = null;
    target.ib_SaveEdit = null;
    target.mspActivities = null;
    target.mspEntertainment = null;
    target.mspMusic = null;
    target.mspHealth = null;
    target.mspHome = null;
    target.mspInto = null;
  }
}
