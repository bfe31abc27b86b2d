/*
 * Implements the system account authenticator for the app's accounts and supports only account
 * creation. addAccount answers with an intent for LoginActivity that carries the authenticator
 * response in its extras, and AccountManager starts it. Property editing, token requests, token
 * labels and credential updates throw UnsupportedOperationException. confirmCredentials returns
 * null, and hasFeatures reports that no account has any requested feature.
 */
package app.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadaren.fridae.login.LoginActivity;

/**
 * The authenticator behind the app's account type "com.quadaren.fridae". Accounts are written by
 * credentials.CredentialStore after a log-in; adding one from the system settings opens the
 * login screen.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Kept so addAccount can build the intent; the superclass receives it as well.
     */
    private final Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                             String authTokenType, String[] requiredFeatures, Bundle options) {
        Intent intent = new Intent(context, LoginActivity.class);
        // KEY_ACCOUNT_AUTHENTICATOR_RESPONSE is the extra that AccountManager defines for an
        // activity that completes an authenticator request.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        // A bundle holding KEY_INTENT instead of account details tells AccountManager that this
        // intent must be started before the request is finished.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                                     Bundle options) {
        // No confirmation is done here; null is returned for every account and option set.
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                              String[] features) {
        Bundle result = new Bundle();
        // False whatever features are asked for, so a feature check on one of these accounts never
        // passes.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
