/*
 * Shows a two-page perks flow in a ViewPager. The adapter creates each page, passes this activity
 * as its navigator, creates a presenter for it and records it in a position-indexed list. A page
 * listener reads that list to refresh the page that was selected. The back key and the up arrow
 * both step back one page, or leave the flow from the first page.
 */
package com.quadaren.fridae.perks;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import perkspages.PerksNavigator;
import perkspages.PerksPageFragment;
import perkspages.PerksPagePresenter;

import app.common.AppUtils;

public class PerksActivity extends AppCompatActivity implements PerksNavigator {
    /**
     * Always this activity once onCreate has run, and it is handed to every page as its presenter.
     */
    private PerksNavigator host;
    /**
     * Pages are held at their pager position once instantiated. Page selection reads this list by
     * position.
     */
    private List fragments = new ArrayList();
    private ViewPager pager;
    private PagerAdapter pagerAdapter;

    private class FragmentsAdapter extends FragmentStatePagerAdapter {
        public FragmentsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The page count is fixed at two, so nextPage on page 1 asks for item 2, which
            // ViewPager clamps to the last page.
            return 2;
        }

        @Override
        public Fragment getItem(int i) {
            Logger2.log("getItem: %s", Integer.valueOf(i));
            PerksPageFragment create = PerksPageFragment.create();
            create.setPresenter(PerksActivity.this.host);
            create.setFirstPage(i == 0);
            // The presenter binds itself to the page
            new PerksPagePresenter(create);
            // The page is appended here, and instantiateItem then moves it to its own position.
            PerksActivity.this.fragments.add(create);
            return create;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            PerksPageFragment page = (PerksPageFragment) super.instantiateItem(container, i);
            // Pages made by getItem are already in the list, so only pages the FragmentManager
            // restored take this branch.
            if (!PerksActivity.this.fragments.contains(page)) {
                // A page restored after recreation skips getItem, so it is bound here.
                page.setPresenter(PerksActivity.this.host);
                page.setFirstPage(i == 0);
                new PerksPagePresenter(page);
                page.refresh();
            }
            // Removing the page first and then padding with nulls puts each page at its pager
            // index. For example, getItem(0) gives [p0], which becomes [] and then [null], then
            // [p0]; getItem(1) gives [p0, p1], which becomes [p0], then [p0, null], then [p0, p1].
            PerksActivity.this.fragments.remove(page);
            while (PerksActivity.this.fragments.size() <= i) {
                PerksActivity.this.fragments.add(null);
            }
            PerksActivity.this.fragments.set(i, page);
            return page;
        }
    }

    @Override
    public void nextPage() {
        this.pager.setCurrentItem(this.pager.getCurrentItem() + 1, true);
    }

    public void navigateBack() {
        // Only the first page leaves the activity, and later pages scroll back by one.
        if (this.pager.getCurrentItem() == 0) {
            if (MainActivity.isStarted()) {
                // MainActivity is already running, so this activity simply closes.
                super.onBackPressed();
            } else {
                // MainActivity is started first so that closing this screen lands on it.
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(67108864);
                intent.addFlags(536870912);
                intent.addFlags(131072);
                startActivity(intent);
                super.onBackPressed();
            }
        } else {
            this.pager.setCurrentItem(this.pager.getCurrentItem() - 1, true);
        }
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_perks);
        // Set before the adapter is created because getItem and instantiateItem read it.
        this.host = this;
        this.pager = (ViewPager) findViewById(R.id.pager);
        PagerAdapter fragmentsAdapter = new FragmentsAdapter(getSupportFragmentManager());
        this.pagerAdapter = fragmentsAdapter;
        this.pager.setAdapter(fragmentsAdapter);
        this.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                Logger2.log("onPageSelected: %s", Integer.valueOf(i));
                // Positions that are still null, such as page 0 after only page 1 was restored,
                // are skipped and not refreshed.
                if (!AppUtils.isEmptyValue(PerksActivity.this.fragments) && PerksActivity.this.fragments.get(i) != null) {
                    ((PerksPageFragment) PerksActivity.this.fragments.get(i)).refresh();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        MainApplication.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Logger2.log("onSupportNavigateUp: ");
        navigateBack();
        return true;
    }
}
