/*
 * Hosts the track grid screen: it inflates the view binding, installs the toolbar, puts a
 * TrackGridFragment in the main frame, and attaches a GridPresenter to that fragment. The fragment
 * is built only on first creation, using the "section" intent extra. A fragment restored by the
 * fragment manager is reused, but a new presenter is still created on every onCreate. On each
 * resume the activity registers itself with MainApplication as the current activity.
 */
package com.quadaren.fridae.grid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.GridActivityBinding;
import app.common.FragmentUtils;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;

public class GridActivity extends AppCompatActivity {

    //==============================================================================================
    private GridActivityBinding b;

//==================================================================================================

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        b = GridActivityBinding.inflate(getLayoutInflater());
        View view = b.getRoot();
        setContentView(view);

        setSupportActionBar(b.toolbarGridActivity.toolbar);

        // Reuse the fragment if it was already restored
        TrackGridFragment fragment = (TrackGridFragment)getSupportFragmentManager().findFragmentById(R.id.fl_MainFrame);

        // A new fragment is built only when the frame is empty; after a configuration change the
        // restored fragment keeps its own arguments and state.
        if (fragment == null) {
            // Create the fragment
            Intent i = this.getIntent();
            // A missing extra falls back to section 0.
            int section = i.getIntExtra("section", 0);
            fragment = TrackGridFragment.newInstance(section);
            FragmentUtils.replaceFragment(this.getSupportFragmentManager(), fragment, R.id.fl_MainFrame);
        }

        // Create the presenter
        new GridPresenter(fragment);

    }

    @Override protected void onDestroy() {
        // The binding is dropped so its views are not held past destruction.
        b = null;
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from another screen makes this activity current
        // again.
        MainApplication.setCurrentActivity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow acts like Back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

}
