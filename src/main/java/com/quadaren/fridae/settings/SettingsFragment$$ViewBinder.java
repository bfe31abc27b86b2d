/*
 * Wires the settings screen's views into SettingsFragment. bind resolves each of twenty ids inside
 * source and assigns each result to the matching @Bind field on the target, and unbind sets those
 * same fields back to null. The ids and field names mirror the fragment's annotations one for one,
 * so the two files must change together.
 */
package com.quadaren.fridae.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

/**
 * Generic over SettingsFragment and its subclasses; it writes the protected fields directly, which
 * the language allows because it sits in the fragment's package.
 */
public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this, view) in the fragment's onCreateView; every field is
   * required, so none of these lookups is allowed to come back empty.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the typed field keeps the reference.
    View view;
    // Each pair finds the view by id in source and then casts it to the field's type. ButterKnife
    // fails with the quoted field description if the id is absent or the type does not match, so a
    // layout lacking any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.scrollViewPSettings, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollViewPSettings, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.swtHideBirthday, "field 'swtHideBirthday'");
    target.swtHideBirthday = finder.castView(view, R.id.swtHideBirthday, "field 'swtHideBirthday'");
    view = finder.findRequiredView(source, R.id.swtHideAge, "field 'swtHideAge'");
    target.swtHideAge = finder.castView(view, R.id.swtHideAge, "field 'swtHideAge'");
    view = finder.findRequiredView(source, R.id.swtHideLocation, "field 'swtHideLocation'");
    target.swtHideLocation = finder.castView(view, R.id.swtHideLocation, "field 'swtHideLocation'");
    view = finder.findRequiredView(source, R.id.swtHideDistance, "field 'swtHideDistance'");
    target.swtHideDistance = finder.castView(view, R.id.swtHideDistance, "field 'swtHideDistance'");
    view = finder.findRequiredView(source, R.id.swtMetricHeight, "field 'swtMetricHeight'");
    target.swtMetricHeight = finder.castView(view, R.id.swtMetricHeight, "field 'swtMetricHeight'");
    view = finder.findRequiredView(source, R.id.swtMetricWeight, "field 'swtMetricWeight'");
    target.swtMetricWeight = finder.castView(view, R.id.swtMetricWeight, "field 'swtMetricWeight'");
    view = finder.findRequiredView(source, R.id.swtTracks, "field 'swtTracks'");
    target.swtTracks = finder.castView(view, R.id.swtTracks, "field 'swtTracks'");
    view = finder.findRequiredView(source, R.id.swtVisibility, "field 'swtVisibility'");
    target.swtVisibility = finder.castView(view, R.id.swtVisibility, "field 'swtVisibility'");
    view = finder.findRequiredView(source, R.id.swtPushHeart, "field 'swtPushHeart'");
    target.swtPushHeart = finder.castView(view, R.id.swtPushHeart, "field 'swtPushHeart'");
    view = finder.findRequiredView(source, R.id.swtPushMessage, "field 'swtPushMessage'");
    target.swtPushMessage = finder.castView(view, R.id.swtPushMessage, "field 'swtPushMessage'");
    view = finder.findRequiredView(source, R.id.lblPerksSettings, "field 'lblPerksSettings'");
    target.lblPerksSettings = finder.castView(view, R.id.lblPerksSettings, "field 'lblPerksSettings'");
    view = finder.findRequiredView(source, R.id.swtLocationService, "field 'swtLocationService'");
    target.swtLocationService = finder.castView(view, R.id.swtLocationService, "field 'swtLocationService'");
    view = finder.findRequiredView(source, R.id.swtLocationAccuracy, "field 'swtLocationAccuracy'");
    target.swtLocationAccuracy = finder.castView(view, R.id.swtLocationAccuracy, "field 'swtLocationAccuracy'");
    // The spinner, layouts and buttons are resolved the same way; castView takes the field's
    // declared type, for example Spinner for mspGPSInterval.
    view = finder.findRequiredView(source, R.id.mspGPSInterval, "field 'mspGPSInterval'");
    target.mspGPSInterval = finder.castView(view, R.id.mspGPSInterval, "field 'mspGPSInterval'");
    view = finder.findRequiredView(source, R.id.btnDeleteAccount, "field 'btnDeleteAccount'");
    target.btnDeleteAccount = finder.castView(view, R.id.btnDeleteAccount, "field 'btnDeleteAccount'");
    view = finder.findRequiredView(source, R.id.swtLockAppEnabled, "field 'swtLockAppEnabled'");
    target.swtLockAppEnabled = finder.castView(view, R.id.swtLockAppEnabled, "field 'swtLockAppEnabled'");
    view = finder.findRequiredView(source, R.id.lytLockAppOptions, "field 'lytLockAppOptions'");
    target.lytLockAppOptions = finder.castView(view, R.id.lytLockAppOptions, "field 'lytLockAppOptions'");
    view = finder.findRequiredView(source, R.id.lytLockApp, "field 'lytLockApp'");
    target.lytLockApp = finder.castView(view, R.id.lytLockApp, "field 'lytLockApp'");
    view = finder.findRequiredView(source, R.id.btnChangePassCode, "field 'btnChangePassCode'");
    target.btnChangePassCode = finder.castView(view, R.id.btnChangePassCode, "field 'btnChangePassCode'");
  }

  /**
   * Clears every field set in bind, in the same order, so the fragment keeps no view references
   * once unbound; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.swtHideBirthday = null;
    target.swtHideAge = null;
    target.swtHideLocation = null;
    target.swtHideDistance = null;
    target.swtMetricHeight = null;
    target.swtMetricWeight = null;
    target.swtTracks = null;
    target.swtVisibility = null;
    target.swtPushHeart = null;
    target.swtPushMessage = null;
    target.lblPerksSettings = null;
    target.swtLocationService = null;
    target.swtLocationAccuracy = null;
    target.mspGPSInterval = null;
    target.btnDeleteAccount = null;
    target.swtLockAppEnabled = null;
    target.lytLockAppOptions = null;
    target.lytLockApp = null;
    target.btnChangePassCode = null;
  }
}
