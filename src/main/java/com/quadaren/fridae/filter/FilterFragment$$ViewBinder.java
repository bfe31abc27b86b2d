/*
 * Assigns each of FilterFragment's view fields by finding a required view by id inside the given
 * source and casting it to the field's type, and unbind sets the same fields back to null. bind
 * must run while the view tree exists and before any of these fields are read; unbind runs
 * afterwards to release the references. The quoted field names are only descriptions, which the
 * Finder uses to name the field when a lookup or cast fails.
 */
package com.quadaren.fridae.filter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.quadaren.fridae.R;

/**
 * T is bounded by FilterFragment, so this class, in the same package, can write the fragment's
 * protected fields directly.
 */
public class FilterFragment$$ViewBinder<T extends com.quadaren.fridae.filter.FilterFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One scratch variable is reused: each pair of lines finds a view, then casts and stores it
    // before the next lookup overwrites it.
    View view;
    // findRequiredView fails on a missing id instead of returning null, so a layout without
    // scrollViewFilter stops binding here and the error names the quoted field.
    view = finder.findRequiredView(source, R.id.scrollViewFilter, "field 'sv_Filter'");
    // castView takes its target type from the field being assigned, so a view whose class doesn't
    // match the field's declared type fails at this line.
    target.sv_Filter = finder.castView(view, R.id.scrollViewFilter, "field 'sv_Filter'");
    view = finder.findRequiredView(source, R.id.mspSexuality, "field 'sexuality'");
    target.sexuality = finder.castView(view, R.id.mspSexuality, "field 'sexuality'");
    view = finder.findRequiredView(source, R.id.mspGender, "field 'gender'");
    target.gender = finder.castView(view, R.id.mspGender, "field 'gender'");
    // The three sliders pair with the min and max label fields bound below;
    // FilterFragment.initLabels rewrites those labels from the slider thumbs.
    view = finder.findRequiredView(source, R.id.ms_age, "field 'ageSlider'");
    target.ageSlider = finder.castView(view, R.id.ms_age, "field 'ageSlider'");
    view = finder.findRequiredView(source, R.id.ms_height, "field 'heightSlider'");
    target.heightSlider = finder.castView(view, R.id.ms_height, "field 'heightSlider'");
    view = finder.findRequiredView(source, R.id.ms_weight, "field 'weightSlider'");
    target.weightSlider = finder.castView(view, R.id.ms_weight, "field 'weightSlider'");
    view = finder.findRequiredView(source, R.id.lblMinAge, "field 'minAge'");
    target.minAge = finder.castView(view, R.id.lblMinAge, "field 'minAge'");
    view = finder.findRequiredView(source, R.id.lblMaxAge, "field 'maxAge'");
    target.maxAge = finder.castView(view, R.id.lblMaxAge, "field 'maxAge'");
    view = finder.findRequiredView(source, R.id.lblMinHeight, "field 'minHeight'");
    target.minHeight = finder.castView(view, R.id.lblMinHeight, "field 'minHeight'");
    view = finder.findRequiredView(source, R.id.lblMaxHeight, "field 'maxHeight'");
    target.maxHeight = finder.castView(view, R.id.lblMaxHeight, "field 'maxHeight'");
    view = finder.findRequiredView(source, R.id.lblMinWeight, "field 'minWeight'");
    target.minWeight = finder.castView(view, R.id.lblMinWeight, "field 'minWeight'");
    view = finder.findRequiredView(source, R.id.lblMaxWeight, "field 'maxWeight'");
    target.maxWeight = finder.castView(view, R.id.lblMaxWeight, "field 'maxWeight'");
    view = finder.findRequiredView(source, R.id.swtShowAdvancedFilter, "field 'swtShowAdvancedFilter'");
    target.swtShowAdvancedFilter = finder.castView(view, R.id.swtShowAdvancedFilter, "field 'swtShowAdvancedFilter'");
    view = finder.findRequiredView(source, R.id.layoutAdvancedFilters, "field 'l_AdvancedFilters'");
    target.l_AdvancedFilters = finder.castView(view, R.id.layoutAdvancedFilters, "field 'l_AdvancedFilters'");
    // These advanced widgets sit inside the layout bound just above, which FilterFragment shows or
    // hides from the advanced switch.
    view = finder.findRequiredView(source, R.id.swtOffLineAdvancedFilter, "field 'offLine'");
    target.offLine = finder.castView(view, R.id.swtOffLineAdvancedFilter, "field 'offLine'");
    view = finder.findRequiredView(source, R.id.swtCutAdvancedFilter, "field 'cut'");
    target.cut = finder.castView(view, R.id.swtCutAdvancedFilter, "field 'cut'");
    view = finder.findRequiredView(source, R.id.swtTattoesAdvancedFilter, "field 'tattoo'");
    target.tattoo = finder.castView(view, R.id.swtTattoesAdvancedFilter, "field 'tattoo'");
    view = finder.findRequiredView(source, R.id.swtPiercingsAdvancedFilter, "field 'piercings'");
    target.piercings = finder.castView(view, R.id.swtPiercingsAdvancedFilter, "field 'piercings'");
    view = finder.findRequiredView(source, R.id.mspBuildAdvancedFilter, "field 'build'");
    target.build = finder.castView(view, R.id.mspBuildAdvancedFilter, "field 'build'");
    view = finder.findRequiredView(source, R.id.mspRoleAdvancedFilter, "field 'role'");
    target.role = finder.castView(view, R.id.mspRoleAdvancedFilter, "field 'role'");
    view = finder.findRequiredView(source, R.id.mspIntoAdvancedFilter, "field 'into'");
    target.into = finder.castView(view, R.id.mspIntoAdvancedFilter, "field 'into'");
    // The location spinners use the same ids that FilterFragment.bindViews looks up with
    // findViewById.
    view = finder.findRequiredView(source, R.id.spnCountryDialog, "field 'spnCountries'");
    target.spnCountries = finder.castView(view, R.id.spnCountryDialog, "field 'spnCountries'");
    view = finder.findRequiredView(source, R.id.spnStateDialog, "field 'spnRegions'");
    target.spnRegions = finder.castView(view, R.id.spnStateDialog, "field 'spnRegions'");
    view = finder.findRequiredView(source, R.id.spnCityDialog, "field 'spnCities'");
    target.spnCities = finder.castView(view, R.id.spnCityDialog, "field 'spnCities'");
    // The premium location layout and the perks label are the two views that
    // FilterFragment.setRestricted toggles.
    view = finder.findRequiredView(source, R.id.premium_location_layout, "field 'premium_location_layout'");
    target.premium_location_layout = finder.castView(view, R.id.premium_location_layout, "field 'premium_location_layout'");
    view = finder.findRequiredView(source, R.id.lblPremiumAdvancedFiltersPerks, "field 'lblPremiumFiltersPerks'");
    target.lblPremiumFiltersPerks = finder.castView(view, R.id.lblPremiumAdvancedFiltersPerks, "field 'lblPremiumFiltersPerks'");
  }

  @Override
  public void unbind(T target) {
    // Clears one for one the same fields that bind set, so the fragment keeps no view references
    // after unbinding; any later read of them sees null.
    target.sv_Filter = null;
    target.sexuality = null;
    target.gender = null;
    target.ageSlider = null;
    target.heightSlider = null;
    target.weightSlider = null;
    target.minAge = null;
    target.maxAge = null;
    target.minHeight = null;
    target.maxHeight = null;
    target.minWeight = null;
    target.maxWeight = null;
    target.swtShowAdvancedFilter = null;
    target.l_AdvancedFilters = null;
    target.offLine = null;
    target.cut = null;
    target.tattoo = null;
    target.piercings = null;
    target.build = null;
    target.role = null;
    target.into = null;
    target.spnCountries = null;
    target.spnRegions = null;
    target.spnCities = null;
    target.premium_location_layout = null;
    target.lblPremiumFiltersPerks = null;
  }
}
