/*
 * Gives typed access to the views of the fragment_login layout. inflate creates the tree detached
 * and hands its root to bind. bind looks up twenty children by id in a fixed order, casts the root
 * itself into the container field, and passes everything positionally to the private constructor.
 * The first lookup that returns null stops the sequence and becomes a NullPointerException naming
 * that id, so a binding either holds every view or is never created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * All fields are final and set once from bind's lookups, so they keep referring to the views found
 * at bind time.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAgreeTerms;

  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final ImageView imgGpassportLogo;

  @NonNull
  public final LinearLayout llTermsConditions;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  /**
   * Same object as rootView. It is filled from a cast of the root, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final ImageView smallLogo;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilUsername;

  @NonNull
  public final TextView tvAgreeTerms;

  @NonNull
  public final TextView tvNewPasswordMessage;

  @NonNull
  public final TextView tvUserNameExisting;

  @NonNull
  public final TextInputEditText username;

  /**
   * Parameters are positional and several share a type, such as the four TextInputEditText and
   * four TextInputLayout views. Swapping two of them in bind would still compile but would bind
   * the wrong views.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbAgreeTerms,
      @NonNull TextInputEditText confirmPassword, @NonNull TextInputEditText email,
      @NonNull LinearLayout emailLoginForm, @NonNull ImageView imgGpassportLogo,
      @NonNull LinearLayout llTermsConditions, @NonNull Button loginButton,
      @NonNull ScrollView loginForm, @NonNull ProgressBar loginProgress,
      @NonNull RelativeLayout container, @NonNull TextInputEditText password,
      @NonNull Button registerButton, @NonNull ImageView smallLogo,
      @NonNull TextInputLayout tilConfirmPassword, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilUsername,
      @NonNull TextView tvAgreeTerms, @NonNull TextView tvNewPasswordMessage,
      @NonNull TextView tvUserNameExisting, @NonNull TextInputEditText username) {
    this.rootView = rootView;
    this.cbAgreeTerms = cbAgreeTerms;
    this.confirmPassword = confirmPassword;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.imgGpassportLogo = imgGpassportLogo;
    this.llTermsConditions = llTermsConditions;
    this.loginButton = loginButton;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.container = container;
    this.password = password;
    this.registerButton = registerButton;
    this.smallLogo = smallLogo;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tilUsername = tilUsername;
    this.tvAgreeTerms = tvAgreeTerms;
    this.tvNewPasswordMessage = tvNewPasswordMessage;
    this.tvUserNameExisting = tvUserNameExisting;
    this.username = username;
  }

  /**
   * Narrows ViewBinding.getRoot()'s View return type to RelativeLayout, which the cast in bind
   * guarantees.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs, and
    // the parent only lends its layout params. addView runs only when asked, so a true flag with a
    // null parent throws.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was added to parent, so the same checks apply
    // in both cases.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in the order below and stop at the first null, so each call reports only one
    // missing view even if several are absent.
    missingId: {
      id = R.id.cb_agree_terms;
      // findChildViewById infers its return type from the variable. A view under this id whose
      // class is not CheckBox therefore throws ClassCastException here instead of yielding null.
      CheckBox cbAgreeTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeTerms == null) {
        break missingId;
      }

      // confirmPassword, email, password and username share a type, so only the id assigned before
      // each lookup tells them apart.
      id = R.id.confirmPassword;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.img_gpassport_logo;
      ImageView imgGpassportLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgGpassportLogo == null) {
        break missingId;
      }

      id = R.id.ll_terms_conditions;
      LinearLayout llTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (llTermsConditions == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_form;
      ScrollView loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      // The root cast sits mid-sequence. A root that is not a RelativeLayout fails only after the
      // nine lookups above succeed.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.small_logo;
      ImageView smallLogo = ViewBindings.findChildViewById(rootView, id);
      if (smallLogo == null) {
        break missingId;
      }

      // If both til_ConfirmPassword and tv_agree_terms are absent, the message names
      // til_ConfirmPassword because it is checked first.
      id = R.id.til_ConfirmPassword;
      TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.til_Email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_Password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.til_Username;
      TextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilUsername == null) {
        break missingId;
      }

      id = R.id.tv_agree_terms;
      TextView tvAgreeTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeTerms == null) {
        break missingId;
      }

      id = R.id.tv_newPasswordMessage;
      TextView tvNewPasswordMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPasswordMessage == null) {
        break missingId;
      }

      id = R.id.tv_UserNameExisting;
      TextView tvUserNameExisting = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameExisting == null) {
        break missingId;
      }

      // Checked last, so a missing username is reported only after all nineteen earlier lookups
      // succeed.
      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root is cast again for the private field. It is the same object as container, so both
      // fields refer to one view.
      return new FragmentLoginBinding((RelativeLayout) rootView, cbAgreeTerms, confirmPassword,
          email, emailLoginForm, imgGpassportLogo, llTermsConditions, loginButton, loginForm,
          loginProgress, container, password, registerButton, smallLogo, tilConfirmPassword,
          tilEmail, tilPassword, tilUsername, tvAgreeTerms, tvNewPasswordMessage,
          tvUserNameExisting, username);
    }
    // getResourceName turns the saved id into "package:type/entry" form. For example, a missing
    // email gives "Missing required view with ID: <package>:id/email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
