/*
 * Shows and edits the user's settings, split between a server-side Setting and a device-local
 * LocalSettingEntity, both taken from MainApplication when the view is created. Views are bound in
 * onCreateView; refreshSettings then copies both models into the switches and only afterwards
 * attaches listeners, so later toggles land in onCheckedChanged. That method edits the models and
 * hands work to the presenter: server keys go out at once through updateSetting, and local options
 * go through saveLocalSetting. Several controls are gated on perks membership and are reset with a
 * prompt for non-members. Flags set along the way decide, in w, whether the whole Setting is saved
 * again and whether LocationService is told to reload its GPS settings.
 */
package com.quadaren.fridae.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.app_lock.LockActivity;
import com.quadaren.fridae.db.model.LocalSettingEntity;
import com.quadaren.fridae.model.Setting;
import com.quadaren.fridae.services.LocationService;
import com.quadaren.fridae.services.main_service.MainService;
import com.quadaren.fridae.utils.DrawableUtils;
import com.quadaren.fridae.utils.Events;
import com.quadaren.fridae.utils.Lock;
import com.quadaren.fridae.utils.Utils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One listener instance serves every switch, and onCheckedChanged tells them apart by view id. A
 * new switch therefore needs its own case there and a setOnCheckedChangeListener call.
 */
public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, SettingsContract.SettingsView {

    private final String TAG = com.quadaren.fridae.settings.SettingsFragment.class.getSimpleName();

    @Bind(R.id.scrollViewPSettings) protected ScrollView scrollView;

    @Bind(R.id.swtHideBirthday) protected Switch swtHideBirthday;
    @Bind(R.id.swtHideAge) protected Switch swtHideAge;
    @Bind(R.id.swtHideLocation) protected Switch swtHideLocation;
    @Bind(R.id.swtHideDistance) protected Switch swtHideDistance;
    @Bind(R.id.swtMetricHeight) protected Switch swtMetricHeight;
    @Bind(R.id.swtMetricWeight) protected Switch swtMetricWeight;
    @Bind(R.id.swtTracks) protected Switch swtTracks;
    @Bind(R.id.swtVisibility) protected  Switch swtVisibility;
    @Bind(R.id.swtPushHeart) protected Switch swtPushHeart;
    @Bind(R.id.swtPushMessage) protected Switch swtPushMessage;
    @Bind(R.id.lblPerksSettings) protected TextView lblPerksSettings;

    /**
     * These controls edit the device-local LocalSettingEntity rather than the server Setting.
     */
    @Bind(R.id.swtLocationService) protected Switch swtLocationService;
    @Bind(R.id.swtLocationAccuracy) protected Switch swtLocationAccuracy;
    @Bind(R.id.mspGPSInterval) protected Spinner mspGPSInterval;
    @Bind(R.id.btnDeleteAccount) protected Button btnDeleteAccount;

    /**
     * Used only when MainApplication.isAppLockAvailable(); otherwise updateLockApp hides
     * lytLockApp, and neither the lock switch nor the passcode button gets a listener.
     */
    @Bind(R.id.swtLockAppEnabled) protected Switch swtLockAppEnabled;
    @Bind(R.id.lytLockAppOptions) protected LinearLayout lytLockAppOptions;
    @Bind(R.id.lytLockApp) protected LinearLayout lytLockApp;
    @Bind(R.id.btnChangePassCode) protected Button btnChangePassCode;


    /**
     * Numeric states written into Setting and sent to the server as the strings "0" and "1";
     * several switches map checked to VALUE_OFF, as onCheckedChanged shows.
     */
    private final int VALUE_OFF = 0;
    private final int VALUE_ON = 1;

    /**
     * Keys passed to updateSetting by onCheckedChanged, each paired with one switch.
     */
    private final String CODE_HIDE_BIRTHDAY = "0";
    private final String CODE_HIDE_ACCOUNT_AGE = "1";
    private final String CODE_PUSH_HEART = "2";
    private final String CODE_PUSH_MESSAGE = "3";
    private final String CODE_HIDE_LOCATION = "4";
    private final String CODE_HIDE_DISTANCE = "5";
    private final String CODE_METRIC_HEIGHT = "6";
    private final String CODE_VISIBILITY = "7";
    private final String CODE_TRACKS = "8";
    private final String CODE_LOCATION_ACCURACY = "10";
    private final String CODE_METRIC_WEIGHT = "11";

    /**
     * Server-side settings: read in onCreateView, replaced by onSettingLoaded and edited in place
     * by each toggle. refreshSettings tolerates null here, but onCheckedChanged assumes a non-null
     * value.
     */
    private Setting setting;
    /**
     * Device-local settings obtained from MainApplication; refreshSettings and the handlers
     * dereference it, so it must be set before the view is refreshed.
     */
    private LocalSettingEntity localSetting;
    /**
     * Read in w. A touch on the GPS interval spinner or a change of the accuracy switch sets it,
     * so that w sends UPDATE_GPS_SETTING to LocationService.
     */
    private boolean locationAccuracyChanged = false;
    /**
     * Set by every server-side toggle, so w saves the whole Setting once more, through MainService
     * if it is running.
     */
    private boolean settingsChanged = false;
    /**
     * Set on ACTION_UP over the lock switch and cleared once the lock-switch case has acted on it.
     */
    private boolean lockAppTouched = false;

    /**
     * Kept so the previous toast can be cancelled before a new one is shown, which stops rapid
     * toggles from queuing a line of toasts.
     */
    private Toast updatedToast;
    private Toast failedToast;

    private SettingsContract.SettingsPresenter presenter;
    /**
     * Creates a SettingsPresenterImpl on first use unless setPresenter supplied one earlier; every
     * later call returns that same instance.
     */
    protected SettingsContract.SettingsPresenter getPresenter() {
        if(presenter == null) {
            presenter = new SettingsPresenterImpl(this);
        }
        return presenter;
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding must happen before anything below touches a @Bind field, including the click
        // listeners.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        // Both models come from MainApplication; refreshSettings reads them later, when d runs.
        setting = MainApplication.getSetting();
        localSetting = MainApplication.getLocalSetting();

        btnDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAccountDialog();
            }
        });

        // Listens on the app's Rx bus for LockStateChangedEvent and, for perks members, mirrors
        // the stored passcode state into the switch. observeOn keeps those view updates on the
        // main thread.
        if (MainApplication.isAppLockAvailable()) {
            MainApplication.getRxBus().toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object event) {
                            if (event instanceof Lock.LockStateChangedEvent) {
                                if (MainApplication.isPerksMember())
                                    setLockAppState(localSetting.getPassCodeOn());
                            }
                        }
                    });

            // The change-passcode button is wired only when app lock is available, which matches
            // the guard inside openLockActivity.
            btnChangePassCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLockActivity(4);
                }
            });
        }

        return view;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        Log.e(TAG, "onActivityCreated!!");

        // Fills the views from the models through refreshSettings, which needs the views bound in
        // onCreateView and a non-null localSetting.
        refreshSettings();
    }

    @Override
    public void setPresenter(SettingsContract.SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Copies Setting and localSetting into the views, updates each switch label from its checked
     * state, enforces the perks rules on the local options, and then attaches listeners. On the
     * first pass the listeners are not yet in place, so these setChecked calls do not reach
     * onCheckedChanged.
     */
    public void refreshSettings() {
        if (setting != null) {
            swtHideBirthday.setChecked(setting.getHideDob());
            swtHideAge.setChecked(setting.getHideAge());
            swtHideLocation.setChecked(setting.getShowLocation());
            swtHideDistance.setChecked(setting.getShowDistance());
            swtMetricHeight.setChecked(setting.getMeasurement());
            swtMetricWeight.setChecked(setting.getMeasurementweight());
            swtPushHeart.setChecked(setting.getOnPushHeart());
            swtPushMessage.setChecked(setting.getOnPushMessage());
            swtTracks.setChecked(setting.getTrackMode());
            // Only "ALL" and "FRIENDS" move the visibility switch, to off and on respectively;
            // null or any other value leaves it as it was.
            if (setting.getVisibility()!=null) {
                if (setting.getVisibility().equals("ALL"))
                    swtVisibility.setChecked(false);
                else if (setting.getVisibility().equals("FRIENDS"))
                    swtVisibility.setChecked(true);
            }
        }
        // Labels follow the switch state rather than setting, so they are set even when setting is
        // null.
        if (swtMetricHeight.isChecked())swtMetricHeight.setText(a(R.string.setting_metric_height_hint_on));
        else swtMetricHeight.setText(a(R.string.setting_metric_height_hint_off));
        if (swtMetricWeight.isChecked())swtMetricWeight.setText(a(R.string.setting_metric_weight_hint_on));
        else swtMetricWeight.setText(a(R.string.setting_metric_weight_hint_off));
        if (swtTracks.isChecked())swtTracks.setText(a(R.string.setting_tracks_hint_on));
        else swtTracks.setText(a(R.string.setting_tracks_hint_off));
        if (swtVisibility.isChecked())swtVisibility.setText(a(R.string.setting_visibility_hint_on));
        else swtVisibility.setText(a(R.string.setting_visibility_hint_off));

        if (localSetting.getGpsHighAccuracy()) {
            swtLocationAccuracy.setChecked(true);
            swtLocationAccuracy.setText(a(R.string.gps_high_accuracy_mode));
        } else {
            swtLocationAccuracy.setChecked(false);
            swtLocationAccuracy.setText(a(R.string.gps_balanced_accuracy_mode));
        }

        // Non-members cannot keep background GPS: a stored true is cleared and saved, and the
        // perks label is shown.
        if (MainApplication.isPerksMember()) {
            lblPerksSettings.setVisibility(View.GONE);
            swtLocationService.setChecked(localSetting.getGpsInBackground());
        } else {
            if (localSetting.getGpsInBackground()) {
                swtLocationService.setChecked(false);

                localSetting.setGpsInBackground(false);
                getPresenter().saveLocalSetting(localSetting);
            }

            lblPerksSettings.setVisibility(View.VISIBLE);
        }

        updateLockApp();

        bindSwitchListeners();
    }

    /**
     * Reconciles the lock switch with localSetting and wires it. Members with a real stored
     * passcode are switched on, non-members have any stored lock turned off and saved, and when
     * app lock is unavailable the whole lock section is hidden.
     */
    public void updateLockApp() {
        if (MainApplication.isAppLockAvailable()) {
            if (MainApplication.isPerksMember()) {
                // a stored passcode other than the "...." placeholder turns the lock on
                if (!Utils.isEmpty2(localSetting.getPassCode()) && !"....".equals(localSetting.getPassCode())) {
                    localSetting.setPassCodeOn(true);
                    getPresenter().saveLocalSetting(localSetting);
                }
                swtLockAppEnabled.setChecked(localSetting.getPassCodeOn());

                // The lock options are visible only while the passcode is on.
                lytLockAppOptions.setVisibility(localSetting.getPassCodeOn() ? View.VISIBLE : View.GONE);
            } else {
                if (localSetting.getPassCodeOn()) {
                    swtLockAppEnabled.setChecked(false);

                    localSetting.setPassCodeOn(false);
                    getPresenter().saveLocalSetting(localSetting);
                }
            }

            // Returning false lets the switch handle the touch normally; the flag only records
            // that the user, not code, caused the next change.
            swtLockAppEnabled.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        lockAppTouched = true;
                    }
                    return false;
                }
            });
            swtLockAppEnabled.setOnCheckedChangeListener(this);
        } else {
            lytLockApp.setVisibility(View.GONE);
        }
    }

    /**
     * Interval values aligned with the spinner's positions; they are obtained again each time
     * bindSwitchListeners runs.
     */
    private TypedArray intervalValues;
    public void bindSwitchListeners() {
        intervalValues = getResources().obtainTypedArray(R.array.gps_interval_values);

        swtHideBirthday.setOnCheckedChangeListener(this);
        swtHideAge.setOnCheckedChangeListener(this);
        swtHideLocation.setOnCheckedChangeListener(this);
        swtHideDistance.setOnCheckedChangeListener(this);
        swtMetricHeight.setOnCheckedChangeListener(this);
        swtMetricWeight.setOnCheckedChangeListener(this);
        swtPushHeart.setOnCheckedChangeListener(this);
        swtPushMessage.setOnCheckedChangeListener(this);
        swtTracks.setOnCheckedChangeListener(this);
        swtVisibility.setOnCheckedChangeListener(this);
        swtLocationService.setOnCheckedChangeListener(this);
        swtLocationAccuracy.setOnCheckedChangeListener(this);
        // Restores the saved position before listening, so the spinner shows the stored interval.
        mspGPSInterval.setSelection(localSetting.getGpsIntervalIndex());
        mspGPSInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Right-aligns the shown item text. Any failure here, such as a non-TextView item,
                // is only logged, so the interval is still saved.
                try {
                    if (adapterView != null && adapterView.getSelectedView() != null) {
                        ((TextView)adapterView.getSelectedView()).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reads the value at the chosen position, falling back to -1 when that entry is
                // undefined; a value of 0 is not saved. For example, if position 2 holds 30, then
                // 30 and index 2 are both stored and saved.
                int selectedInterval = 0;
                if (intervalValues != null) {
                    selectedInterval = intervalValues.getInt(position, -1);
                    if (selectedInterval != 0) {
                        localSetting.setGpsInterval(selectedInterval);
                        localSetting.setGpsIntervalIndex(position);

                        getPresenter().saveLocalSetting(localSetting);
                    }
                }
                Log.e(com.quadaren.fridae.settings.SettingsFragment.class.getSimpleName(), "selectedInterval: " + selectedInterval);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A real tap on the spinner marks the GPS settings as changed, so w sends LocationService
        // the update action; returning false keeps the spinner's usual behaviour.
        mspGPSInterval.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    locationAccuracyChanged = true;
                    Log.i(com.quadaren.fridae.settings.SettingsFragment.class.getSimpleName(), "mspInterval Real touch: " + false);
                }
                return false;
            }
        });
    }

    @Override
    public void onSettingLoaded(Setting setting) {
        // Replaces the model and redraws the screen from it.
        this.setting = setting;
        refreshSettings();
    }

    public void showPremiumPrompt() {
        Utils.showBecomePerksDialog(getActivity());
    }

    /**
     * Reports the outcome of a presenter save with a short toast, cancelling any toast still
     * showing from the previous result.
     */
    @Override
    public void onSettingUpdated(boolean success) {
        if (updatedToast != null) {
            updatedToast.cancel();
        }
        if (success) {
            updatedToast = Toast.makeText(getActivity(), a(R.string.setting_updated), Toast.LENGTH_SHORT);
        } else {
            updatedToast = Toast.makeText(getActivity(), a(R.string.setting_update_fail), Toast.LENGTH_SHORT);
        }
        updatedToast.show();
    }

    private AlertDialog deleteAccountDialog;
    /**
     * Builds the dialog once and reuses it, so its password field keeps earlier input;
     * onAccountDeleted nulls the cached dialog after a failure to force a fresh one.
     */
    public void showDeleteAccountDialog() {
        if (deleteAccountDialog != null) {
            deleteAccountDialog.show();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.view_dialog_delete_acc, null);

            builder.b(dialogView)
                    .a(R.string.action_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .b(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .a(false);

            deleteAccountDialog = builder.b();

            deleteAccountDialog.show();
            deleteAccountDialog.a(DialogInterface.BUTTON_POSITIVE).setTextColor(DrawableUtils.getColor(getActivity(), R.color.red_500));
            // This listener checks the password first. An empty field gets a required error and
            // nothing is dismissed; otherwise the presenter is asked to delete the account and the
            // dialog is dismissed.
            deleteAccountDialog.a(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is looked up in the dialog's own inflated view; if it is missing,
                    // the click does nothing.
                    EditText txtAccPwd = (EditText) dialogView.findViewById(R.id.dg_acc_pwd);
                    if (txtAccPwd != null) {
                        String pwd = txtAccPwd.getText().toString();
                        if (!Utils.isEmpty2(pwd)) {
                            getPresenter().deleteAccount(pwd);
                            Utils.dismissSafely(deleteAccountDialog);
                        } else {
                            txtAccPwd.requestFocus();
                            txtAccPwd.setError(a(R.string.error_required));
                        }
                    }
                }
            });
        }
    }
    @Override
    public void onAccountDeleted(boolean success) {
        // On success the user is told and, once they confirm, the app leaves through
        // exitAfterAccountDeleted. On failure the dialog is rebuilt from scratch and a
        // wrong-password toast is shown.
        if (success) {
            new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme))
                    .a(a(R.string.account_deleted_title))
                    .b(a(R.string.confirm_account_deleted))
                    .a(false)
                    .a(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            exitAfterAccountDeleted();
                        }
                    })
                    .c();
        } else {
            if (failedToast != null) {
                failedToast.cancel();
            }
            // Dropping the cached dialog makes showDeleteAccountDialog build a new one with an
            // empty password field.
            deleteAccountDialog = null;
            showDeleteAccountDialog();
            failedToast = Toast.makeText(getActivity(), a(R.string.error_incorrect_password), Toast.LENGTH_LONG);
            failedToast.show();
        }
    }

    /**
     * Closes the hosting activity with a slide animation, logs out, and posts AccountDeletedEvent
     * so other listeners on the event bus can react.
     */
    public void exitAfterAccountDeleted() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_out_left_exit, R.anim.slide_out_right_exit);

        MainApplication.logout();
        MainApplication.getEventBus().post(new Events.AccountDeletedEvent());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both stay null for the local-only cases and for non-member attempts on gated switches,
        // so only server-side changes reach updateSetting at the end.
        String settingKey = null;
        Integer value = null;
        switch (compoundButton.getId()) {
            case R.id.swtHideBirthday:
                settingKey = CODE_HIDE_BIRTHDAY;
                settingsChanged = true;
                value = isChecked?VALUE_ON:VALUE_OFF;
                setting.setHideDob(value);
                break;

            case R.id.swtHideAge:
                settingKey = CODE_HIDE_ACCOUNT_AGE;
                settingsChanged = true;
                // Inverted mapping: a checked switch sends VALUE_OFF. For example, checking
                // swtHideAge sends key "1" with value "0".
                value = isChecked?VALUE_OFF:VALUE_ON;
                setting.setHideAge(value);
                break;

            case R.id.swtPushHeart:
                settingKey = CODE_PUSH_HEART;
                settingsChanged = true;
                value = isChecked?VALUE_ON:VALUE_OFF;
                setting.setOnPushHeart(value);
                break;

            case R.id.swtPushMessage:
                settingKey = CODE_PUSH_MESSAGE;
                settingsChanged = true;
                value = isChecked?VALUE_ON:VALUE_OFF;
                setting.setOnPushMessage(value);
                break;

            case R.id.swtHideLocation:
                settingKey = CODE_HIDE_LOCATION;
                settingsChanged = true;
                // Location and distance are inverted too: checked stores and sends 0 through
                // setShowLocation or setShowDistance.
                value = isChecked?VALUE_OFF:VALUE_ON;
                setting.setShowLocation(value);
                break;

            case R.id.swtHideDistance:
                settingKey = CODE_HIDE_DISTANCE;
                settingsChanged = true;
                value = isChecked?VALUE_OFF:VALUE_ON;
                setting.setShowDistance(value);
                break;

            case R.id.swtMetricHeight:
                settingKey = CODE_METRIC_HEIGHT;
                settingsChanged = true;
                value = isChecked?VALUE_ON:VALUE_OFF;
                setting.setMeasurement(value);
                if (value==1)swtMetricHeight.setText(a(R.string.setting_metric_height_hint_on));
                else swtMetricHeight.setText(a(R.string.setting_metric_height_hint_off));
                break;

            case R.id.swtMetricWeight:
                settingKey = CODE_METRIC_WEIGHT;
                settingsChanged = true;
                value = isChecked?VALUE_ON:VALUE_OFF;
                setting.setMeasurementweight(value);
                if (value==1)swtMetricWeight.setText(a(R.string.setting_metric_weight_hint_on));
                else swtMetricWeight.setText(a(R.string.setting_metric_weight_hint_off));
                break;

            case R.id.swtVisibility:
                // Visibility maps on to "FRIENDS" and off to "ALL", the same strings
                // refreshSettings reads back; non-members are reset to off and shown the perks
                // prompt.
                if (MainApplication.isPerksMember()) {
                    settingKey = CODE_VISIBILITY;
                    settingsChanged = true;
                    value = isChecked ?VALUE_ON:VALUE_OFF;
                    if (value==1) {
                        swtVisibility.setText(a(R.string.setting_visibility_hint_on));
                        setting.setVisibility("FRIENDS");
                    } else {
                        swtVisibility.setText(a(R.string.setting_visibility_hint_off));
                        setting.setVisibility("ALL");
                    }
                } else {
                    swtVisibility.setChecked(false);
                    showPremiumPrompt();
                }
                break;

            case R.id.swtTracks:
                if (MainApplication.isPerksMember()) {
                    settingKey = CODE_TRACKS;
                    settingsChanged = true;
                    // Tracks are inverted as well: checking sends 0 and shows the on hint.
                    // Non-members are pushed back to checked rather than unchecked.
                    value = isChecked ?VALUE_OFF:VALUE_ON;
                    setting.setTrackMode(value);
                    if (value==0)swtTracks.setText(a(R.string.setting_tracks_hint_on));
                    else swtTracks.setText(a(R.string.setting_tracks_hint_off));
                } else {
                    swtTracks.setChecked(true);
                    showPremiumPrompt();
                }
                break;

            // Background GPS is a local setting only, so it is saved through saveLocalSetting and
            // never sent with updateSetting.
            case R.id.swtLocationService:
                if (MainApplication.isPerksMember()) {
                    localSetting.setGpsInBackground(isChecked);
                    getPresenter().saveLocalSetting(localSetting);
                } else {
                    swtLocationService.setChecked(false);

                    localSetting.setGpsInBackground(false);
                    getPresenter().saveLocalSetting(localSetting);

                    showPremiumPrompt();
                }
                break;

            // For members, the switch only opens LockActivity, with action 2 when turned on and 3
            // when turned off. It then snaps back to the stored state until setLockAppState is
            // called from the bus listener.
            case R.id.swtLockAppEnabled:
                if (MainApplication.isPerksMember()) {
                    // only a real touch opens the lock screen; programmatic changes are ignored
                    if (lockAppTouched) {
                        if (isChecked) {
                            openLockActivity(2);
                        } else {
                            openLockActivity(3);
                        }
                        swtLockAppEnabled.setChecked(localSetting.getPassCodeOn());
                        lockAppTouched = false;
                    }
                } else {
                    localSetting.setPassCodeOn(false);

                    swtLockAppEnabled.setChecked(false);

                    getPresenter().saveLocalSetting(localSetting);

                    showPremiumPrompt();
                }
                break;

            // Flags the GPS change for w, relabels the switch and saves the new accuracy locally.
            case R.id.swtLocationAccuracy:
                locationAccuracyChanged = true;
                if (isChecked) {
                    swtLocationAccuracy.setText(a(R.string.gps_high_accuracy_mode));
                } else {
                    swtLocationAccuracy.setText(a(R.string.gps_balanced_accuracy_mode));
                }
                localSetting.setGpsHighAccuracy(isChecked);
                getPresenter().saveLocalSetting(localSetting);
                break;
        }

        // One request per server-side toggle, with the value sent as "0" or "1".
        if(settingKey != null && value!=null)
        getPresenter().updateSetting(settingKey, String.valueOf(value));
    }

    /**
     * Shows the lock state. Turning it on reveals the options and, after 100 ms, scrolls the
     * ScrollView by six times the gap between the options' last child bottom edge and the bottom
     * of their visible area.
     */
    public void setLockAppState(boolean isLocked) {
        swtLockAppEnabled.setChecked(isLocked);

        if (isLocked) {
            swtLockAppEnabled.setText(a(R.string.lock_app_enabled));
            lytLockAppOptions.setVisibility(View.VISIBLE);
            // scroll so the newly shown lock options come into view
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Assumes lytLockAppOptions has at least one child. With a last child bottom
                    // of 400, padding 16, scrollY 0 and height 300, delta is 116 and the
                    // ScrollView moves by -696 pixels.
                    int lastChildBottom = lytLockAppOptions.getChildAt(lytLockAppOptions.getChildCount() - 1).getBottom();
                    int paddingBottom = lytLockAppOptions.getPaddingBottom();
                    int scrollY = lytLockAppOptions.getScrollY();
                    int height = lytLockAppOptions.getHeight();

                    int delta = lastChildBottom + paddingBottom - (scrollY + height);

                    scrollView.smoothScrollBy(0, -delta*6);
                }
            }, 100);
        } else {
            lytLockAppOptions.setVisibility(View.GONE);
            swtLockAppEnabled.setText(a(R.string.lock_app_disabled));
        }
    }

    /**
     * Starts LockActivity with the given ACTION extra, and does nothing when app lock is
     * unavailable.
     */
    public void openLockActivity(int action) {
        if (MainApplication.isAppLockAvailable()) {
            Intent lockActivity = new Intent(getActivity(), LockActivity.class);
            lockActivity.putExtra("ACTION", action);
            startActivity(lockActivity);
        }
    }

    @Override
    public void e(Bundle bundle) {
        super.e(bundle);
    }

    /**
     * Records the activity with MainApplication and starts the presenter's subscriptions; e()
     * below stops them.
     */
    @Override
    public void u() {
        super.u();
        MainApplication.setCurrentActivity(getActivity());
        getPresenter().subscribe();
    }

    @Override
    public void v() {
        super.v();
    }

    @Override
    public void e() {
        super.e();
        getPresenter().unsubscribe();
    }

    /**
     * Before passing on to the superclass, pushes out any accumulated changes. The full Setting
     * goes through MainService when it is running and through the presenter otherwise, and a GPS
     * change sends UPDATE_GPS_SETTING to LocationService.
     */
    @Override
    public void w() {
        Log.e(TAG, "onDestroy");
        if (settingsChanged) {
            if (MainService.isRunning()) {
                MainApplication.getMainService().saveSetting(setting);
            } else {
                getPresenter().saveSetting(setting);
            }
        }

        if (locationAccuracyChanged) {
            getActivity().startService(new Intent(getActivity(), LocationService.class).setAction("com.quadaren.fridae.UPDATE_GPS_SETTING"));
        }

        super.w();
    }

}
