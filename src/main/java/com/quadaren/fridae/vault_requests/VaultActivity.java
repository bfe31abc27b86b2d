/*
 * Sets up the toolbar, puts a new VaultFragment in the main frame and builds a VaultPresenter for
 * it. It then posts a cancel event for the notifications of the user passed in the intent. Back
 * and the toolbar's up arrow both go through navigateBack. navigateBack first starts MainActivity
 * when MainActivity.isStarted reports false, then finishes through the default back handling.
 */
package com.quadaren.fridae.vault_requests;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.UserInfo;

import app.binding.VaultActivityBinding;
import app.common.FragmentUtils;

import location.NotificationEvents;

/**
 * Hosts the vault request list; opened by a VAULTR notification with "userInfo". Back or up
 * brings MainActivity forward when it is not running, as on the hearts screen.
 */
public class VaultActivity extends AppCompatActivity {

    private VaultActivityBinding binding;

    public void navigateBack() {
        if (!MainActivity.isStarted()) {
            // These flags let an existing MainActivity instance be reused and brought forward, so
            // a second one is not stacked on top.
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
        // Calls super directly, because routing through the overridden onBackPressed would call
        // navigateBack again in a loop.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = VaultActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            binding.toolbar.simpleToolbarTitle.setText(getString(R.string.vault_requests));
        }

        final VaultFragment vaultFragment = VaultFragment.newInstance();
        FragmentUtils.replaceFragment(getSupportFragmentManager(), vaultFragment, R.id.fl_MainFrame);
        // The presenter is not kept here. If it never reaches the fragment,
        // VaultFragment.getPresenter builds its own.
        new VaultPresenter(vaultFragment);

        // A missing intent or extra means there is no notification to clear.
        final UserInfo userInfo = getIntent() != null ? getIntent().getParcelableExtra("userInfo") : null;
        if (userInfo != null) {
            // Clears the notifications of the user who sent the request.
            MainApplication.getNotificationHandler().post(
                    new NotificationEvents.CancelNotificationEvent(userInfo.getId()));
        }

        MainApplication.checkAndStartLockScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up press as handled.
        navigateBack();
        return true;
    }
}
