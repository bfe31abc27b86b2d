/*
 * Hosts the screen for editing the profile basics. onCreate reads the "profile" extra as
 * UserProfileData, puts a ProfileBasicsFragment built from it into fl_MainFrame, and then creates
 * the presenter for that fragment. onResume registers the activity with MainApplication before the
 * superclass resumes.
 */
package com.quadaren.fridae.own_profile.edit_profile.basics;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.UserProfileData;

import app.profile2.ProfileBasicsFragment;
import app.profile2.ProfileBasicsPresenterImpl;

import app.common.FragmentUtils;

public class OwnProfileBasics_Activity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_own_profile_basics);
        // A missing "profile" extra reaches newInstance as null.
        ProfileBasicsFragment newInstance = ProfileBasicsFragment.newInstance((UserProfileData) getIntent().getSerializableExtra("profile"));
        FragmentUtils.replaceFragment(getSupportFragmentManager(), newInstance, R.id.fl_MainFrame);
        // The presenter binds itself to the fragment
        new ProfileBasicsPresenterImpl(newInstance);
    }

    @Override
    protected void onResume() {
        MainApplication.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through the same path as the back key, and returning true
        // marks it as handled.
        onBackPressed();
        return true;
    }
}
