/*
 * Hosts a hearts list in a single fragment, wires that fragment to a new HeartsPresenter, and
 * records in a static field whether an instance exists. When opened from an intent carrying a
 * UserInfo extra, it posts an event that cancels the notification for that user's id. Back and
 * toolbar-up both go through navigateBack, which reopens MainActivity when it is not running, so
 * leaving this screen lands there.
 */
package com.quadaren.fridae.hearts;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.UserInfo;

import app.common.FragmentUtils;
import app.binding.HeartsActivityBinding;
import app.hearts.presenter.HeartListFragment;
import app.hearts.presenter.HeartsPresenter;

import location.NotificationEvents;

public class HeartsActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy; isStarted reports whether it is set.
     */
    private static HeartsActivity instance;
    /**
     * Static, so it outlives this instance; each onCreate with an intent overwrites it, with null
     * when the extra is missing.
     */
    protected static UserInfo userInfo;

    private HeartsActivityBinding binding;

    public static boolean isStarted() {
        return instance != null;
    }

    public void navigateBack() {
        if (MainActivity.isStarted()) {
            super.onBackPressed();
        } else {
            final Intent mainAct = new Intent(this, MainActivity.class);
            // These flags bring an existing MainActivity forward and clear what sits above it
            // instead of stacking another copy; super.onBackPressed then finishes this screen.
            mainAct.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            startActivity(mainAct);
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = HeartsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        instance = this;

        setSupportActionBar(binding.toolbarHeartsActivity.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            binding.toolbarHeartsActivity.simpleToolbarTitle.setText(getString(R.string.hearts));
        }

        final HeartListFragment heartListFragment = HeartListFragment.newInstance();

        FragmentUtils.replaceFragment(getSupportFragmentManager(), heartListFragment, R.id.fl_MainFrame);

        // The presenter is created for the fragment but not kept by this activity.
        new HeartsPresenter(heartListFragment);

        final Intent fromIntent = getIntent();

        if (fromIntent != null) {
            userInfo = fromIntent.getParcelableExtra("userInfo");

            if (userInfo != null) {
                MainApplication.getNotificationHandler().post(
                        new NotificationEvents.CancelNotificationEvent(userInfo.getId()));
            }
        }

        MainApplication.checkAndStartLockScreen();
    }

    @Override
    protected void onDestroy() {
        instance = null;
        binding = null;

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records this activity as current on each resume.
        MainApplication.setCurrentActivity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        navigateBack();

        // Returning true marks the up event as handled.
        return true;
    }
}
