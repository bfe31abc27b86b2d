/*
 * Full-screen passcode screen that blurs whatever activity is current and runs one of four flows
 * chosen by the ACTION intent extra. The BlurLockView reports each finished entry through
 * correct() or incorrect(). Both feed handlePasscodeInput, which advances the flow's state
 * (newPasscode, oldPasscode, confirmed), saves through the presenter and ends with
 * finishWithResult. showPrompt sets the title and Cancel button for each step. In verify mode, a
 * fingerprint subscription started in onResume and cancelled in onPause can stand in for the
 * passcode by calling correct().
 */
package com.quadaren.fridae.app_lock;

import timber.log.Timber;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.nightonke.blurlockview.BlurLockView;
import com.nightonke.blurlockview.Directions;
import com.nightonke.blurlockview.Eases;
import com.nightonke.blurlockview.Password;
import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationResult;
import com.github.ajalt.reprint.core.Reprint;
import com.github.ajalt.reprint.rxjava2.RxReprint;

import app.binding.LockActivityBinding;
import app.common.AppUtils;
import app.common.Signal;
import app.common.StatusBarUtils;
import app.common.UserEventBus;
import app.lock.LockPresenter;
import app.lock.LockPresenterImpl;
import app.lock.LockView;
import app.model.ProfileSettings;

import io.reactivex.subscribers.DisposableSubscriber;

// Modes: 1 verify passcode, 2 enable lock, 3 disable lock, 4 change passcode
public class LockActivity extends AppCompatActivity implements LockView, BlurLockView.OnPasswordInputListener,
        BlurLockView.OnLeftButtonClickListener {
    /**
     * Mode 0 is the fallback when the intent carries no ACTION; none of the switches handle it, so
     * input then changes nothing.
     */
    private final int defaultAction = 0;
    /**
     * Static handle set in onCreate and cleared in onDestroy; the toasts and Cancel-button
     * listeners use it, so they need a live instance.
     */
    protected static LockActivity instance = null;

    private LockActivityBinding binding;
    private final int fadeDelayMs = 500;
    private int mode = defaultAction;
    /**
     * True only in mode 2 when no passcode is stored. incorrect() then treats every entry as accepted
     * input.
     */
    private boolean passcodeEmpty = false;
    /**
     * Mode 4 only: becomes true once the old passcode has been matched, after which the next entry
     * is saved as the new passcode.
     */
    private boolean confirmed = false;
    /**
     * Mode 4 only: the stored passcode copied in onCreate and compared by handlePasscodeInput
     * itself.
     */
    private String oldPasscode = "";
    /**
     * Mode 2 only: holds the first entry until the confirming second entry arrives; it is reset to
     * empty on a mismatch so the next entry starts over.
     */
    private String newPasscode = "";
    private boolean fingerprintActive = false;
    /**
     * Active user's settings; the passcode and lock flag are changed on this object and then
     * handed to the presenter to persist.
     */
    private ProfileSettings passcodeStore;

    private LockPresenter presenter;

    @Override
    public void attachPresenter(Object presenter) {
        setPresenter((LockPresenter) presenter);
    }

    @Override
    public void onClick() {
        finishWithResult(false);
    }

    /**
     * Closes the screen. In every mode except verify, the settings manager emits
     * Signal.Flag(result); a DeleteEvent is always posted and the lock-screen-started flag is
     * cleared before finish(). Example: cancelling mode 3 emits Flag(false) and leaves the stored
     * passcode untouched.
     */
    public void finishWithResult(boolean result) {
        binding.blurLockView.hide(fadeDelayMs, Directions.HideType.FADE_OUT, Eases.EaseType.EaseOutSine);

        if (mode != 1)
            MainApplication.getSettingsManager().emit(new Signal.Flag(result));

        MainApplication.getEventBus().post(new UserEventBus.DeleteEvent());

        MainApplication.setLockScreenStarted(false);
        finish();
    }

    /**
     * Returns the presenter set through attachPresenter or setPresenter, or lazily creates a
     * LockPresenterImpl bound to this view.
     */
    protected LockPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LockPresenterImpl(this);
        }

        return presenter;
    }

    /**
     * Advances the current flow for one entry. Only modes 1 and 3 use the correct flag; modes 2
     * and 4 compare entries themselves, so the password BlurLockView was given does not matter
     * there.
     */
    public void handlePasscodeInput(int mode, boolean correct, String password) {
        switch (mode) {
            case 1:
                if (correct) {
                    binding.blurLockView.setTitle(getString(R.string.passcode_correct));
                    MainApplication.setActivityFlag(true);
                    finishWithResult(true);
                } else {
                    binding.blurLockView.setTitle(getString(R.string.passcode_incorrect));
                }
                break;

            case 2:
                // First entry: stored, and the prompt switches to confirm. Example: 1234 then 1234
                // enables the lock with 1234; 1234 then 5678 clears newPasscode and asks again
                // from the first entry.
                if (AppUtils.isEmptyValue(newPasscode)) {
                    newPasscode = password;
                    showPrompt(mode, true);
                } else {
                    if (newPasscode.equals(password)) {
                        passcodeStore.setLockEnabled(true);
                        passcodeStore.setPasscode(password);
                        getPresenter().savePasscode(passcodeStore);
                        Toast.makeText(instance, R.string.lock_app_enabled, Toast.LENGTH_SHORT).show();
                        finishWithResult(true);
                    } else {
                        newPasscode = "";
                        binding.blurLockView.setTitle(getString(R.string.passcode_didnt_match_retry));
                    }
                }
                break;

            case 3:
                if (correct) {
                    binding.blurLockView.setTitle(getString(R.string.passcode_correct));
                    passcodeStore.setLockEnabled(false);
                    // Disabling stores an empty passcode, which onCreate later reads as no
                    // passcode set.
                    passcodeStore.setPasscode("");
                    getPresenter().savePasscode(passcodeStore);
                    Toast.makeText(instance, R.string.lock_app_disabled, Toast.LENGTH_SHORT).show();
                    finishWithResult(true);
                } else {
                    binding.blurLockView.setTitle(getString(R.string.passcode_didnt_match_retry));
                }
                break;

            case 4:
                // Step one: match the old passcode. When no passcode is stored, oldPasscode is
                // empty and confirmed stays false, so neither branch runs and entries are ignored.
                if (!confirmed && !AppUtils.isEmptyValue(oldPasscode)) {
                    if (oldPasscode.equals(password)) {
                        confirmed = true;
                        showPrompt(mode, true);
                    } else {
                        binding.blurLockView.setTitle(getString(R.string.passcode_didnt_match_retry));
                    }
                } else if (confirmed) {
                    passcodeStore.setLockEnabled(true);
                    passcodeStore.setPasscode(password);
                    getPresenter().savePasscode(passcodeStore);
                    Toast.makeText(instance, R.string.passcode_changed, Toast.LENGTH_SHORT).show();
                    finishWithResult(true);
                }
                break;
        }
    }

    /**
     * Sets the title and Cancel button for each step; secondTry selects the confirm step of mode 2
     * or the new-passcode step of mode 4. Mode 1 gets an empty left-button label.
     */
    public void showPrompt(int mode, boolean secondTry) {
        switch (mode) {
            case 1:
                binding.blurLockView.setTitle(getString(R.string.enter_passcode));
                binding.blurLockView.setLeftButton("");
                break;

            case 2:
                if (!secondTry) {
                    binding.blurLockView.setTitle(getString(R.string.enter_a_passcode));
                    binding.blurLockView.setLeftButton(getString(R.string.cancel));
                    binding.blurLockView.setOnLeftButtonClickListener(instance);
                } else {
                    binding.blurLockView.setTitle(getString(R.string.confirm_passcode));
                }
                break;

            case 3:
                binding.blurLockView.setTitle(getString(R.string.enter_passcode_to_proceed));
                binding.blurLockView.setLeftButton(getString(R.string.cancel));
                binding.blurLockView.setOnLeftButtonClickListener(instance);
                break;

            case 4:
                if (!secondTry) {
                    binding.blurLockView.setTitle(getString(R.string.enter_old_passcode));
                    binding.blurLockView.setLeftButton(getString(R.string.cancel));
                    binding.blurLockView.setOnLeftButtonClickListener(instance);
                } else {
                    binding.blurLockView.setTitle(getString(R.string.enter_new_passcode));
                }
                break;
        }
    }

    public void setPresenter(LockPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the library's error text as the title when there is one; failed marks a fatal failure,
     * which clears fingerprintActive.
     */
    public void onFingerprintError(AuthenticationFailureReason type, boolean failed, CharSequence error, int errorCode) {
        if (error != null && !AppUtils.isEmptyValue(error)) {
            binding.blurLockView.setTitle(error.toString());
        }

        if (failed)
            fingerprintActive = false;
    }

    public void onFingerprintSuccess() {
        // Only honoured in verify mode. It goes through correct(), the same path as a correct passcode,
        // so the screen finishes with true.
        if (mode == 1) {
            fingerprintActive = false;
            binding.blurLockView.setTitle(getString(R.string.passcode_correct));
            correct("....");
        }
    }

    public void startFingerprint() {
        // Subscribes only in mode 1 and when a fingerprint is registered.
        if (Reprint.hasFingerprintRegistered() && mode == 1) {
            fingerprintActive = true;
            // Each AuthenticationResult is routed by status: success finishes through
            // onFingerprintSuccess, while non-fatal and fatal failures both show their message.
            // Stream errors and completion are ignored.
            RxReprint.authenticate().subscribe(new DisposableSubscriber() {
                public void handleEvent(AuthenticationResult event) {
                    switch (event.status) {
                        case SUCCESS:
                            onFingerprintSuccess();
                            break;

                        case NONFATAL_FAILURE:
                            onFingerprintError(event.failureReason, false, event.errorMessage, event.errorCode);
                            break;

                        case FATAL_FAILURE:
                            onFingerprintError(event.failureReason, true, event.errorMessage, event.errorCode);
                            break;
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object obj) {
                    handleEvent((AuthenticationResult) obj);
                }
            });
        }
    }

    @Override
    public void input(String s) {
        // Do nothing
    }

    /**
     * Uses the same condition as startFingerprint, so cancellation only happens when a scan could
     * have been started.
     */
    public void stopFingerprint() {
        if (Reprint.hasFingerprintRegistered() && mode == 1) {
            fingerprintActive = false;

            Reprint.cancelAuthentication();
        }
    }

    @Override
    public void correct(String s) {
        handlePasscodeInput(mode, true, s);
    }

    /**
     * In verify mode Back does not close the screen; it posts SignupEvent instead. Other modes
     * cancel with result false.
     */
    @Override
    public void onBackPressed() {
        if (mode == 1)
            MainApplication.getEventBus().post(new UserEventBus.SignupEvent());
        else
            finishWithResult(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LockActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        instance = this;
        mode = getIntent().getIntExtra("ACTION", 0);
        passcodeEmpty = false;
        confirmed = false;
        newPasscode = "";
        passcodeStore = MainApplication.getActiveUserDao();

        // The blur needs the current activity's window. Without one the screen finishes at once
        // through finish(), so no Signal.Flag or DeleteEvent is posted; onDestroy still clears the
        // lock-screen flag.
        if (MainApplication.getCurrentActivity() == null) {
            finish();
        } else {
            binding.blurLockView.setBlurredView(MainApplication.getCurrentActivity().getWindow().getDecorView().getRootView());
            showPrompt(mode, false);

            // The library's correct password is set to the same literal onFingerprintSuccess
            // passes when mode 2 has no stored passcode, and always in mode 4. Otherwise it is the
            // stored passcode, which is what gives correct() and incorrect() their meaning in
            // modes 1 and 3.
            if (AppUtils.isEmptyValue(passcodeStore.getPasscode()) && mode == 2) {
                passcodeEmpty = true;
                binding.blurLockView.setCorrectPassword("....");
            } else if (mode == 4) {
                oldPasscode = passcodeStore.getPasscode();
                binding.blurLockView.setCorrectPassword("....");
            } else{
                binding.blurLockView.setCorrectPassword(passcodeStore.getPasscode());
            }

            binding.blurLockView.setRightButton(getString(R.string.action_delete));
            binding.blurLockView.setTypeface(Typeface.DEFAULT);
            binding.blurLockView.setType(Password.NUMBER, false);
            binding.blurLockView.setDownsampleFactor(10);
            binding.blurLockView.setBlurRadius(10);
            binding.blurLockView.setOverlayColor(StatusBarUtils.getColor(this, R.color.app_lock_overlay));
            binding.blurLockView.setOnPasswordInputListener(this);

            // The fingerprint icon shows only in verify mode, and only when fingerprint hardware is
            // present or a fingerprint is registered.
            if (Reprint.isHardwarePresent() || Reprint.hasFingerprintRegistered()) {
                if (mode == 1)
                    binding.fingerprintIcon.setVisibility(View.VISIBLE);
                else
                    binding.fingerprintIcon.setVisibility(View.GONE);
            } else {
                binding.fingerprintIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle and the lock-screen flag even if finishWithResult already did,
        // so a screen destroyed any other way also releases them.
        instance = null;

        MainApplication.setLockScreenStarted(false);

        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopFingerprint();
    }

    @Override
    protected void onResume() {
        // Fades the lock view in immediately on every resume, then starts fingerprint scanning,
        // which only happens in verify mode; onPause cancels it.
        binding.blurLockView.show(0, Directions.ShowType.FADE_IN, Eases.EaseType.EaseInSine);
        super.onResume();

        startFingerprint();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void incorrect(String s) {
        Timber.d("incorrect -passcode_empty: " + passcodeEmpty);

        // With no stored passcode in mode 2, entries are passed on as correct; case 2 ignores the
        // flag either way.
        if (passcodeEmpty && mode == 2)
            handlePasscodeInput(mode, true, s);
        else
            handlePasscodeInput(mode, false, s);
    }
}
