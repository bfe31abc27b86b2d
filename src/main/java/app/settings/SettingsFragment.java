/*
 * Shows the settings screen, turns each switch change into a server update or a local profile
 * save, and keeps the screen in step with settings loaded by DefaultSettingsPresenter.
 * onCreateView reads the cached Setting and ProfileSettings and wires the buttons. bindSettings
 * then copies their values onto the switches and attaches the listeners. onResume asks the
 * presenter to reload, and the loaded result is rebound with the change listener muted by
 * applyingLoadedSettings, so rebinding sends nothing back. The settingsChanged and locationChanged
 * flags collect the user's edits, and onDestroy pushes them out once: the setting through the
 * notification handler or the local store, and a GPS update to LocationService.
 */
package app.settings;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.app_lock.LockActivity;
import com.quadaren.fridae.icon_chooser.IconChooserActivity;
import com.quadaren.fridae.mail_subs.MailSubsActivity;
import com.quadaren.fridae.model.Setting;
import com.quadaren.fridae.services.LocationService;
import com.quadaren.fridae.services.main_service.MainService;

import app.binding.SettingsFragmentBinding;
import app.common.AppUtils;
import app.common.Signal;
import app.common.StatusBarUtils;
import app.common.UserEventBus;
import logging.Logger2;
import app.model.ProfileSettings;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Serves as both the SettingsView given to the presenter and the one checked-change listener
 * shared by every switch. onCheckedChanged tells the switches apart by view id.
 */
public class SettingsFragment extends Fragment implements SettingsView, CompoundButton.OnCheckedChangeListener {
    private final String TAG = "SettingsFragment";
    /**
     * VALUE_OFF and VALUE_ON are the values written into Setting and sent, as strings, with
     * changeSettingValue.
     */
    private final int VALUE_OFF = 0;
    private final int VALUE_ON = 1;
    /**
     * The CODE_ values identify which setting changeSettingValue updates. Each switch that reaches
     * the server maps to exactly one of them in onCheckedChanged.
     */
    private final String CODE_HIDE_DOB = "0";
    private final String CODE_HIDE_AGE = "1";
    private final String CODE_PUSH_HEART = "2";
    private final String CODE_PUSH_MESSAGE = "3";
    private final String CODE_HIDE_LOCATION = "4";
    private final String CODE_HIDE_DISTANCE = "5";
    private final String CODE_METRIC_HEIGHT = "6";
    private final String CODE_VISIBILITY = "7";
    private final String CODE_TRACKS = "8";
    private final String CODE_HIDE_ONLINE = "10";
    private final String CODE_METRIC_WEIGHT = "11";
    private SettingsFragmentBinding binding;
    private SettingsPresenter presenter;
    /**
     * Replaced in onCreateView by the application's cached setting and in onSettingsLoaded by the
     * presenter's result. The switch handlers change it in place so that onDestroy can save it.
     */
    private Setting settings = new Setting();
    private Toast updateToast;
    /**
     * Set when the user touches the GPS interval spinner or toggles the location service or
     * accuracy switch. It makes onDestroy send the GPS update to LocationService.
     */
    private boolean locationChanged = false;
    /**
     * Set by any switch that also sends changeSettingValue. It makes onDestroy pass the whole
     * Setting on to be stored.
     */
    private boolean settingsChanged = false;
    /**
     * The profile object edited by the location, accuracy, interval and lock controls. Each edit
     * is saved immediately through the presenter's saveSettings.
     */
    private ProfileSettings userSettingsData;
    private Toast errorToast;
    /**
     * Kept after it is first built so later taps reuse the same dialog. onAccountDeleteResult
     * clears it after a failure so that a new one is built.
     */
    private AlertDialog deleteDialog;
    /**
     * Set only by a finger lift on the lock switch. It lets onCheckedChanged tell a user toggle
     * from a setChecked call made by the code.
     */
    private boolean lockTouched = false;
    /**
     * Rebuilt on each setupListeners call and recycled before it is replaced, because
     * bindSettings, and with it setupListeners, runs once per settings load.
     */
    private TypedArray intervalValues;
    /**
     * Subscription to the settings manager's signals. It is disposed in onDestroyView.
     */
    private Disposable lockSignalDisposable;
    /**
     * True only while onSettingsLoaded rebinds. The setChecked calls inside bindSettings then
     * return early from onCheckedChanged instead of sending each loaded value back to the server.
     */
    private boolean applyingLoadedSettings = false;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void showUpdateResult(boolean success) {
        // The fragment must still be added, because getString needs the fragment's resources.
        // Cancelling the previous toast stops rapid toggles from queuing up a row of messages.
        if (isAdded()) {
            if (updateToast != null) {
                updateToast.cancel();
            }
            if (success) {
                updateToast = Toast.makeText(getActivity(), getString(R.string.setting_updated), Toast.LENGTH_SHORT);
            } else {
                updateToast =
                    Toast.makeText(getActivity(), getString(R.string.setting_update_fail), Toast.LENGTH_SHORT);
            }
            updateToast.show();
        }
    }

    /**
     * The dialog is built only once and shown again on later calls. Its positive button is given a
     * new click listener after show(), because AlertDialog.getButton returns the button only once
     * the dialog is shown. A listener attached to the button directly does not dismiss the dialog
     * on its own, so an empty password keeps the dialog open with an error on the field.
     */
    public void showDeleteAccountDialog() {
        if (deleteDialog != null) {
            deleteDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.view_dialog_delete_acc, null);
            builder.setView(dialogView)
                .setPositiveButton(R.string.action_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Handled by the listener set below
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false);

            deleteDialog = builder.create();
            deleteDialog.show();
            Button button = deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setTextColor(StatusBarUtils.getColor(getActivity(), R.color.red_500));

            deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EditText passwordEditText = (EditText) dialogView.findViewById(R.id.dg_acc_pwd);
                    if (passwordEditText != null) {
                        final String passCode = passwordEditText.getText().toString();

                        // A non-empty pass code starts the deletion and closes the dialog. The
                        // presenter answers later through onAccountDeleteResult.
                        if (!AppUtils.isEmptyValue(passCode)) {
                            getPresenter().deleteAccount(passCode);
                            AppUtils.dismissSafely(deleteDialog);
                        } else {
                            passwordEditText.requestFocus();
                            passwordEditText.setError(getString(R.string.error_required));
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the lock switch and its label, and shows or hides the lock options. This setChecked
     * call can fire onCheckedChanged, but with lockTouched false the premium branch there ignores
     * it.
     */
    public void setLockEnabled(boolean b) {
        binding.swtLockAppEnabled.setChecked(b);
        if (binding.swtLockAppEnabled.isChecked()) {
            binding.swtLockAppEnabled.setText(getString(R.string.lock_app_enabled));
            binding.lytLockAppOptions.setVisibility(View.VISIBLE);
            // The 100 ms delay lets the newly visible options be laid out before their last
            // child's bottom and the layout height are read.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View lastChild = binding.lytLockAppOptions.getChildAt(binding.lytLockAppOptions.getChildCount() - 1);
                    int bottom = lastChild.getBottom() + binding.lytLockAppOptions.getPaddingBottom();
                    int sy = binding.lytLockAppOptions.getScrollY();
                    int sh = binding.lytLockAppOptions.getHeight();
                    // delta is how far the last option's bottom lies below the visible part of the
                    // options layout. For example, bottom 500, scrollY 0 and height 400 give a
                    // delta of 100 and a scroll of 100 on the root view.
                    int delta = bottom - (sy + sh);
                    binding.rootScrollView.smoothScrollBy(0, delta);
                }
            }, 100);
        } else {
            binding.lytLockAppOptions.setVisibility(View.GONE);
            binding.swtLockAppEnabled.setText(getString(R.string.lock_app_disabled));
        }
    }

    /**
     * Returns false, so the event is not consumed and the switch still toggles normally.
     */
    private boolean onLockTouched(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            lockTouched = true;
        }
        return false;
    }

    @Override
    public void attachPresenter(Object presenter) {
        // Called from the DefaultSettingsPresenter constructor. The presenter is stored before
        // that constructor finishes.
        setPresenter((SettingsPresenter) presenter);
    }

    /**
     * Creates the presenter on first use. Its constructor calls attachPresenter, which stores it
     * in the field, and the same instance is then assigned again here.
     */
    protected SettingsPresenter getPresenter() {
        if (presenter == null) {
            presenter = new DefaultSettingsPresenter(this);
        }

        return presenter;
    }

    public void setupAppLock() {
        // -------------------------------------------------------------------------------------------------------------
        // (re)Lock Options
        // -------------------------------------------------------------------------------------------------------------

        if (MainApplication.isLockEnabled()) {
            // Premium settings
            if (MainApplication.isPremium2()) {
                // The lock is switched on here for a premium user only when the profile city is
                // non-empty and not the literal "....". Otherwise the stored online flag is kept
                // as it is.
                if (AppUtils.isEmptyValue(userSettingsData.getCity()) || "....".equals(userSettingsData.getCity())) {
                    // Do nothing
                } else {
                    userSettingsData.setOnline(true);
                    getPresenter().saveSettings(userSettingsData);
                }

                binding.swtLockAppEnabled.setChecked(userSettingsData.isOnline());
                binding.lytLockAppOptions.setVisibility(userSettingsData.isOnline() ? View.VISIBLE : View.GONE);
            } else {
                // A non-premium user with the lock on has it switched off, both on screen and in
                // the saved profile.
                if (userSettingsData.isOnline()) {
                    setLockEnabled(false);
                    userSettingsData.setOnline(false);
                    getPresenter().saveSettings(userSettingsData);
                }
            }

            // The touch listener goes on before the change listener, so lockTouched is already set
            // by the time a user toggle reaches onCheckedChanged.
            binding.swtLockAppEnabled.setOnTouchListener(this::onLockTouched);

            binding.swtLockAppEnabled.setOnCheckedChangeListener(this);
        } else {
            binding.lytLockApp.setVisibility(View.GONE);
        }
    }

    /**
     * True only while the fragment is added and not detached, and its activity exists and is
     * neither finishing nor destroyed.
     */
    public boolean isScreenReady() {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isDetached()
            && isAdded();
    }

    /**
     * Runs from onActivityCreated and again from each onSettingsLoaded. On the first run the
     * listeners are attached only at the end, so the earlier setChecked calls fire nothing. On
     * later runs the applyingLoadedSettings flag keeps them silent.
     */
    public void bindSettings() {
        // Show the existing settings immediately
        if (settings != null) {
            binding.swtHideBirthday.setChecked(settings.getHideDob());
            // The age and tracks switches show the opposite of the stored flag, and
            // onCheckedChanged inverts them back when it sends a value.
            binding.swtHideAge.setChecked(!settings.getHideAge());
            binding.swtHideLocation.setChecked(settings.getShowLocation());
            binding.swtHideDistance.setChecked(settings.getShowDistance());
            binding.swtMetricHeight.setChecked(settings.getMeasurement());
            binding.swtMetricWeight.setChecked(settings.getMeasurementweight());

            binding.swtPushHeart.setChecked(settings.getOnPushHeart());
            binding.swtPushMessage.setChecked(settings.getOnPushMessage());
            binding.swtTracks.setChecked(!settings.getTrackMode());

            // Only "ALL", which unchecks the switch, and "FRIENDS", which checks it, are
            // recognised. A null or any other value leaves the switch as it was.
            if (settings.getVisibility() != null) {
                if (settings.getVisibility().equals("ALL")) {
                    binding.swtVisibility.setChecked(false);
                } else if (settings.getVisibility().equals("FRIENDS")) {
                    binding.swtVisibility.setChecked(true);
                }
            }
        }

        // The labels are derived from the switch states, not from settings, so they still match
        // when settings is null and the switches keep their earlier state.
        if (binding.swtMetricHeight.isChecked()) {
            binding.swtMetricHeight.setText(getString(R.string.setting_metric_height_hint_on));
        } else {
            binding.swtMetricHeight.setText(getString(R.string.setting_metric_height_hint_off));
        }
        if (binding.swtMetricWeight.isChecked()) {
            binding.swtMetricWeight.setText(getString(R.string.setting_metric_weight_hint_on));
        } else {
            binding.swtMetricWeight.setText(getString(R.string.setting_metric_weight_hint_off));
        }
        if (binding.swtTracks.isChecked()) {
            binding.swtTracks.setText(getString(R.string.setting_tracks_hint_on));
        } else {
            binding.swtTracks.setText(getString(R.string.setting_tracks_hint_off));
        }
        if (binding.swtVisibility.isChecked()) {
            binding.swtVisibility.setText(getString(R.string.setting_visibility_hint_on));
        } else {
            binding.swtVisibility.setText(getString(R.string.setting_visibility_hint_off));
        }

        // The accuracy switch mirrors the profile's premium flag, and the location service switch
        // mirrors its verified flag. onCheckedChanged writes both back the same way.
        if (userSettingsData.isPremium()) {
            binding.swtLocationAccuracy.setChecked(true);
            binding.swtLocationAccuracy.setText(getString(R.string.gps_high_accuracy_mode));
        } else {
            binding.swtLocationAccuracy.setChecked(false);
            binding.swtLocationAccuracy.setText(getString(R.string.gps_balanced_accuracy_mode));
        }
        binding.swtLocationService.setChecked(userSettingsData.isVerified());

        if (MainApplication.isPremium2()) {
            binding.lblPerksSettings.setVisibility(View.GONE);
        } else {
            binding.lblPerksSettings.setVisibility(View.VISIBLE);
        }

        setupAppLock();

        setupListeners();
    }

    public void setPresenter(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public void setupListeners() {
        // Each TypedArray from obtainTypedArray must be recycled once. The old one is released
        // before a new one is obtained.
        if (intervalValues != null) {
            intervalValues.recycle();
        }
        intervalValues = getResources().obtainTypedArray(R.array.gps_interval_values);

        binding.swtHideBirthday.setOnCheckedChangeListener(this);
        binding.swtHideAge.setOnCheckedChangeListener(this);
        binding.swtHideLocation.setOnCheckedChangeListener(this);
        binding.swtHideDistance.setOnCheckedChangeListener(this);
        binding.swtMetricHeight.setOnCheckedChangeListener(this);
        binding.swtMetricWeight.setOnCheckedChangeListener(this);

        binding.swtPushHeart.setOnCheckedChangeListener(this);
        binding.swtPushMessage.setOnCheckedChangeListener(this);
        binding.swtTracks.setOnCheckedChangeListener(this);
        binding.swtVisibility.setOnCheckedChangeListener(this);

        binding.swtLocationService.setOnCheckedChangeListener(this);
        binding.swtLocationAccuracy.setOnCheckedChangeListener(this);

        // The profile's max age holds the spinner position, restored here. The min age holds the
        // interval value stored at that position in the array.
        binding.mspGPSInterval.setSelection(userSettingsData.getMaxAge());
        binding.mspGPSInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Right-aligns the selected item's text. The cast fails if the selected view is
                // not a TextView, and the catch keeps that from stopping the save below.
                try {
                    if (parent != null && parent.getSelectedView() != null) {
                        TextView tv = ((TextView) parent.getSelectedView());
                        tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int selectedInterval = 0;

                if (intervalValues != null) {
                    // A position whose array entry is zero is never saved. For example, if
                    // position 3 holds 60, min age becomes 60, max age becomes 3, and the profile
                    // is saved. The selection made by setSelection above can also trigger this and
                    // save the restored value again.
                    selectedInterval = intervalValues.getInt(position, -1);
                    if (selectedInterval != 0) {
                        userSettingsData.setMinAge(selectedInterval);
                        userSettingsData.setMaxAge(position);
                        getPresenter().saveSettings(userSettingsData);
                    }
                }

                Log.e(TAG, "selectedInterval: " + selectedInterval);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Returns false so the spinner still opens. Only a touch, not a selection made by the
        // code, sets locationChanged.
        binding.mspGPSInterval.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    // Mark the location settings as changed by the user
                    locationChanged = true;
                    Log.i(TAG, "mspInterval Real touch: " + false);
                }
                return false;
            }
        });
    }

    public void openLockActivity(int action) {
        // LockActivity opens only when the lock feature is enabled. The action extra is 2 from
        // switching the lock on, 3 from switching it off, and 4 from the change pass code button.
        if (MainApplication.isLockEnabled()) {
            Intent i = new Intent(getActivity(), LockActivity.class);
            i.putExtra("ACTION", action);
            startActivity(i);
        }
    }

    public void showComingSoon() {
        Toast.makeText(getContext(), R.string.coming_soon, Toast.LENGTH_SHORT).show();
    }

    public void showPremiumRequired() {
        AppUtils.showPerksDialog(getActivity());
    }

    //------------------------------------------------------------------------------------------------------------------
    // System lifecycle events
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.log("onActivityCreated!!");
        // The binding exists by now, because onCreateView has already run, so the switches can be
        // filled in.
        bindSettings();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A loaded value being shown on screen is not a user change, so nothing is saved or sent.
        if (applyingLoadedSettings) {
            return;
        }
        Integer value = null;
        String code = null;

        int id = buttonView.getId();
        if (id == R.id.swtHideBirthday) {
            settingsChanged = true;
            // Each case that reaches the server sets settingsChanged, updates the matching Setting
            // field, and picks a code, and one changeSettingValue call at the end sends the value.
            // For example, checking the metric height switch stores 1 and sends code "6" with
            // value "1".
            value = (isChecked) ? VALUE_ON : VALUE_OFF;
            settings.setHideDob(value);
            code = CODE_HIDE_DOB;
        } else if (id == R.id.swtHideAge) {
            settingsChanged = true;
            // The hide age, location, distance and tracks switches send the inverse of their
            // state: unchecked sends 1 and checked sends 0.
            value = (!isChecked) ? VALUE_ON : VALUE_OFF;
            settings.setHideAge(value);
            code = CODE_HIDE_AGE;
        } else if (id == R.id.swtHideLocation) {
            settingsChanged = true;
            value = (!isChecked) ? VALUE_ON : VALUE_OFF;
            settings.setShowLocation(value);
            code = CODE_HIDE_LOCATION;
        } else if (id == R.id.swtHideDistance) {
            settingsChanged = true;
            value = (!isChecked) ? VALUE_ON : VALUE_OFF;
            settings.setShowDistance(value);
            code = CODE_HIDE_DISTANCE;
        } else if (id == R.id.swtMetricHeight) {
            settingsChanged = true;
            value = (isChecked) ? VALUE_ON : VALUE_OFF;
            settings.setMeasurement(value);
            code = CODE_METRIC_HEIGHT;

            if (value == VALUE_ON) {
                binding.swtMetricHeight.setText(getString(R.string.setting_metric_height_hint_on));
            } else {
                binding.swtMetricHeight.setText(getString(R.string.setting_metric_height_hint_off));
            }
        } else if (id == R.id.swtMetricWeight) {
            settingsChanged = true;
            value = (isChecked) ? VALUE_ON : VALUE_OFF;
            settings.setMeasurementweight(value);
            code = CODE_METRIC_WEIGHT;

            if (value == VALUE_ON) {
                binding.swtMetricWeight.setText(getString(R.string.setting_metric_weight_hint_on));
            } else {
                binding.swtMetricWeight.setText(getString(R.string.setting_metric_weight_hint_off));
            }
        } else if (id == R.id.swtPushHeart) {
            settingsChanged = true;
            value = (isChecked) ? VALUE_ON : VALUE_OFF;
            settings.setOnPushHeart(value);
            code = CODE_PUSH_HEART;
        } else if (id == R.id.swtPushMessage) {
            settingsChanged = true;
            value = (isChecked) ? VALUE_ON : VALUE_OFF;
            settings.setOnPushMessage(value);
            code = CODE_PUSH_MESSAGE;
        } else if (id == R.id.swtTracks) {
            // A non-premium user cannot turn tracks off. The switch is forced back to checked, and
            // that re-entry is a no-op because the state is already checked. code stays null, so
            // nothing is sent.
            if (MainApplication.isPremium2()) {
                settingsChanged = true;
                value = (!isChecked) ? VALUE_ON : VALUE_OFF;
                settings.setTrackMode(value);
                code = CODE_TRACKS;
                if (value == VALUE_OFF) {
                    binding.swtTracks.setText(getString(R.string.setting_tracks_hint_on));
                } else {
                    binding.swtTracks.setText(getString(R.string.setting_tracks_hint_off));
                }
            } else {
                binding.swtTracks.setChecked(true);
                showPremiumRequired();
            }
        } else if (id == R.id.swtVisibility) {
            // The value is sent as 0 or 1, but the Setting stores "FRIENDS" for checked and "ALL"
            // for unchecked, the same pair that bindSettings reads.
            if (MainApplication.isPremium2()) {
                settingsChanged = true;
                value = (isChecked) ? VALUE_ON : VALUE_OFF;
                if (value == VALUE_ON) {
                    binding.swtVisibility.setText(getString(R.string.setting_visibility_hint_on));
                    settings.setVisibility("FRIENDS");
                } else {
                    binding.swtVisibility.setText(getString(R.string.setting_visibility_hint_off));
                    settings.setVisibility("ALL");
                }
                code = CODE_VISIBILITY;
            } else {
                // For a non-premium user the switch is forced back off, and with code null nothing
                // is sent.
                binding.swtVisibility.setChecked(false);
                showPremiumRequired();
            }
        } else if (id == R.id.swtLocationService) {
            // The location switches have no code. They are saved only in the local profile, and
            // locationChanged makes onDestroy notify LocationService.
            locationChanged = true;
            userSettingsData.setVerified(isChecked);
            getPresenter().saveSettings(userSettingsData);
        } else if (id == R.id.swtLocationAccuracy) {
            locationChanged = true;
            if (isChecked) {
                binding.swtLocationAccuracy.setText(getString(R.string.gps_high_accuracy_mode));
            } else {
                binding.swtLocationAccuracy.setText(getString(R.string.gps_balanced_accuracy_mode));
            }
            userSettingsData.setPremium(isChecked);
            getPresenter().saveSettings(userSettingsData);
        } else if (id == R.id.swtLockAppEnabled) {
            if (MainApplication.isPremium2()) {
                // Only a toggle that followed a finger lift opens LockActivity. Afterwards the
                // switch is reset from the stored online flag, so the lock is shown as on only
                // once the profile says so.
                if (lockTouched) {
                    if (isChecked) {
                        openLockActivity(2);
                    } else {
                        openLockActivity(3);
                    }
                    lockTouched = false;
                    setLockEnabled(userSettingsData.isOnline());
                }
            } else {
                // A non-premium user cannot turn the lock on. The flag is cleared and saved, and
                // the switch is forced off.
                userSettingsData.setOnline(false);
                binding.swtLockAppEnabled.setChecked(false);
                getPresenter().saveSettings(userSettingsData);
                showPremiumRequired();
            }
        }

        // ----------------------------------------------------

        if (code != null && value != null) {
            // Sent only when a case set both code and value, so location, accuracy, lock and
            // premium-refused changes never reach changeSettingValue.
            getPresenter().changeSettingValue(code, String.valueOf(value));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached setting and profile are read here, before bindSettings runs in
        // onActivityCreated, so the first binding shows the local values before the server reload
        // in onResume replaces them.
        binding = SettingsFragmentBinding.inflate(inflater, container, false);
        ScrollView view = binding.getRoot();
        settings = MainApplication.getSetting();
        userSettingsData = MainApplication.getActiveUserDao();

        binding.btnDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteAccountDialog();
            }
        });

        binding.llAppIconChanger.setVisibility(View.VISIBLE);
        binding.btnChangeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainApplication.isPremium2()) {
                    startActivity(new Intent(getActivity(), IconChooserActivity.class));
                } else {
                    showPremiumRequired();
                }
            }
        });
        binding.btnUpdateMailingSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MailSubsActivity.class).putExtra("fromSettings", true));
            }
        });

        // With the lock feature enabled, every Signal.Flag from the settings manager resyncs the
        // lock switch for premium users, for example after LockActivity changes the stored flag.
        if (MainApplication.isLockEnabled()) {
            // Reactive observables for your events
            MainApplication.getSettingsManager().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        lockSignalDisposable = d;
                    }

                    @Override
                    public void onNext(Object signal) {
                        if (signal instanceof Signal.Flag) {
                            if (MainApplication.isPremium2()) {
                                setLockEnabled(userSettingsData.isOnline());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            binding.btnChangePassCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLockActivity(4);
                }
            });

            if (MainApplication.isPremium2()) {
                setLockEnabled(userSettingsData.isOnline());
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        Logger2.log("onDestroy");
        // Edits are flushed once, when the fragment is destroyed. The running MainService receives
        // them through the notification handler, and otherwise the presenter stores them on the
        // local user record.
        if (settingsChanged) {
            if (MainService.isReady()) {
                MainApplication.getNotificationHandler().updateSetting(settings);
            } else {
                getPresenter().saveSettingLocally(settings);
            }
        }

        if (locationChanged && getActivity() != null) {
            // On Android O and newer, a foreground start is used only when the location service
            // switch is on. Otherwise the service is started with startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && userSettingsData.isVerified()) {
                getActivity().startForegroundService(
                    new Intent(getActivity(), LocationService.class)
                        .setAction("com.quadaren.fridae.UPDATE_GPS_SETTING")
                );
            } else {
                getActivity().startService(
                    new Intent(getActivity(), LocationService.class)
                        .setAction("com.quadaren.fridae.UPDATE_GPS_SETTING")
                );
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The lock signal subscription is tied to the view that onCreateView creates, so it ends
        // with that view.
        if (lockSignalDisposable != null) {
            lockSignalDisposable.dispose();
            lockSignalDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(getActivity());
        // Reloads the settings every time the screen comes back. The answer arrives through
        // onSettingsLoaded and is rebound without sending changes back.
        getPresenter().refresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels presenter requests still running, so no result is delivered to this view while
        // it is stopped.
        getPresenter().disposeAll();
    }

    // ------------------------------------------------------------------------------------------------------------------
    // Business event handlers
    // ------------------------------------------------------------------------------------------------------------------

    @Override
    public void onAccountDeleteResult(boolean success) {
        // On success the user must confirm the dialog, which cannot be cancelled, before the
        // screen closes and logout is posted.
        if (success) {
            new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme))
                .setTitle(getString(R.string.account_deleted_title))
                .setMessage(getString(R.string.confirm_account_deleted))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        exitAfterDelete();
                    }
                })
                .show();
        } else {
            if (errorToast != null) {
                errorToast.cancel();
            }
            // Dropping the old dialog makes showDeleteAccountDialog inflate a fresh one, so the
            // rejected pass code is not shown again.
            deleteDialog = null;
            showDeleteAccountDialog();
            errorToast = Toast.makeText(getActivity(), getString(R.string.error_incorrect_password), Toast.LENGTH_LONG);
            errorToast.show();
        }
    }

    @Override
    public void onSettingsLoaded(Setting settingLoaded) {
        // The flag is raised only for the duration of this synchronous rebind, so user toggles
        // made after it are handled normally.
        settings = settingLoaded;
        applyingLoadedSettings = true;
        bindSettings();
        applyingLoadedSettings = false;
    }

    public void exitAfterDelete() {
        // Finishes the activity, pauses application events, and then posts LogoutEvent on the
        // event bus.
        getActivity().finish();
        MainApplication.pauseEvents();
        MainApplication.getEventBus().post(new UserEventBus.LogoutEvent());
    }
}
