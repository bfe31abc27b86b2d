/*
 * Connects each view field of a LoginFragment to its view in the inflated layout, and later clears
 * those references. bind looks up every id under source through the ButterKnife Finder, casts the
 * result to the field's declared type and assigns it. unbind sets the same sixteen fields back to
 * null. The quoted field descriptions appear only in the exceptions the Finder raises when a view
 * is missing or has the wrong type.
 */
package com.quadaren.fridae.login;

import android.view.View;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

/**
 * T is bounded by LoginFragment so the protected view fields can be assigned directly. This works
 * because this class sits in the same package as the fragment.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, so after bind returns normally none of
    // these fields is null.
    view = finder.findRequiredView(source, R.id.login_root_view, "field 'root_view'");
    target.root_view = finder.castView(view, R.id.login_root_view, "field 'root_view'");
    view = finder.findRequiredView(source, R.id.img_gpassport_logo, "field 'img_gpassport'");
    target.img_gpassport = finder.castView(view, R.id.img_gpassport_logo, "field 'img_gpassport'");
    view = finder.findRequiredView(source, R.id.tv_newPasswordMessage, "field 'tv_NewPassword'");
    target.tv_NewPassword = finder.castView(view, R.id.tv_newPasswordMessage, "field 'tv_NewPassword'");
    view = finder.findRequiredView(source, R.id.til_Username, "field 'til_Username'");
    target.til_Username = finder.castView(view, R.id.til_Username, "field 'til_Username'");
    view = finder.findRequiredView(source, R.id.username, "field 'et_Username'");
    target.et_Username = finder.castView(view, R.id.username, "field 'et_Username'");
    view = finder.findRequiredView(source, R.id.password, "field 'et_Password'");
    target.et_Password = finder.castView(view, R.id.password, "field 'et_Password'");
    view = finder.findRequiredView(source, R.id.confirmPassword, "field 'et_ConfirmPassword'");
    target.et_ConfirmPassword = finder.castView(view, R.id.confirmPassword, "field 'et_ConfirmPassword'");
    view = finder.findRequiredView(source, R.id.email, "field 'et_Email'");
    target.et_Email = finder.castView(view, R.id.email, "field 'et_Email'");
    view = finder.findRequiredView(source, R.id.tv_UserNameExisting, "field 'tv_UserNameExists'");
    target.tv_UserNameExists = finder.castView(view, R.id.tv_UserNameExisting, "field 'tv_UserNameExists'");
    view = finder.findRequiredView(source, R.id.til_Password, "field 'til_Password'");
    target.til_Password = finder.castView(view, R.id.til_Password, "field 'til_Password'");
    view = finder.findRequiredView(source, R.id.til_ConfirmPassword, "field 'til_ConfirmPassword'");
    target.til_ConfirmPassword = finder.castView(view, R.id.til_ConfirmPassword, "field 'til_ConfirmPassword'");
    view = finder.findRequiredView(source, R.id.til_Email, "field 'til_Email'");
    target.til_Email = finder.castView(view, R.id.til_Email, "field 'til_Email'");
    view = finder.findRequiredView(source, R.id.registerButton, "field 'btn_Register'");
    target.btn_Register = finder.castView(view, R.id.registerButton, "field 'btn_Register'");
    view = finder.findRequiredView(source, R.id.loginButton, "field 'btn_Login'");
    target.btn_Login = finder.castView(view, R.id.loginButton, "field 'btn_Login'");
    view = finder.findRequiredView(source, R.id.login_form, "field 'sv_Form'");
    target.sv_Form = finder.castView(view, R.id.login_form, "field 'sv_Form'");
    view = finder.findRequiredView(source, R.id.login_progress, "field 'pb_Loading'");
    target.pb_Loading = finder.castView(view, R.id.login_progress, "field 'pb_Loading'");
  }

  @Override
  public void unbind(T target) {
    target.root_view = null;
    target.img_gpassport = null;
    target.tv_NewPassword = null;
    target.til_Username = null;
    target.et_Username = null;
    target.et_Password = null;
    target.et_ConfirmPassword = null;
    target.et_Email = null;
    target.tv_UserNameExists = null;
    target.til_Password = null;
    target.til_ConfirmPassword = null;
    target.til_Email = null;
    target.btn_Register = null;
    target.btn_Login = null;
    target.sv_Form = null;
    target.pb_Loading = null;
  }
}
