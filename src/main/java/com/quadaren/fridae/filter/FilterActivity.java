package com.quadaren.fridae.filter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.FilterActivityBinding;
import app.common.FragmentUtils;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;

import filter.UserFilterPresenter;

/**
 * Hosts the filter screen: the form fragment under a toolbar with its reset and apply buttons.
 * Opened from the main toolbar's filter button.
 */
public class FilterActivity extends AppCompatActivity {

    private FilterActivityBinding b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        b = FilterActivityBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        setSupportActionBar(b.toolbarFilter.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.filter);
        }

        // Reuse the fragment if it was already restored
        FilterFragment fragment = (FilterFragment) getSupportFragmentManager().findFragmentById(R.id.fl_MainFrame);
        if (fragment == null) {
            fragment = FilterFragment.newInstance();
            FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.fl_MainFrame);
        }

        // Create the presenter
        new UserFilterPresenter(fragment);
    }

    @Override
    protected void onDestroy() {
        b = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
