/*
 * Runs a login screen that switches in place between sign-in, registration, choose-username and
 * set-new-password forms, handing each request (login, register, username check, token register,
 * new password) to a LoginContract.Presenter. The current form is held in view state rather than a
 * dedicated field: whether the confirm-password and email layouts are visible, whether
 * btn_Register is visible, and whether its label reads the cancel string. Clicks and keyboard
 * actions go through submitLogin or submitRegister, which validate by setting errors on fields and
 * then call the presenter. The presenter answers through onResponse, which either saves the user
 * and finishes the activity or changes form and shows errors. The presenter is created lazily,
 * started in u() and stopped in e().
 */
package com.quadaren.fridae.login;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.http.ApiConfig;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.utils.DrawableUtils;
import com.quadaren.fridae.utils.Utils;

/**
 * Implements the View2 side of LoginContract: the presenter calls showProgress, showError and
 * onResponse, and setPresenter lets it replace the lazily built presenter.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, LoginContract.View2 {
    private final String TAG = "LoginFragment";

    @Bind(R.id.login_progress)
    protected ProgressBar pb_Loading;
    @Bind(R.id.login_form)
    protected ScrollView sv_Form;
    @Bind(R.id.registerButton)
    protected Button btn_Register;
    @Bind(R.id.loginButton)
    protected Button btn_Login;
    @Bind(R.id.til_ConfirmPassword)
    protected TextInputLayout til_ConfirmPassword;
    @Bind(R.id.til_Password)
    protected TextInputLayout til_Password;
    @Bind(R.id.username)
    protected TextInputEditText et_Username;
    @Bind(R.id.password)
    protected TextInputEditText et_Password;
    @Bind(R.id.confirmPassword)
    protected TextInputEditText et_ConfirmPassword;
    @Bind(R.id.email)
    protected TextInputEditText et_Email;
    @Bind(R.id.til_Email)
    protected TextInputLayout til_Email;
    @Bind(R.id.tv_UserNameExisting)
    protected TextView tv_UserNameExists;
    @Bind(R.id.img_gpassport_logo)
    protected ImageView img_gpassport;
    @Bind(R.id.login_root_view)
    protected RelativeLayout root_view;
    @Bind(R.id.tv_newPasswordMessage)
    protected TextView tv_NewPassword;
    @Bind(R.id.til_Username)
    protected TextInputLayout til_Username;


    /**
     * Null until getPresenter or setPresenter fills it; go through getPresenter so a presenter
     * always exists.
     */
    private LoginContract.Presenter presenter;
    /**
     * A non-empty value is typed into the username field by d(), with focus moved on to the
     * password; showError is the only code that changes it.
     */
    private String pendingUsername = "";
    /**
     * Token from a LOGIN "0001" reply that asks for registration. submitLogin sends it with the
     * chosen username, and does nothing while it is null or empty.
     */
    private String registerToken;

    /**
     * True while the last LOGIN reply had requires_sso set. It makes submitLogin call
     * setNewPassword instead of login and keeps confirm-password shown. submitRegister and
     * successful REGISTER_TOKEN or NEED_NEW_PASWORD replies reset it.
     */
    private boolean requiresSso = false;
    /**
     * ssoMessage is HTML shown above the form and authToken is passed to setNewPassword. Both
     * change only when a LOGIN reply has requires_sso set, so they can hold values from an earlier
     * reply.
     */
    private String ssoMessage;
    private String authToken;

    /**
     * Builds the presenter on first use, with this fragment as its view and the repository held by
     * LoginActivity, then reuses it.
     */
    protected LoginContract.Presenter getPresenter(){
        if(presenter == null){
            presenter =  new LoginPresenter(LoginFragment.this, LoginActivity.getLoginRepository());
        }
        return presenter;
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    public LoginFragment() {
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // The listener fires on every layout pass, not just once, so the logo follows the keyboard
        // as it opens and closes.
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // Example: a root view 1920 high with a visible frame from 0 to 1100 gives 820,
                // above 260, so the logo is hidden. A frame reaching 1920 gives 0, and the logo
                // shows.
                if (keypadHeight > 260) {
                    // keyboard is opened
                    img_gpassport.setVisibility(View.GONE);
                } else {
                    // keyboard is closed
                    img_gpassport.setVisibility(View.VISIBLE);
                }
            }
        });

        // Prefills a username left by showError and skips focus past it.
        if(pendingUsername != null && !pendingUsername.isEmpty()){
            et_Username.setText(pendingUsername);
            et_Password.requestFocus();
        }

        et_Username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks the name only when the field loses focus with text in it while
                // confirm-password is showing, as in the register and new-password forms. The
                // CHECK_USERNAME reply then toggles tv_UserNameExists.
                if(!hasFocus && !et_Username.getText().toString().isEmpty() && til_ConfirmPassword.getVisibility() == View.VISIBLE){
                    getPresenter().checkUsername(et_Username.getText().toString(), ApiConfig.appKey);
                }
            }
        });

        et_Password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL is what an Enter key press reports, so both the Done action and Enter
                // submit the login.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    hideKeyboard();
                    submitLogin();
                    return true;
                }
                return false;
            }
        });

        et_ConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {

                // While the two passwords differ, the error is shown, focus stays here, and
                // returning false leaves the action unconsumed. When they match, it returns true
                // and consumes the action without submitting anything.
                if(!et_Password.getText().toString().equals(et_ConfirmPassword.getText().toString())) {
                    et_ConfirmPassword.setError(getString(R.string.passwords_not_match));
                    et_ConfirmPassword.requestFocus();
                    return false;
                }
                return true;
            }
        });

        et_Email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Done or Enter on the email field submits registration, since email is the last
                // field of the register form.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                    hideKeyboard();
                    submitRegister();
                    return true;
                }
                return false;
            }
        });

        // Makes the password key a Done key labelled sign in, which the password listener above
        // turns into a submit.
        setupLoginMode();
        btn_Register.setOnClickListener(this);
        btn_Login.setOnClickListener(this);
        tv_UserNameExists.setOnClickListener(this);
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
    }

    @Override
    public void u() {
        super.u();
        // Records the hosting activity with MainApplication before the presenter starts.
        MainApplication.setCurrentActivity(getActivity());
        getPresenter().start();
    }

    @Override
    public void v() {
        super.v();
    }

    @Override
    public void e() {
        super.e();
        // Stops the presenter started in u(); the same presenter object is kept and reused.
        getPresenter().stop();
    }

    @Override
    public void onClick(View v) {
        // Cases are keyed by view id; an id without a case does nothing.
        switch (v.getId()){
            case R.id.loginButton:
                // Hides the username-exists prompt and clears field errors before submitLogin
                // revalidates. The prompt would otherwise block the new-password request.
                setupLoginMode();
                submitLogin();
                break;
            case R.id.registerButton:
                submitRegister();
                break;
            case R.id.tv_UserNameExisting:
                // Tapping the username-exists prompt treats the typed name as an existing account:
                // the register-only fields are hidden and focus moves to the password.
                tv_UserNameExists.setVisibility(View.GONE);
                til_Username.setHint(getString((R.string.prompt_username)));
                et_Username.setError(null);
                et_Password.requestFocus();
                et_Email.setVisibility(View.GONE);
                til_ConfirmPassword.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onResponse(LoginContract.Response_Type type, String statusCode, UserHTTP user) {
        Log.e(TAG, "serverResponse: " + type.toString() + " - StatusCode: " + statusCode);

        switch(type){
            case LOGIN:
                // This is an assignment, not a comparison: every LOGIN reply sets requiresSso from
                // the reply's flag, and the message and token are read only when it is true.
                if(requiresSso = user.getRequires_sso()){
                    ssoMessage = user.getShowMessage();
                    authToken = user.getAuthtoken();
                }

                switch (statusCode){
                    case "0000":

                        // With requires_sso the login is not finished. The optional message is
                        // rendered as HTML with clickable links, and the form switches to asking
                        // for a new password and its confirmation.
                        if(requiresSso) {
                            if (ssoMessage != null && !ssoMessage.isEmpty()) {
                                tv_NewPassword.setVisibility(View.VISIBLE);
                                tv_NewPassword.setText(DrawableUtils.fromHtml(ssoMessage));
                                tv_NewPassword.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            setupConfirmPasswordMode();
                        } else {
                            MainApplication.saveUser(user);
                            MainApplication.setCurrentUser(user);
                            finishWithResult();
                        }

                        break;
                    case "0001":

                        // A "0001" reply asking for registration puts the form in choose-username
                        // mode. Hiding btn_Register is the state submitLogin checks before sending
                        // the token instead of a password.
                        if(user.isRequiresRegister()){
                            showProgress(false);
                            til_Username.setHint(getString(R.string.choose_username));
                            til_Password.setVisibility(View.GONE);
                            btn_Register.setVisibility(View.GONE);
                            registerToken = user.getToken();
                        } else {
                            showProgress(false);
                            showPasswordError(getString(R.string.login_fail_error), user.getError());
                        }

                        break;
                    default:
                        // Every other LOGIN status marks the app as logged out before showing the
                        // error.
                        MainApplication.setLoggedIn(false);
                        showProgress(false);
                        showPasswordError(getString(R.string.login_fail_error),user.getError());
                }

                break;

            case REGISTER:

                switch (statusCode){
                    case "0000":

                        MainApplication.saveUser(user);
                        MainApplication.setCurrentUser(user);
                        finishWithResult();

                        getPresenter().login(et_Username.getText().toString(),et_Password.getText().toString(), ApiConfig.appKey,"Android");
                        break;
                    case "0003":
                        showProgress(false);
                        showPasswordError(getString(R.string.username_not_aviable), user.getError());
                        break;
                    case "0009":
                        showProgress(false);
                        showPasswordError(getString(R.string.error_incorrect_password),user.getError());
                        break;
                    case "0010":
                        showProgress(false);
                        showPasswordError(getString(R.string.error_field_required),user.getError());
                        break;
                    default:
                        showProgress(false);
                        showPasswordError(getString(R.string.login_fail_error),user.getError());

                }
                break;

            case REGISTER_TOKEN:

                switch (statusCode){
                    case "0000":
                        // Clearing the flag sends a later submit down the ordinary login path.
                        requiresSso = false;
                        MainApplication.setCurrentUser(user);
                        MainApplication.saveUser(user);
                        finishWithResult();

                        break;
                    case "0003":
                        showProgress(false);
                        showPasswordError(getString(R.string.username_not_aviable), user.getError());
                        break;
                    case "0009":
                        showProgress(false);
                        showPasswordError(getString(R.string.error_incorrect_password),user.getError());
                        break;
                    case "0010":
                        showProgress(false);
                        showPasswordError(getString(R.string.error_field_required),user.getError());
                        break;
                    default:
                        showProgress(false);
                        showPasswordError(getString(R.string.login_fail_error),user.getError());

                }
                break;

            case CHECK_USERNAME:

                switch (statusCode){
                    // "0000" hides the prompt; every other status, errors included, shows it with
                    // the typed name.
                    case "0000":

                        setUsernameExistsVisible(false);
                        break;

                    default:

                        setUsernameExistsVisible(true);

                }

                break;

            case NEED_NEW_PASWORD:
                switch (statusCode){
                    case "0000":

                        requiresSso = false;

                        MainApplication.saveUser(user);
                        MainApplication.setCurrentUser(user);
                        finishWithResult();

                        break;
                    case "0001":
                        showProgress(false);
                        showPasswordError(getString(R.string.login_fail_error),user.getError());
                        break;

                    default:
                        showProgress(false);
                        showPasswordError(getString(R.string.login_fail_error),user.getError());
                }
                break;
        }

    }

    @Override
    public void showProgress(boolean showProgress) {
        if(showProgress){
            sv_Form.setVisibility(View.GONE);
            pb_Loading.setVisibility(View.VISIBLE);
        } else {
            pb_Loading.setVisibility(View.GONE);
            sv_Form.setVisibility(View.VISIBLE);
        }

    }

    public void hideKeyboard(){
        Utils.hideKeyboard(getActivity());
    }

    @Override
    public void showError(String message) {
            if(message != null && !message.isEmpty()){
			pendingUsername = message;
		}
    }

    /**
     * Clears username and password errors and makes the password key a sign-in Done key. It does
     * not hide the register-only fields; submitLogin handles that.
     */
    private void setupLoginMode(){
        tv_UserNameExists.setVisibility(View.GONE);
        til_Username.setHint(getString(R.string.prompt_username));
        et_Username.setError(null);
        et_Password.setError(null);
        et_Password.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_Password.setImeActionLabel(getString(R.string.action_sign_in), EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Locks the username, empties both passwords and chains Next from password to confirm.
     * Relabelling btn_Register to the cancel string is how submitRegister later recognises this
     * form and undoes it.
     */
    private void setupConfirmPasswordMode(){
        et_Username.clearFocus();
        et_Username.setEnabled(false);
        et_Password.setText("");
        et_Password.requestFocus();
        et_Password.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Copies the confirm field's own action label onto the password key so both read alike.
        et_Password.setImeActionLabel(et_ConfirmPassword.getImeActionLabel(), EditorInfo.IME_ACTION_NEXT);
        et_ConfirmPassword.setText("");
        et_ConfirmPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_ConfirmPassword.setImeActionLabel(getString(R.string.action_sign_in), EditorInfo.IME_ACTION_DONE);
        til_ConfirmPassword.setVisibility(View.VISIBLE);
        btn_Register.setText(getString(R.string.cancel));
        showProgress(false);
    }

    /**
     * Shows the confirm and email fields and empties all four fields and their errors. Once both
     * layouts are visible, the next submitRegister validates and registers instead of coming here
     * again.
     */
    private void setupRegisterMode(){
        tv_UserNameExists.setVisibility(View.GONE);
        til_Username.setHint(getString(R.string.prompt_username));
        et_Username.setError(null);
        et_Password.setError(null);
        til_ConfirmPassword.setVisibility(View.VISIBLE);
        til_Email.setVisibility(View.VISIBLE);
        et_Email.setVisibility(View.VISIBLE);
        et_ConfirmPassword.setError(null);
        et_Email.setError(null);

        et_Username.setText("");
        et_Password.setText("");
        et_ConfirmPassword.setText("");
        et_Email.setText("");

        et_Username.requestFocus();
        et_Password.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        et_Password.setImeActionLabel(et_ConfirmPassword.getImeActionLabel(), EditorInfo.IME_ACTION_NEXT);
    }

    private void submitLogin(){
        // A hidden register button means choose-username mode from a LOGIN "0001" reply, handled
        // in the else branch.
        if(btn_Register.getVisibility() == View.VISIBLE) {
            // Collapses a register form back to login, but keeps confirm-password while a new
            // password is required.
            if(til_ConfirmPassword.getVisibility() == View.VISIBLE || til_Email.getVisibility() == View.VISIBLE){
                et_Email.setVisibility(View.GONE);

                if(requiresSso == false) {
                    til_ConfirmPassword.setVisibility(View.GONE);
                }
            }

            if(et_Username.getText().toString().isEmpty()){
                et_Username.requestFocus();
            } else {
                et_Password.requestFocus();
            }

            // Each validator writes its error onto its field, and the errors rather than the
            // return values decide whether to send. All validators run, so every field shows its
            // own error at once.
            if(!requiresSso) {
                validateUsername();
                validatePassword();

                if (et_Username.getError() == null && et_Password.getError() == null) {

                    hideKeyboard();

                    getPresenter().login(et_Username.getText().toString(), et_Password.getText().toString(), ApiConfig.appKey, "Android");
                }
            } else {
                validateUsername();
                validatePassword();
                validateConfirmPassword();

                // A visible username-exists prompt also blocks the new-password request.
                if (tv_UserNameExists.getVisibility() != View.VISIBLE && et_Username.getError() == null && et_Password.getError() == null && et_ConfirmPassword.getError() == null) {

                    hideKeyboard();

                    getPresenter().setNewPassword(et_Username.getText().toString(), et_Password.getText().toString(), authToken);
                }
            }

        } else {
            String username = et_Username.getText().toString();
            if(username.isEmpty()){
                et_Username.setError(getString(R.string.error_field_required));
                et_Username.requestFocus();
            } else if (registerToken != null && !registerToken.isEmpty()) {

                hideKeyboard();

                getPresenter().registerWithToken(username, registerToken);
            }
        }
    }

    /**
     * Resets requiresSso first, so any register or cancel tap leaves the new-password path.
     */
    private void submitRegister(){
        requiresSso = false;
        // Only setupConfirmPasswordMode sets the cancel label, so this test singles out the
        // new-password form.
        if(!btn_Register.getText().toString().equals(getString(R.string.cancel))) {
            if (til_ConfirmPassword.getVisibility() == View.VISIBLE && til_Email.getVisibility() == View.VISIBLE) {

                validateUsername();
                validatePassword();
                validateConfirmPassword();
                validateEmail();

                if (tv_UserNameExists.getVisibility() != View.VISIBLE && et_Username.getError() == null && et_Password.getError() == null && et_ConfirmPassword.getError() == null && et_Email.getError() == null) {

                    hideKeyboard();

                    getPresenter().register(et_Username.getText().toString(), et_Password.getText().toString(), et_ConfirmPassword.getText().toString(), et_Email.getText().toString(), ApiConfig.appKey, "Android");
                }

            } else {
                setupRegisterMode();

            }
        } else {
            // Undoes setupConfirmPasswordMode: unlocks the username, hides confirm-password and
            // restores the register label.
            tv_NewPassword.setVisibility(View.GONE);
            et_Username.setEnabled(true);
            til_ConfirmPassword.setVisibility(View.GONE);
            btn_Register.setText(getString(R.string.action_register));
        }
    }

    /**
     * Returns whether the field has text and sets or clears the required-field error to match. A
     * null field returns false and sets no error.
     */
    private boolean isFieldFilled(EditText editText){
        boolean isFilled = false;
        if(editText != null){
            if(!TextUtils.isEmpty(editText.getText().toString())) {
                editText.setError(null);
                isFilled = true;
            } else {
                editText.setError(getString(R.string.error_field_required));
            }

        }

        return isFilled;
    }

    private boolean validateUsername(){
        return isFieldFilled(et_Username);
    }


    /**
     * Requires at least 6 characters. "abc12" (5) gets the invalid-password error and returns
     * false; "abc123" clears the error and returns true.
     */
    private boolean validatePassword(){
        boolean isValid = false;
        if (isFieldFilled(et_Password)) {

            if (et_Password.getText().toString().length() >= 6) {
                et_Password.setError(null);
                isValid = true;
            } else {
                et_Password.setError(getString(R.string.error_invalid_password));
            }
        }
        return isValid;
    }

    /**
     * Callers read et_ConfirmPassword's error rather than this return value. The error is set when
     * the field is empty, shorter than 6 characters, or different from the password.
     */
    private boolean validateConfirmPassword(){
        boolean isValid = true;

        if (isFieldFilled(et_ConfirmPassword)) {

            if (et_ConfirmPassword.getText().toString().length() >= 6) {
                if(et_ConfirmPassword.getText().toString().equals(et_Password.getText().toString())){
                    et_ConfirmPassword.setError(null);
                } else {
                    et_ConfirmPassword.setError(getString(R.string.passwords_not_match));
                    isValid = false;
                }
            } else {
                et_ConfirmPassword.setError(getString(R.string.error_invalid_password));
            }
        } else {
            isValid = false;
        }

        return isValid;
    }

    private boolean validateEmail(){
        boolean isValid = false;

        if(isFieldFilled(et_Email)){

            // matches() requires the whole text to fit Patterns.EMAIL_ADDRESS, not just a part of
            // it.
            if (Patterns.EMAIL_ADDRESS.matcher(et_Email.getText()).matches()){
                et_Email.setError(null);
                isValid = true;
            } else {
                et_Email.setError(getString(R.string.error_invalid_email));
            }
        }

        return isValid;
    }

    /**
     * Prefers the server's detail text and falls back to the local title when the detail is null
     * or empty.
     */
    private void showPasswordError(String errorTitle, String errorDetail){
        et_Password.requestFocus();
        if(errorDetail != null && !errorDetail.isEmpty()){
            et_Password.setError(errorDetail);
        } else {
            et_Password.setError(errorTitle);
        }

    }

    private void setUsernameExistsVisible(boolean visible){
        if(visible){
            // Fills the username-exists string with the currently typed username.
            tv_UserNameExists.setText(getString(R.string.username_exists_question, et_Username.getText().toString()));
            tv_UserNameExists.setVisibility(View.VISIBLE);
        }else {
            tv_UserNameExists.setVisibility(View.GONE);
        }
    }

    /**
     * Reports RESULT_OK to the activity's caller, closes it and applies the slide-out animations.
     * overridePendingTransition runs right after finish, so it affects that closing transition.
     */
    private void finishWithResult(){
        pb_Loading.setVisibility(View.INVISIBLE);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_out_left,R.anim.slide_out_right);
    }



}
