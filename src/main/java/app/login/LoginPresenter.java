/*
 * Requests the login screen asks of its presenter; in the shown implementation each one starts a
 * server call whose answer returns through LoginView.onServerResponse tagged with the matching
 * LoginAction.
 */
package app.login;

import app.common.Lifecycle2;

/**
 * Interface that represents a Presenter in the MVP Pattern
 */
public interface LoginPresenter extends Lifecycle2 {

    void loginUser2(String username, String password, String hespna, String platform);

    void registerUser2(String username, String password, String cpassword, String email, String hespna, String platform);

    void registerToken2(String username, String token);

    void needNewPassword2(String username, String password, String token);

    void checkUserName(String username, String language);
}
