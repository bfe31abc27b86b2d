/*
 * Hosts the mail subscriptions screen and decides what the back key and the up arrow do. When
 * opened with the "fromSettings" extra set to true, both simply go back. Otherwise the first tap
 * shows a toast and opens a two-second window, and a second tap inside that window finishes the
 * activity, pauses app events and posts a LogoutEvent on the app event bus. The fragment in
 * fl_MainFrame is reused if it was restored, or else created with the fromSettings flag, and is
 * then handed to a new MailSubsPresenter.
 */
package com.quadaren.fridae.mail_subs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;

import app.common.FragmentUtils;
import app.common.UserEventBus;

import app.mailsubs.MailSubsFragment;
import app.mailsubs.MailSubsPresenter;

public class MailSubsActivity extends AppCompatActivity {

    /**
     * True only during the two seconds after a first exit tap; the delayed runnable sets it back
     * to false.
     */
    private boolean exitPending = false;
    private boolean fromSettings = false;
    private MailSubsFragment mailSubsFragment;

    /**
     * Shared by onBackPressed and onSupportNavigateUp, so both follow the same rule. Example: taps
     * at 0 s and 1.5 s log out, while taps at 0 s and 2.5 s show the toast twice because the flag
     * was cleared at 2 s.
     */
    public void handleExitTap() {
        if (fromSettings) {
            // Calls the superclass directly, because this class's onBackPressed routes back into
            // this method and would loop.
            super.onBackPressed();
        } else {
            if (exitPending) {
                finish();
                MainApplication.pauseEvents();
                MainApplication.getEventBus().post(new UserEventBus.LogoutEvent());
            } else {
                exitPending = true;
                Toast.makeText(MailSubsActivity.this,
                        getString(R.string.msg_two_taps_logout), Toast.LENGTH_SHORT).show();
                // A Handler built with no argument uses the calling thread's looper, which here is
                // the main thread, so the reset runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleExitTap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_subs);

        // Get parameters from previous activity
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Defaults to false when the extra is absent, which selects the two-tap logout
                // behaviour.
                fromSettings = extras.getBoolean("fromSettings", false);
            }
        }

        mailSubsFragment =
                (MailSubsFragment) getSupportFragmentManager().findFragmentById(R.id.fl_MainFrame);

        if (mailSubsFragment == null) {
            // Create the fragment
            mailSubsFragment = MailSubsFragment.newInstance(fromSettings);
            FragmentUtils.replaceFragment(getSupportFragmentManager(), mailSubsFragment, R.id.fl_MainFrame);
        }

        // Create the presenter
        new MailSubsPresenter(mailSubsFragment);
    }

    @Override
    protected void onResume() {
        MainApplication.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        handleExitTap();
        return true;
    }
}
