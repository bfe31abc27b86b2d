/*
 * Wraps R.layout.fragment_settings, a ScrollView root, in an object with one final public field
 * per required widget: buttons, labels, layouts, a Spinner and switches. inflate builds the tree
 * and passes it to bind, which searches each ID in a fixed sequence, stops at the first that is
 * absent and throws with its resource name, and otherwise hands every view to the private
 * constructor. Nothing here reads or changes widget state; it only holds references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

/**
 * A binding for the Settings Fragment
 */
public final class SettingsFragmentBinding implements ViewBinding {
  /**
   * The inflated ScrollView; getRoot returns it, and rootScrollView refers to the same object.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Button fields are searched first in bind, so a layout lacking any of them fails before a
   * single label is looked up.
   */
  @NonNull
  public final Button btnChangeIcon;

  @NonNull
  public final Button btnChangePassCode;

  @NonNull
  public final Button btnDeleteAccount;

  @NonNull
  public final Button btnUpdateMailingSettings;

  /**
   * Labels named X and XHint are searched back to back in bind, yet each is required on its own,
   * so a layout keeping only one of the two still fails.
   */
  @NonNull
  public final TextView lblChangeIconSettings;

  @NonNull
  public final TextView lblChangeIconSettingsHint;

  /**
   * Unlike most labels this one has no Hint partner; bind searches it between the change-icon pair
   * and lblGeneralSettings.
   */
  @NonNull
  public final TextView lblGPSIntervalInfo;

  @NonNull
  public final TextView lblGeneralSettings;

  @NonNull
  public final TextView lblLocationAccuracy;

  @NonNull
  public final TextView lblLocationAccuracyHint;

  @NonNull
  public final TextView lblLocationInterval;

  @NonNull
  public final TextView lblLocationIntervalHint;

  @NonNull
  public final TextView lblLocationSettings;

  @NonNull
  public final TextView lblLocationSettingsHint;

  @NonNull
  public final TextView lblMailingSettings;

  @NonNull
  public final TextView lblMailingSettingsHint;

  @NonNull
  public final TextView lblMeasurementsSettings;

  @NonNull
  public final TextView lblMeasurementsSettingsHint;

  /**
   * No Hint partner; bind searches it between the measurements pair and the push pair.
   */
  @NonNull
  public final TextView lblPerksSettings;

  @NonNull
  public final TextView lblPushSettings;

  @NonNull
  public final TextView lblPushSettingsHint;

  @NonNull
  public final TextView lblTracksSettings;

  @NonNull
  public final TextView lblTracksSettingsHint;

  @NonNull
  public final TextView lblVisibilitySettings;

  @NonNull
  public final TextView lblVisibilitySettingsHint;

  /**
   * The field type fixes the expected class: if the layout gives this ID to another kind of view,
   * the assignment in bind throws ClassCastException instead of reporting it missing. The same
   * holds for every child field.
   */
  @NonNull
  public final LinearLayout llAppIconChanger;

  /**
   * A view with visibility GONE is still found by the search, so hiding one of these layouts does
   * not break bind; removing it from the layout does.
   */
  @NonNull
  public final LinearLayout lytLockApp;

  @NonNull
  public final LinearLayout lytLockAppOptions;

  /**
   * The only Spinner, searched after the three LinearLayout fields and before the root cast.
   */
  @NonNull
  public final Spinner mspGPSInterval;

  /**
   * Same object as rootView; bind casts the root once for this field and again in the constructor
   * call.
   */
  @NonNull
  public final ScrollView rootScrollView;

  /**
   * Switch fields are the last group searched, so a missing switch is reported only once every
   * button, label, layout and the spinner were found.
   */
  @NonNull
  public final Switch swtHideAge;

  @NonNull
  public final Switch swtHideBirthday;

  @NonNull
  public final Switch swtHideDistance;

  @NonNull
  public final Switch swtHideLocation;

  @NonNull
  public final Switch swtLocationAccuracy;

  @NonNull
  public final Switch swtLocationService;

  @NonNull
  public final Switch swtLockAppEnabled;

  @NonNull
  public final Switch swtMetricHeight;

  @NonNull
  public final Switch swtMetricWeight;

  @NonNull
  public final Switch swtPushHeart;

  @NonNull
  public final Switch swtPushMessage;

  @NonNull
  public final Switch swtTracks;

  @NonNull
  public final Switch swtVisibility;

  /**
   * Private, so each instance comes from bind with every argument already found. Parameters are
   * positional and many neighbours share a type, so swapping two TextView or Switch arguments here
   * or in bind still compiles but binds the wrong widget.
   */
  private SettingsFragmentBinding(@NonNull ScrollView rootView, @NonNull Button btnChangeIcon,
      @NonNull Button btnChangePassCode, @NonNull Button btnDeleteAccount,
      @NonNull Button btnUpdateMailingSettings, @NonNull TextView lblChangeIconSettings,
      @NonNull TextView lblChangeIconSettingsHint, @NonNull TextView lblGPSIntervalInfo,
      @NonNull TextView lblGeneralSettings, @NonNull TextView lblLocationAccuracy,
      @NonNull TextView lblLocationAccuracyHint, @NonNull TextView lblLocationInterval,
      @NonNull TextView lblLocationIntervalHint, @NonNull TextView lblLocationSettings,
      @NonNull TextView lblLocationSettingsHint, @NonNull TextView lblMailingSettings,
      @NonNull TextView lblMailingSettingsHint, @NonNull TextView lblMeasurementsSettings,
      @NonNull TextView lblMeasurementsSettingsHint, @NonNull TextView lblPerksSettings,
      @NonNull TextView lblPushSettings, @NonNull TextView lblPushSettingsHint,
      @NonNull TextView lblTracksSettings, @NonNull TextView lblTracksSettingsHint,
      @NonNull TextView lblVisibilitySettings, @NonNull TextView lblVisibilitySettingsHint,
      @NonNull LinearLayout llAppIconChanger, @NonNull LinearLayout lytLockApp,
      @NonNull LinearLayout lytLockAppOptions, @NonNull Spinner mspGPSInterval,
      @NonNull ScrollView rootScrollView, @NonNull Switch swtHideAge,
      @NonNull Switch swtHideBirthday, @NonNull Switch swtHideDistance,
      @NonNull Switch swtHideLocation, @NonNull Switch swtLocationAccuracy,
      @NonNull Switch swtLocationService, @NonNull Switch swtLockAppEnabled,
      @NonNull Switch swtMetricHeight, @NonNull Switch swtMetricWeight,
      @NonNull Switch swtPushHeart, @NonNull Switch swtPushMessage, @NonNull Switch swtTracks,
      @NonNull Switch swtVisibility) {
    // Plain stores with no checks; the non-null promise of each field rests on bind.
    this.rootView = rootView;
    this.btnChangeIcon = btnChangeIcon;
    this.btnChangePassCode = btnChangePassCode;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnUpdateMailingSettings = btnUpdateMailingSettings;
    this.lblChangeIconSettings = lblChangeIconSettings;
    this.lblChangeIconSettingsHint = lblChangeIconSettingsHint;
    this.lblGPSIntervalInfo = lblGPSIntervalInfo;
    this.lblGeneralSettings = lblGeneralSettings;
    this.lblLocationAccuracy = lblLocationAccuracy;
    this.lblLocationAccuracyHint = lblLocationAccuracyHint;
    this.lblLocationInterval = lblLocationInterval;
    this.lblLocationIntervalHint = lblLocationIntervalHint;
    this.lblLocationSettings = lblLocationSettings;
    this.lblLocationSettingsHint = lblLocationSettingsHint;
    this.lblMailingSettings = lblMailingSettings;
    this.lblMailingSettingsHint = lblMailingSettingsHint;
    this.lblMeasurementsSettings = lblMeasurementsSettings;
    this.lblMeasurementsSettingsHint = lblMeasurementsSettingsHint;
    this.lblPerksSettings = lblPerksSettings;
    this.lblPushSettings = lblPushSettings;
    this.lblPushSettingsHint = lblPushSettingsHint;
    this.lblTracksSettings = lblTracksSettings;
    this.lblTracksSettingsHint = lblTracksSettingsHint;
    this.lblVisibilitySettings = lblVisibilitySettings;
    this.lblVisibilitySettingsHint = lblVisibilitySettingsHint;
    this.llAppIconChanger = llAppIconChanger;
    this.lytLockApp = lytLockApp;
    this.lytLockAppOptions = lytLockAppOptions;
    this.mspGPSInterval = mspGPSInterval;
    this.rootScrollView = rootScrollView;
    this.swtHideAge = swtHideAge;
    this.swtHideBirthday = swtHideBirthday;
    this.swtHideDistance = swtHideDistance;
    this.swtHideLocation = swtHideLocation;
    this.swtLocationAccuracy = swtLocationAccuracy;
    this.swtLocationService = swtLocationService;
    this.swtLockAppEnabled = swtLockAppEnabled;
    this.swtMetricHeight = swtMetricHeight;
    this.swtMetricWeight = swtMetricWeight;
    this.swtPushHeart = swtPushHeart;
    this.swtPushMessage = swtPushMessage;
    this.swtTracks = swtTracks;
    this.swtVisibility = swtVisibility;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Satisfies ViewBinding; callers that only know the interface receive this ScrollView.
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout params from it; attaching always waits
    // for the next step.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // Every inflated tree goes through the same checks as a tree passed to bind directly.
    return bind(root);
  }

  /**
   * Accepts any View, but only a ScrollView root whose subtree contains every required ID produces
   * a binding; otherwise it throws NullPointerException for a missing child or ClassCastException
   * for a wrong type.
   */
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can read the last ID tried.
    int id;
    // Each step sets id, searches, and breaks out on null; a break skips the return, so control
    // falls to the throw with id still holding the ID that failed. With btnDeleteAccount and
    // swtTracks both absent, for example, the message names btnDeleteAccount, the earlier of the
    // two.
    missingId: {
      id = R.id.btnChangeIcon;
      // findChildViewById searches the children of rootView, not rootView itself, and its generic
      // result is cast to Button at this assignment.
      Button btnChangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeIcon == null) {
        break missingId;
      }

      id = R.id.btnChangePassCode;
      Button btnChangePassCode = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassCode == null) {
        break missingId;
      }

      id = R.id.btnDeleteAccount;
      Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btnUpdateMailingSettings;
      Button btnUpdateMailingSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateMailingSettings == null) {
        break missingId;
      }

      // Labels start here, each label followed by its Hint partner where one exists.
      id = R.id.lblChangeIconSettings;
      TextView lblChangeIconSettings = ViewBindings.findChildViewById(rootView, id);
      if (lblChangeIconSettings == null) {
        break missingId;
      }

      id = R.id.lblChangeIconSettingsHint;
      TextView lblChangeIconSettingsHint = ViewBindings.findChildViewById(rootView, id);
      if (lblChangeIconSettingsHint == null) {
        break missingId;
      }

      // lblGPSIntervalInfo and lblGeneralSettings sit between the change-icon pair and the
      // location-accuracy pair in search order.
      id = R.id.lblGPSIntervalInfo;
      TextView lblGPSIntervalInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblGPSIntervalInfo == null) {
        break missingId;
      }

      id = R.id.lblGeneralSettings;
      TextView lblGeneralSettings = ViewBindings.findChildViewById(rootView, id);
      if (lblGeneralSettings == null) {
        break missingId;
      }

      id = R.id.lblLocationAccuracy;
      TextView lblLocationAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (lblLocationAccuracy == null) {
        break missingId;
      }

      id = R.id.lblLocationAccuracyHint;
      TextView lblLocationAccuracyHint = ViewBindings.findChildViewById(rootView, id);
      if (lblLocationAccuracyHint == null) {
        break missingId;
      }

      id = R.id.lblLocationInterval;
      TextView lblLocationInterval = ViewBindings.findChildViewById(rootView, id);
      if (lblLocationInterval == null) {
        break missingId;
      }

      id = R.id.lblLocationIntervalHint;
      TextView lblLocationIntervalHint = ViewBindings.findChildViewById(rootView, id);
      if (lblLocationIntervalHint == null) {
        break missingId;
      }

      id = R.id.lblLocationSettings;
      TextView lblLocationSettings = ViewBindings.findChildViewById(rootView, id);
      if (lblLocationSettings == null) {
        break missingId;
      }

      id = R.id.lblLocationSettingsHint;
      TextView lblLocationSettingsHint = ViewBindings.findChildViewById(rootView, id);
      if (lblLocationSettingsHint == null) {
        break missingId;
      }

      id = R.id.lblMailingSettings;
      TextView lblMailingSettings = ViewBindings.findChildViewById(rootView, id);
      if (lblMailingSettings == null) {
        break missingId;
      }

      id = R.id.lblMailingSettingsHint;
      TextView lblMailingSettingsHint = ViewBindings.findChildViewById(rootView, id);
      if (lblMailingSettingsHint == null) {
        break missingId;
      }

      id = R.id.lblMeasurementsSettings;
      TextView lblMeasurementsSettings = ViewBindings.findChildViewById(rootView, id);
      if (lblMeasurementsSettings == null) {
        break missingId;
      }

      id = R.id.lblMeasurementsSettingsHint;
      TextView lblMeasurementsSettingsHint = ViewBindings.findChildViewById(rootView, id);
      if (lblMeasurementsSettingsHint == null) {
        break missingId;
      }

      id = R.id.lblPerksSettings;
      TextView lblPerksSettings = ViewBindings.findChildViewById(rootView, id);
      if (lblPerksSettings == null) {
        break missingId;
      }

      id = R.id.lblPushSettings;
      TextView lblPushSettings = ViewBindings.findChildViewById(rootView, id);
      if (lblPushSettings == null) {
        break missingId;
      }

      id = R.id.lblPushSettingsHint;
      TextView lblPushSettingsHint = ViewBindings.findChildViewById(rootView, id);
      if (lblPushSettingsHint == null) {
        break missingId;
      }

      // The tracks pair and visibility pair end the labels, so an absent lblVisibilitySettingsHint
      // is reported only after every other label was found.
      id = R.id.lblTracksSettings;
      TextView lblTracksSettings = ViewBindings.findChildViewById(rootView, id);
      if (lblTracksSettings == null) {
        break missingId;
      }

      id = R.id.lblTracksSettingsHint;
      TextView lblTracksSettingsHint = ViewBindings.findChildViewById(rootView, id);
      if (lblTracksSettingsHint == null) {
        break missingId;
      }

      id = R.id.lblVisibilitySettings;
      TextView lblVisibilitySettings = ViewBindings.findChildViewById(rootView, id);
      if (lblVisibilitySettings == null) {
        break missingId;
      }

      id = R.id.lblVisibilitySettingsHint;
      TextView lblVisibilitySettingsHint = ViewBindings.findChildViewById(rootView, id);
      if (lblVisibilitySettingsHint == null) {
        break missingId;
      }

      // Layouts follow the labels; this ID is spelled ll_app_icon_changer in the resources, while
      // the field is llAppIconChanger.
      id = R.id.ll_app_icon_changer;
      LinearLayout llAppIconChanger = ViewBindings.findChildViewById(rootView, id);
      if (llAppIconChanger == null) {
        break missingId;
      }

      id = R.id.lytLockApp;
      LinearLayout lytLockApp = ViewBindings.findChildViewById(rootView, id);
      if (lytLockApp == null) {
        break missingId;
      }

      id = R.id.lytLockAppOptions;
      LinearLayout lytLockAppOptions = ViewBindings.findChildViewById(rootView, id);
      if (lytLockAppOptions == null) {
        break missingId;
      }

      // The Spinner comes after the layouts; a missing spinner is reported only after all of them
      // were found.
      id = R.id.mspGPSInterval;
      Spinner mspGPSInterval = ViewBindings.findChildViewById(rootView, id);
      if (mspGPSInterval == null) {
        break missingId;
      }

      // The root is the ScrollView itself, not a child, so it is cast rather than searched; a root
      // of another type throws ClassCastException here, but only if every earlier lookup
      // succeeded.
      ScrollView rootScrollView = (ScrollView) rootView;

      // Switches begin here and run through swtVisibility; none is optional.
      id = R.id.swtHideAge;
      Switch swtHideAge = ViewBindings.findChildViewById(rootView, id);
      if (swtHideAge == null) {
        break missingId;
      }

      id = R.id.swtHideBirthday;
      Switch swtHideBirthday = ViewBindings.findChildViewById(rootView, id);
      if (swtHideBirthday == null) {
        break missingId;
      }

      id = R.id.swtHideDistance;
      Switch swtHideDistance = ViewBindings.findChildViewById(rootView, id);
      if (swtHideDistance == null) {
        break missingId;
      }

      id = R.id.swtHideLocation;
      Switch swtHideLocation = ViewBindings.findChildViewById(rootView, id);
      if (swtHideLocation == null) {
        break missingId;
      }

      id = R.id.swtLocationAccuracy;
      Switch swtLocationAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (swtLocationAccuracy == null) {
        break missingId;
      }

      id = R.id.swtLocationService;
      Switch swtLocationService = ViewBindings.findChildViewById(rootView, id);
      if (swtLocationService == null) {
        break missingId;
      }

      id = R.id.swtLockAppEnabled;
      Switch swtLockAppEnabled = ViewBindings.findChildViewById(rootView, id);
      if (swtLockAppEnabled == null) {
        break missingId;
      }

      // As throughout bind, switches are searched in the order their fields are declared, so the
      // first missing switch in that order is the one named.
      id = R.id.swtMetricHeight;
      Switch swtMetricHeight = ViewBindings.findChildViewById(rootView, id);
      if (swtMetricHeight == null) {
        break missingId;
      }

      id = R.id.swtMetricWeight;
      Switch swtMetricWeight = ViewBindings.findChildViewById(rootView, id);
      if (swtMetricWeight == null) {
        break missingId;
      }

      id = R.id.swtPushHeart;
      Switch swtPushHeart = ViewBindings.findChildViewById(rootView, id);
      if (swtPushHeart == null) {
        break missingId;
      }

      id = R.id.swtPushMessage;
      Switch swtPushMessage = ViewBindings.findChildViewById(rootView, id);
      if (swtPushMessage == null) {
        break missingId;
      }

      id = R.id.swtTracks;
      Switch swtTracks = ViewBindings.findChildViewById(rootView, id);
      if (swtTracks == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required view exists and was of the expected
      // class.
      id = R.id.swtVisibility;
      Switch swtVisibility = ViewBindings.findChildViewById(rootView, id);
      if (swtVisibility == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list exactly; rootView is cast again
      // and ends up in both rootView and rootScrollView.
      return new SettingsFragmentBinding((ScrollView) rootView, btnChangeIcon, btnChangePassCode,
          btnDeleteAccount, btnUpdateMailingSettings, lblChangeIconSettings,
          lblChangeIconSettingsHint, lblGPSIntervalInfo, lblGeneralSettings, lblLocationAccuracy,
          lblLocationAccuracyHint, lblLocationInterval, lblLocationIntervalHint, lblLocationSettings,
          lblLocationSettingsHint, lblMailingSettings, lblMailingSettingsHint,
          lblMeasurementsSettings, lblMeasurementsSettingsHint, lblPerksSettings, lblPushSettings,
          lblPushSettingsHint, lblTracksSettings, lblTracksSettingsHint, lblVisibilitySettings,
          lblVisibilitySettingsHint, llAppIconChanger, lytLockApp, lytLockAppOptions,
          mspGPSInterval, rootScrollView, swtHideAge, swtHideBirthday, swtHideDistance,
          swtHideLocation, swtLocationAccuracy, swtLocationService, swtLockAppEnabled,
          swtMetricHeight, swtMetricWeight, swtPushHeart, swtPushMessage, swtTracks,
          swtVisibility);
    }
    // getResourceName gives the full package:type/entry form, so a missing swtTracks yields a
    // message ending in id/swtTracks.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to handle it; it means the layout and this
    // class disagree, and is thrown before any instance exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
