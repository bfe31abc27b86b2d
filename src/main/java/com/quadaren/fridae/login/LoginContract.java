/*
 * Groups the login screen's callback types: Presenter declares requests for login, username
 * checks, registration, registration by token and a new password, and View2 receives error text,
 * progress state and typed responses with a message and a user.
 */
package com.quadaren.fridae.login;

import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.utils.BasePresenter;
import com.quadaren.fridae.utils.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface LoginContract {

    /**
     * Names which request an onResponse call reports on.
     */
    enum Response_Type {
        LOGIN, CHECK_USERNAME, REGISTER, NEED_NEW_PASWORD, REGISTER_TOKEN
    }

    interface View2 extends BasePresenter<LoginContract.Presenter> {

        void showError(String message);

        void showProgress(boolean show);

        /**
         * The type tells the receiver how to read the message and user passed with it.
         */
        void onResponse(Response_Type type, String message, UserHTTP user);

    }

    interface Presenter extends BaseView {

        void login(String username, String password);

        void checkUsername(final String fidUserId, final String username, final String
                registerToken);

        void register(final String fidUserId, final String username, final String registerToken,
                      final String password);

        void registerWithToken(final String registerToken, final String password,
                               final String username, final String realname, final String phone,
                               final String email);

        void requestNewPassword(final String username, final String registerToken);

    }

}
