/*
 * Sets up the login screen. It inflates a view binding, installs the bound toolbar as the action
 * bar and reads an optional "USERNAME" extra into a static field. It then reuses or creates the
 * LoginFragment in fl_MainFrame and builds a LoginPresenterImpl from that fragment and the
 * username. Because the field is static, getUsername returns the same value to any caller and
 * across instances of this activity.
 */
package com.quadaren.fridae.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;

import app.common.FragmentUtils;

import app.login.LoginFragment;
import app.login.LoginPresenterImpl;

import app.binding.ActivityLoginBinding;

public class LoginActivity extends AppCompatActivity {

    private ActivityLoginBinding binding;
    /**
     * Static, so it outlives this activity and holds the last non-null extra seen. It stays the
     * empty string until an intent supplies one.
     */
    protected static String username = "";

    public static String getUsername() {
        return username;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbarLoginActivity.toolbar);

        Intent intent = getIntent();
        // A missing extra leaves the earlier static value in place rather than clearing it.
        if (intent.getStringExtra("USERNAME") != null) {
            username = intent.getStringExtra("USERNAME");
        }

        LoginFragment loginFragment =
                (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.fl_MainFrame);

        // After recreation the fragment manager has already restored the fragment, so a new one is
        // only added when none is found in the frame.
        if (loginFragment == null) {
            // Create the fragment
            loginFragment = LoginFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), loginFragment, R.id.fl_MainFrame);
        }

        // Create the presenter
        new LoginPresenterImpl(loginFragment, username);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }
}
