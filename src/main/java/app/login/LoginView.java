package app.login;

import app.common.DataCallback;

import com.quadaren.fridae.model.UserHTTP;

/**
 * Interface that represents a View in the MVP Pattern
 */

public interface LoginView extends DataCallback {

    void showProgress(boolean show);

    void setPrefilledUsername(String username);

    /**
     * statusCode is the server's code string. user is null for CHECK_USERNAME.
     */
    void onServerResponse(LoginAction action, String statusCode, UserHTTP user);
}
