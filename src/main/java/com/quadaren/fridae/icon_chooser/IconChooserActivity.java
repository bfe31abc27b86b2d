/*
 * Hosts the icon chooser screen. On creation it inflates the layout and places a new
 * IconChooserFragment into the frame fl_MainFrame. On each resume it registers itself with
 * MainApplication as the current activity. The toolbar's up arrow behaves like the back key, which
 * closes the screen with a custom slide animation.
 */
package com.quadaren.fridae.icon_chooser;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;

import app.common.FragmentUtils;

import app.iconchooser.IconChooserFragment;

public class IconChooserActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so this exit animation replaces the default one for
        // the finishing transition.
        overridePendingTransition(R.anim.slide_out_left_exit, R.anim.slide_out_right_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_chooser);

        // Create the fragment
        IconChooserFragment fragment = IconChooserFragment.newInstance();
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.fl_MainFrame);
    }


    @Override
    protected void onResume() {
        MainApplication.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegates to onBackPressed so the up arrow also plays the slide-out animation. Returning
        // true marks the navigation as handled.
        onBackPressed();
        return true;
    }

}
