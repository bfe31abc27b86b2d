package credentials;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.quadaren.fridae.MainApplication;

/**
 * Keeps the logged-in user's credentials in the system AccountManager, where
 * app.presenter.MainPresenter.autoLogin reads them back: one account of type "com.quadaren.fridae"
 * with the user name in user data "USER_NAME" and the password as the account password.
 */
public class CredentialStore {

    public static final String ACCOUNT_TYPE = "com.quadaren.fridae";
    public static final String USER_NAME = "USER_NAME";

    /**
     * Makes the given user the only account of the app's type. Empty names are ignored.
     */
    public static void save(String username, String password) {
        if (username == null || username.isEmpty()) {
            return;
        }
        AccountManager accountManager = AccountManager.get(MainApplication.getInstance());
        Account account = new Account(username, ACCOUNT_TYPE);
        for (Account other : accountManager.getAccountsByType(ACCOUNT_TYPE)) {
            if (!other.equals(account)) {
                accountManager.removeAccountExplicitly(other);
            }
        }
        if (!accountManager.addAccountExplicitly(account, password, null)) {
            accountManager.setPassword(account, password);
        }
        accountManager.setUserData(account, USER_NAME, username);
    }

    /**
     * Forgets the stored passwords. The user name stays, so the next start offers the login
     * screen with it filled in.
     */
    public static void clear() {
        AccountManager accountManager = AccountManager.get(MainApplication.getInstance());
        for (Account account : accountManager.getAccountsByType(ACCOUNT_TYPE)) {
            accountManager.clearPassword(account);
        }
    }
}
