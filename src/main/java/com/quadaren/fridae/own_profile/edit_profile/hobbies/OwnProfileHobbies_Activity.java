/*
 * Hosts the screen for editing hobbies. onCreate builds a HobbiesFragment from the "profile"
 * extra, places it in fl_MainFrame and attaches a HobbiesPresenterImpl to it. onResume registers
 * the activity with MainApplication, and both back and up leave with slide animations.
 */
package com.quadaren.fridae.own_profile.edit_profile.hobbies;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.UserProfileData;

import ui.profile.HobbiesFragment;
import ui.profile.HobbiesPresenterImpl;

import app.common.FragmentUtils;

public class OwnProfileHobbies_Activity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called right after the superclass handles back, so leaving uses these slide
        // animations instead of the default transition.
        overridePendingTransition(R.anim.slide_out_left_exit, R.anim.slide_out_right_exit);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_own_profile_hobbies);
        HobbiesFragment newInstance = HobbiesFragment.newInstance((UserProfileData) getIntent().getSerializableExtra("profile"));
        FragmentUtils.replaceFragment(getSupportFragmentManager(), newInstance, R.id.fl_MainFrame);
        // The presenter binds itself to the fragment
        new HobbiesPresenterImpl(newInstance);
    }

    @Override
    protected void onResume() {
        MainApplication.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up routes through onBackPressed, so it also gets the slide animations.
        onBackPressed();
        return true;
    }
}
