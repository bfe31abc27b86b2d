/*
 * Exposes the app's account authenticator to the system: each bind creates a new
 * AccountAuthenticator for this service and returns its binder.
 */
package com.quadaren.fridae.accounts_manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.auth.AccountAuthenticator;

public class AccountAuthenticatorService extends Service
{

    @Override
    public IBinder onBind(Intent intent)
    {
        AccountAuthenticator accountAuthenticator = new AccountAuthenticator(this);
        return accountAuthenticator.getIBinder();
    }
}
