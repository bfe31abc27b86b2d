/*
 * Drives a single login form that switches between four modes on the same fields: plain login,
 * registration (confirm password, email, terms), a new-password prompt when the server marks a
 * login as requiring SSO, and a choose-username mode that hides the password. User actions
 * validate fields by setting errors on them, then call the presenter obtained lazily through
 * getPresenter. Each server answer returns through onServerResponse, which either finishes the
 * activity with a result or puts an error on a field and brings the form back. The current mode
 * lives in requiresSso, registerToken, authToken and in the visibility and text of the views,
 * which later branches read back.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.binding.FragmentLoginBinding;
import app.common.AppUtils;
import app.common.StatusBarUtils;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.login.LoginActivity;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.utils.views.WebViewActivity;

import logging.Logger2;

/**
 * A login screen that offers login via username/password.
 */
public class LoginFragment extends Fragment implements LoginView, View.OnClickListener {

    /**
     * Created on first use by getPresenter, or injected through accept and setPresenter.
     */
    private LoginPresenter presenter;

    // UI references.
    private FragmentLoginBinding binding;
    /**
     * Token from a LOGIN answer that asked for registration; attemptSubmit sends it with the
     * chosen username while the register button is hidden.
     */
    private String registerToken;
    /**
     * The last toast shown, kept so that showToast can cancel it before showing another.
     */
    private Toast toast;
    /**
     * Copied into the username field only in onViewCreated, so a value set after the view exists
     * does not appear.
     */
    private String prefilledUsername = "";
    /**
     * Set from each LOGIN answer; while true, submitting sends the new-password request instead of
     * a login, and the confirm field stays visible.
     */
    private boolean requiresSso = false;
    /**
     * Token from an SSO LOGIN answer, passed on to needNewPassword2.
     */
    private String authToken;
    /**
     * Server text shown above the form when an SSO login needs a new password; it may contain HTML
     * links.
     */
    private String ssoMessage;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the logo while the soft keyboard probably covers part of the window, freeing
        // vertical space; this runs on every layout pass of the container.
        final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // r will be populated with the visible area of the window.
                Rect r = new Rect();
                binding.container.getWindowVisibleDisplayFrame(r);
                int screenHeight = binding.container.getRootView().getHeight();
                // Height the window does not show: a 1920 px root with a visible frame from 0 to
                // 1100 gives 820, which hides the logo, while 1920 minus a 1800 px frame gives 120
                // and keeps it.
                int heightDiff = screenHeight - (r.bottom - r.top);

                if (heightDiff > 260) { // if more than 260 pixels, its probably a keyboard...
                    binding.imgGpassportLogo.setVisibility(View.GONE);
                } else {
                    binding.imgGpassportLogo.setVisibility(View.VISIBLE);
                }
            }
        };

        binding.container.getViewTreeObserver().
                addOnGlobalLayoutListener(globalLayoutListener);

        // The field starts with the remembered username, so focus goes straight to the password.
        if (prefilledUsername != null && !prefilledUsername.isEmpty()) {
            binding.username.setText(prefilledUsername);
            binding.password.requestFocus();
        }

        // Set up the login form.
        binding.username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Availability is checked only when the confirm field is showing, that is in
                // register or new-password mode, and the username field loses focus with text in
                // it; the answer arrives as CHECK_USERNAME.
                if (!hasFocus && !binding.username.getText().toString().isEmpty() && binding.tilConfirmPassword.getVisibility() == View.VISIBLE) {
                    getPresenter().checkUserName(binding.username.getText().toString(), APIClient.language);
                }
            }
        });

        binding.password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL is what the Enter key of a hardware keyboard reports, so both it and
                // the done key submit.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    hideKeyboard();
                    attemptSubmit();
                    return true;
                }
                return false;
            }
        });

        binding.confirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Compares the two passwords on any editor action; a mismatch marks the confirm
                // field and keeps focus there.
                if (binding.password.getText().toString().equals(binding.confirmPassword.getText().toString())) {
                    return true;
                } else {
                    binding.confirmPassword.setError(getString(R.string.passwords_not_match));
                    binding.confirmPassword.requestFocus();
                    return false;
                }
            }
        });

        binding.email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Done on the email field, the last register field, submits the registration.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    hideKeyboard();
                    attemptRegister();
                    return true;
                }
                return false;
            }
        });

        // The form always starts in login mode; the clicks below go to this fragment's onClick.
        showLoginForm();

        binding.registerButton.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.tvUserNameExisting.setOnClickListener(this);
        binding.tvAgreeTerms.setOnClickListener(this);
    }

    /**
     * Hides every register-only view and makes the password field's done key submit a login.
     */
    private void showLoginForm() {
        binding.tvUserNameExisting.setVisibility(View.GONE);
        binding.tilConfirmPassword.setVisibility(View.GONE);
        binding.tilEmail.setVisibility(View.GONE);
        binding.email.setVisibility(View.GONE);
        binding.llTermsConditions.setVisibility(View.GONE);
        // username
        binding.tilUsername.setHint(getString(R.string.prompt_username));
        binding.username.setError(null);
        // password
        binding.password.setError(null);
        binding.password.setImeOptions(EditorInfo.IME_ACTION_DONE);
        binding.password.setImeActionLabel(getString(R.string.action_sign_in), EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Reuses the confirm-password field so the new password is typed twice, with the username
     * locked. The register button's text becomes the cancel string, which attemptRegister reads as
     * the signal to leave this mode.
     */
    private void showSsoPrompt() {
        // username
        binding.username.clearFocus();
        binding.username.setEnabled(false);
        // password
        binding.password.setText("");
        binding.password.requestFocus();
        binding.password.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Borrowing the confirm field's label makes the password key point to the next step.
        binding.password.setImeActionLabel(binding.confirmPassword.getImeActionLabel(), EditorInfo.IME_ACTION_NEXT);
        // confirm password
        binding.confirmPassword.setText("");
        binding.confirmPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        binding.confirmPassword.setImeActionLabel(getString(R.string.action_sign_in), EditorInfo.IME_ACTION_DONE);
        binding.tilConfirmPassword.setVisibility(View.VISIBLE);

        binding.registerButton.setText(getString(R.string.cancel));

        // Called from a server answer, so the form replaces the progress indicator here.
        showProgress(false);
    }

    /**
     * Empties all four fields, so text typed in login mode is not carried into registration.
     */
    private void showRegisterForm() {
        binding.tvUserNameExisting.setVisibility(View.GONE);
        // username
        binding.tilUsername.setHint(getString(R.string.prompt_username));
        binding.username.setError(null);
        // password
        binding.password.setError(null);
        // confirm password
        binding.tilConfirmPassword.setVisibility(View.VISIBLE);
        // email
        binding.tilEmail.setVisibility(View.VISIBLE);
        binding.email.setVisibility(View.VISIBLE);
        binding.llTermsConditions.setVisibility(View.VISIBLE);

        binding.confirmPassword.setError(null);
        binding.email.setError(null);

        binding.username.setText("");
        binding.password.setText("");
        binding.confirmPassword.setText("");
        binding.email.setText("");
        binding.username.requestFocus();

        // The password key now moves on to the confirm field instead of submitting.
        binding.password.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        binding.password.setImeActionLabel(binding.confirmPassword.getImeActionLabel(), EditorInfo.IME_ACTION_NEXT);

    }

    /**
     * A non-empty server message takes priority over the local string. The error lands on the
     * password field, or on the username field while the password field is hidden.
     */
    private void showFieldError(String error, String apiError) {
        // tilPassword is hidden only in choose-username mode.
        EditText field = binding.tilPassword.getVisibility() == View.GONE ? binding.username : binding.password;
        field.requestFocus();
        if (apiError != null && !apiError.isEmpty()) {
            field.setError(apiError);
        } else {
            field.setError(error);
        }
    }

    private void showUsernameExists(boolean show) {
        // Called from server answers, which may arrive after the fragment is detached; the prompt
        // text names the typed username.
        if (!isAdded()) {
            // Fragment is not added on any Activity!
            return;
        }

        if (show) {
            binding.tvUserNameExisting.setText(getString(R.string.username_exists_question, binding.username.getText().toString()));
            binding.tvUserNameExisting.setVisibility(View.VISIBLE);
        } else {
            binding.tvUserNameExisting.setVisibility(View.GONE);
        }
    }

    /**
     * Which request is sent depends on the mode: a visible register button means login or
     * new-password, and a hidden one means choose-username.
     */
    private void attemptSubmit() {
        if (binding.registerButton.getVisibility() == View.VISIBLE) {
            // If Register field(s) are visible, we must hide them
            if (binding.tilConfirmPassword.getVisibility() == View.VISIBLE
                    || binding.tilEmail.getVisibility() == View.VISIBLE) {
                // Only email is hidden, not tilEmail; in SSO mode the confirm field holds the new
                // password, so it stays.
                binding.email.setVisibility(View.GONE);
                if (!requiresSso)
                    binding.tilConfirmPassword.setVisibility(View.GONE);
            }

            if (binding.username.getText().toString().isEmpty()) {
                binding.username.requestFocus();
            } else {
                binding.password.requestFocus();
            }

            // Each isXxx call sets or clears its field's error; the return values are ignored and
            // the errors are read afterwards. A five-letter password, for example, gets an error
            // and nothing is sent.
            if (!requiresSso) {
                isUsernameValid();
                isPasswordValid();

                if (binding.username.getError() == null && binding.password.getError() == null) {
                    hideKeyboard();
                    getPresenter().loginUser2(binding.username.getText().toString(), binding.password.getText().toString(), APIClient.language, "Android");
                }
            } else {
                isUsernameValid();
                isPasswordValid();
                isPasswordConfirmed();

                // A showing username-exists prompt also blocks the request.
                if (binding.tvUserNameExisting.getVisibility() != View.VISIBLE
                        && binding.username.getError() == null && binding.password.getError() == null && binding.confirmPassword.getError() == null) {
                    hideKeyboard();
                    getPresenter().needNewPassword2(binding.username.getText().toString(), binding.password.getText().toString(), authToken);
                }
            }
        } else {
            // Register token phase
            String username = binding.username.getText().toString();
            // With an empty or missing registerToken nothing is sent and no error is shown.
            if (!username.isEmpty()) {
                if (registerToken != null && !registerToken.isEmpty()) {
                    hideKeyboard();
                    getPresenter().registerToken2(username, registerToken);
                }
            } else {
                binding.username.setError(getString(R.string.error_field_required));
                binding.username.requestFocus();
            }
        }
    }

    /**
     * Returns RESULT_OK with a fromRegister flag to the caller of the activity, then closes it;
     * the fragment must be attached.
     */
    private void finishWithResult(boolean fromRegister) {
        binding.loginProgress.setVisibility(View.INVISIBLE);
        Intent intent = new Intent();
        intent.putExtra("fromRegister", fromRegister);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Three outcomes, by state: in the SSO prompt (button reads cancel) it returns to login mode;
     * with the register fields hidden it only shows them; with them shown it validates and sends
     * the registration. Clearing requiresSso first makes a later login press a plain login.
     */
    private void attemptRegister() {
        requiresSso = false;
        if (!binding.registerButton.getText().toString().equals(getString(R.string.cancel))) {
            if (binding.tilConfirmPassword.getVisibility() == View.VISIBLE
                    && binding.tilEmail.getVisibility() == View.VISIBLE) {
                isUsernameValid();
                isPasswordValid();
                isPasswordConfirmed();
                isEmailValid();

                // Unchecked terms give only a toast, but the field errors from the checks above
                // still show.
                if (!binding.cbAgreeTerms.isChecked()) {
                    showToast(R.string.error_accept_terms);
                } else if (binding.tvUserNameExisting.getVisibility() != View.VISIBLE
                        && binding.username.getError() == null && binding.password.getError() == null && binding.confirmPassword.getError() == null && binding.email.getError() == null) {
                    hideKeyboard();
                    getPresenter().registerUser2(binding.username.getText().toString(), binding.password.getText().toString(), binding.confirmPassword.getText().toString(), binding.email.getText().toString(), APIClient.language, "Android");
                }
            } else {
                showRegisterForm();
            }
        } else {
            // Leaving the SSO prompt hides the message, unlocks the username and restores the
            // register label.
            binding.tvNewPasswordMessage.setVisibility(View.GONE);
            binding.username.setEnabled(true);
            binding.tilConfirmPassword.setVisibility(View.GONE);
            binding.llTermsConditions.setVisibility(View.GONE);
            binding.registerButton.setText(getString(R.string.action_register));
        }
    }


    private boolean isUsernameValid() {
        return isFieldFilled(binding.username);
    }

    /**
     * Minimum length is six: "abcde" gets an error and "abcdef" passes.
     */
    private boolean isPasswordValid() {
        if (isFieldFilled(binding.password)) {
            String password = binding.password.getText().toString();
            if (password.length() < 6) {
                binding.password.setError(getString(R.string.error_invalid_password));
                return false;
            } else {
                binding.password.setError(null);
            }
            return true;
        }
        return false;
    }

    private boolean isPasswordConfirmed() {
        // Puts an error on the confirm field when it is empty, shorter than six characters or
        // different from the password field.
        if (isFieldFilled(binding.confirmPassword)) {
            String cpassword = binding.confirmPassword.getText().toString();
            if (cpassword.length() < 6) {
                binding.confirmPassword.setError(getString(R.string.error_invalid_password));
                return true;
            }
            if (cpassword.equals(binding.password.getText().toString())) {
                binding.confirmPassword.setError(null);
            } else {
                binding.confirmPassword.setError(getString(R.string.passwords_not_match));
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean isEmailValid() {
        if (isFieldFilled(binding.email)) {
            // Uses the platform's email address pattern.
            if (!Patterns.EMAIL_ADDRESS.matcher(binding.email.getText()).matches()) {
                binding.email.setError(getString(R.string.error_invalid_email));
                return false;
            } else {
                binding.email.setError(null);
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the field's error when it has text and sets the required error when it is empty; a
     * null field returns false and sets nothing.
     */
    private boolean isFieldFilled(EditText editText) {
        if (editText != null) {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                editText.setError(null);
                return true;
            } else {
                editText.setError(getString(R.string.error_field_required));
            }
        }
        return false;
    }

    /**
     * Receives the presenter from the LoginPresenterImpl constructor.
     */
    @Override
    public void accept(Object object) {
        setPresenter((LoginPresenter) object);
    }

    /**
     * Creating the presenter registers it here through accept and passes the username from
     * LoginActivity, which setPrefilledUsername keeps only if non-empty.
     */
    protected LoginPresenter getPresenter() {
        if (presenter == null) {
            String username = LoginActivity.getUsername();
            presenter = new LoginPresenterImpl(this, username);
        }
        return presenter;
    }

    public void hideKeyboard() {
        AppUtils.hideKeyboard(getActivity());
    }

    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Opens the given URL in WebViewActivity under the extra key mapURL.
     */
    public void openWebView(String mapURL) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("mapURL", mapURL);
        startActivity(intent);
    }

    @Override
    public void showProgress(final boolean show) {
        // After each call exactly one of form and progress indicator is visible.
        if (show) {
            binding.loginForm.setVisibility(View.GONE);
            binding.loginProgress.setVisibility(View.VISIBLE);
        } else {
            binding.loginProgress.setVisibility(View.GONE);
            binding.loginForm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPrefilledUsername(String username) {
        // Null or empty leaves the previous value in place.
        if (username != null && !username.isEmpty()) {
            this.prefilledUsername = username;
        }
    }

    @Override
    public void onClick(View v) {
        // The register button is read in attemptRegister by its text, so one button acts as
        // register, submit-register and cancel.
        switch (v.getId()) {
            case R.id.registerButton:
                attemptRegister();
                break;
            case R.id.loginButton:
                // The form is reset to login mode before submitting, so any register fields
                // disappear. The SSO and choose-username prompts keep the form as they set it.
                if (!requiresSso && binding.registerButton.getVisibility() == View.VISIBLE)
                    showLoginForm();
                attemptSubmit();
                break;
            case R.id.tv_UserNameExisting:
                // Tapping the username-exists prompt drops registration and keeps the typed name
                // for a login, moving focus to the password.
                binding.tvUserNameExisting.setVisibility(View.GONE);
                binding.tilUsername.setHint(getString(R.string.prompt_username));
                binding.username.setError(null);
                binding.password.requestFocus();
                binding.email.setVisibility(View.GONE);
                binding.tilConfirmPassword.setVisibility(View.GONE);
                binding.llTermsConditions.setVisibility(View.GONE);
                break;
            case R.id.tv_agree_terms:
                openWebView(getString(R.string.terms_url));
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a request in flight; the form comes back so that it can be sent again.
        getPresenter().start();
        showProgress(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the hosting activity with the application each time the screen comes back.
        MainApplication.setCurrentActivity(getActivity());
        getPresenter().stop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onServerResponse(LoginAction action, String statusCode, UserHTTP userHTTP) {
        // Logs the action and status code, not the user object.
        Logger2.log("serverResponse: " + action.toString() + " - StatusCode: " + statusCode);
        switch (action) {
            case CHECK_USERNAME:
                switch (statusCode) {
                    // CHECK_USERNAME comes with a null user, so only the code is read; only "0000"
                    // hides the prompt, and any other code, unknown ones included, shows it.
                    case "0000":
                        showUsernameExists(false);
                        break;
                    default:
                        // Display username exists
                        showUsernameExists(true);
                }
                break;
            case REGISTER_TOKEN:
            case REGISTER:
                switch (statusCode) {
                    case "0000":
                        // Success stores the user in the application and notifies listeners before
                        // closing; after that a login request is also started with the fields'
                        // values.
                        if (action == LoginAction.REGISTER) {
                            MainApplication.updateUserHttp(userHTTP);
                            MainApplication.onUserHttpUpdated(userHTTP);
                            finishWithResult(true);
                            // Log in user
                            getPresenter().loginUser2(binding.username.getText().toString(),
                                    binding.password.getText().toString(),
                                    APIClient.language, "Android");
                        } else if (action == LoginAction.REGISTER_TOKEN) {
                            requiresSso = false;
                            MainApplication.onUserHttpUpdated(userHTTP);
                            MainApplication.updateUserHttp(userHTTP);
                            finishWithResult(true);
                        }
                        break;
                    // Each failure brings the form back and puts the server's message, or the
                    // matching local string, on the field showFieldError picks.
                    case "0003":
                        showProgress(false);
                        showFieldError(getString(R.string.username_not_aviable), userHTTP.getError());
                        break;
                    case "0010":
                        showProgress(false);
                        showFieldError(getString(R.string.error_field_required), userHTTP.getError());
                        break;
                    case "0009":
                        showProgress(false);
                        showFieldError(getString(R.string.error_incorrect_password), userHTTP.getError());
                        break;
                    default:
                        showProgress(false);
                        showFieldError(getString(R.string.login_fail_error), userHTTP.getError());
                        break;
                }
                break;
            case LOGIN:
                // requiresSso is replaced by every LOGIN answer whatever its status, so a failed
                // login also resets it.
                boolean requires_sso = userHTTP.getRequires_sso();
                requiresSso = requires_sso;
                if (requires_sso) {
                    ssoMessage = userHTTP.getShowMessage();
                    authToken = userHTTP.getAuthtoken();
                }

                switch (statusCode) {
                    case "0000":
                        if (requires_sso) {
                            // The message is shown only when non-empty; the prompt opens either
                            // way.
                            if (ssoMessage != null && !ssoMessage.isEmpty()) {
                                binding.tvNewPasswordMessage.setVisibility(View.VISIBLE);
                                binding.tvNewPasswordMessage.setText(StatusBarUtils.fromHtml(ssoMessage));
                                binding.tvNewPasswordMessage.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            showSsoPrompt();
                        } else {
                            MainApplication.updateUserHttp(userHTTP);
                            MainApplication.onUserHttpUpdated(userHTTP);
                            finishWithResult(false);
                        }
                        break;
                    case "0001":
                        // Switches to choose-username mode: with password and register button
                        // hidden, the next submit takes attemptSubmit's token branch.
                        if (userHTTP.isRequiresRegister()) {
                            showProgress(false);
                            binding.tilUsername.setHint(getString(R.string.choose_username));
                            binding.tilPassword.setVisibility(View.GONE); // no password needed
                            binding.registerButton.setVisibility(View.GONE);
                            registerToken = userHTTP.getToken();
                        } else {
                            showProgress(false);
                            showFieldError(getString(R.string.login_fail_error), userHTTP.getError());
                        }

                        break;
                    default:
                        // Unlike the other failures, this one also unlocks the app through
                        // MainApplication.
                        MainApplication.setAppLocked(false);
                        showProgress(false);
                        showFieldError(getString(R.string.login_fail_error), userHTTP.getError());
                        break;
                }
                break;
            case NEED_NEW_PASWORD:
                switch (statusCode) {
                    // Here "0001" and unknown codes are handled the same way.
                    case "0001":
                        showProgress(false);
                        showFieldError(getString(R.string.login_fail_error), userHTTP.getError());
                        break;
                    case "0000":
                        // Finish
                        requiresSso = false;
                        MainApplication.updateUserHttp(userHTTP);
                        MainApplication.onUserHttpUpdated(userHTTP);
                        finishWithResult(false);
                        break;
                    default:
                        showProgress(false);
                        showFieldError(getString(R.string.login_fail_error), userHTTP.getError());
                        break;
                }
                break;
        }
    }

    /**
     * Show a toast given a string resource ID.
     *
     * @param id of resource
     */
    public void showToast(final int id) {
        // Skipped while detached, or when the activity is finishing or destroyed; any earlier
        // toast is cancelled before the finishing checks, so toasts do not queue up.
        if (!isAdded()) {
            // Fragment is not added on any Activity!
            return;
        }

        if (toast != null) {
            toast.cancel();
        }

        if (getActivity() != null) {
            if (getActivity().isFinishing()) {
                return;
            }

            if (getActivity().isDestroyed()) {
                return;
            }

            toast = Toast.makeText(getActivity(), id, Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
