package com.quadaren.fridae.user_profile_grid;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;

import app.profile.ProfileFragment;
import app.profile.UserProfilePresenterImpl;

import app.common.FragmentUtils;

import logging.Logger2;

/**
 * Hosts the profile fragment for the user id passed in the "userId" extra.
 */
public class ProfileActivity extends AppCompatActivity {

    private String userId;

    /**
     * The back button and the up arrow both come here, so they behave the same.
     */
    public void navigateBack() {
        // Check if main activity is still running
        if (MainActivity.isStarted()) {
            super.onBackPressed();
        }
        else {
            // The main activity is no longer running -> start it again and navigate back once it's been started
            Intent i = new Intent(this, MainActivity.class);
            // These flags reuse a MainActivity already in the task instead of stacking a new copy
            // on top.
            i.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Pass the intent
            startActivity(i);
            // This screen finishes right after the launch, so the user lands on MainActivity.
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public boolean onSupportNavigateUp() {
        navigateBack();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_grid);

        // replace the fragment
        userId = getIntent().getStringExtra("userId");
        ProfileFragment fragment = ProfileFragment.newInstance(userId);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.fl_MainFrame);
        new UserProfilePresenterImpl(fragment, userId);
        MainApplication.checkAndStartLockScreen();
    }

    @Override
    protected void onDestroy() {
        // Undoes the id set in onResume, unless another screen has resumed since (a profile
        // opened over another one is destroyed after the one below has set its own id again).
        if (MainApplication.getCurrentActivity() == this) {
            MainApplication.setCurrentUserId(null);
        }
        Logger2.log("onDestroy.userID: %s", userId);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        MainApplication.setCurrentActivity(this);
        // Set on every resume so the application-wide current user id follows the profile screen
        // currently in front.
        MainApplication.setCurrentUserId(userId);
        Logger2.log("onResume.userID: %s", userId);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
