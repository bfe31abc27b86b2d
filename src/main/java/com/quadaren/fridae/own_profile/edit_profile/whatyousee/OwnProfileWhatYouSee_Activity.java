/*
 * Hosts the screen for editing what others see on the profile. A ProfileEditFragment built from
 * the "profile" extra fills fl_MainFrame, and a ProfileEditSaver is created for it instead of a
 * presenter. onResume registers the activity with MainApplication, and up behaves like back.
 */
package com.quadaren.fridae.own_profile.edit_profile.whatyousee;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.UserProfileData;

import profile.edit.ProfileEditFragment;
import profile.edit.ProfileEditSaver;

import app.common.FragmentUtils;

public class OwnProfileWhatYouSee_Activity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_own_profile_whatyousee);
        // A missing "profile" extra reaches newInstance as null.
        ProfileEditFragment newInstance = ProfileEditFragment.newInstance((UserProfileData) getIntent().getSerializableExtra("profile"));
        FragmentUtils.replaceFragment(getSupportFragmentManager(), newInstance, R.id.fl_MainFrame);
        // The saver binds itself to the fragment
        new ProfileEditSaver(newInstance);
    }

    @Override
    protected void onResume() {
        MainApplication.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support toolbar that up was handled.
        onBackPressed();
        return true;
    }
}
