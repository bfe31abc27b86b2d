/*
 * Hosts the basic-info form: it reuses or creates the BasicInfoFragment, attaches a
 * BasicInfoPresenterImpl to it and acts as that presenter's UploadListener. The toolbar button
 * submits the form through the fragment unless an upload is running. Back or Up needs two presses
 * within two seconds and then logs the user out.
 */
package com.quadaren.fridae.basic_info;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;

import app.binding.BasicInfoActivityBinding;
import app.common.FragmentUtils;
import app.common.UserEventBus;

public class BasicInfoActivity extends AppCompatActivity implements BasicInfoContract.UploadListener {
    private BasicInfoActivityBinding binding;
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    protected static BasicInfoContract.UploadListener currentInstance = null;
    protected BasicInfoFragment contentFragment;
    private Toast toast;
    /**
     * Set by the presenter through setUploading while a picture upload runs; while true it blocks
     * submission.
     */
    private boolean uploading = false;

    private boolean backPressedOnce = false;

    public static BasicInfoContract.UploadListener getCurrentInstance() {
        return currentInstance;
    }

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    /**
     * While uploading, the previous toast is cancelled before a new one is shown, so repeated taps
     * don't queue messages.
     */
    private void onUploadClicked(View view) {
        if (!uploading) {
            onSubmit();
        } else {
            if (toast != null)
                toast.cancel();

            toast = Toast.makeText(this, getString(R.string.uploading), Toast.LENGTH_SHORT);

            toast.show();
        }
    }

    /**
     * The first press arms the flag and schedules its reset after 2000 ms; a second press inside
     * that window finishes, pauses app events and posts LogoutEvent.
     */
    public void handleBackPress() {
        if (backPressedOnce) {
            finish();

            MainApplication.pauseEvents();
            MainApplication.getEventBus().post(new UserEventBus.LogoutEvent());
        } else {
            backPressedOnce = true;

            Toast.makeText(this, getString(R.string.msg_two_taps_logout), Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(this::resetBackPressed, 2000);
        }
    }

    public void onSubmit() {
        if (contentFragment != null)
            contentFragment.saveBasicInfo();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BasicInfoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentInstance = this;

        binding.basicInfoToolbar.goButton.setOnClickListener(this::onUploadClicked);

        setSupportActionBar(binding.basicInfoToolbar.toolbar);

        // After recreation the fragment manager already holds the fragment, so a new one is only
        // created when none is found.
        contentFragment = (BasicInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fl_MainFrame);

        if (contentFragment == null) {
            contentFragment = BasicInfoFragment.newInstance();

            FragmentUtils.replaceFragment(getSupportFragmentManager(), contentFragment, R.id.fl_MainFrame);
        }

        // The presenter is not kept here; its constructor hands itself to the fragment through
        // accept().
        new BasicInfoPresenterImpl(contentFragment, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the static reference if it still points to this instance, so another
        // instance's registration survives.
        if (currentInstance == this)
            currentInstance = null;
        binding = null;
    }

    @Override
    protected void onResume() {
        MainApplication.setCurrentActivity(this);

        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        handleBackPress();
        return true;
    }

    @Override
    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
