/*
 * Tests the perks screen. Reached from the settings screen's perks dialog, its first page lists
 * eight items, and its next button moves the pager to the offers page, whose list is filled from
 * the server. A second test recreates the activity and checks that the first page is rebuilt with
 * its title and next button. Pages are found by scanning the fragment manager for
 * PerksPageFragment, not by pager position.
 */
package com.quadaren.fridae.perks;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.settings.SettingsActivity;
import com.quadaren.fridae.settings.SettingsScreens;

import perkspages.PerksPageFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PerksTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** The list on the first page or on the offers page. */
    private static RecyclerView list(PerksActivity perks, boolean firstPage) {
        // This returns the first attached page whose isFirstPage matches. The list lives in that
        // page's view, so the page's view must already exist.
        for (Fragment page : perks.getSupportFragmentManager().getFragments()) {
            if (page instanceof PerksPageFragment && ((PerksPageFragment) page).isFirstPage() == firstPage) {
                return page.getView().findViewById(R.id.rv_perks);
            }
        }
        // When no attached page matches, the test fails here rather than getting null back.
        throw new AssertionError("no such page");
    }

    /**
     * The perks dialog's button opens the perks pages: what Perks unlocks, then (next) the
     * stand-in's offers with their prices; the user stays unpaid.
     */
    @Test
    public void pagesListWhatPerksUnlocksAndTheOffers() {
        SettingsActivity settings = SettingsScreens.open("alex");
        // The dialog this opens is then answered with its positive button, which must start
        // PerksActivity.
        settings.findViewById(R.id.btnChangeIcon).performClick();
        ((AlertDialog) SettingsScreens.perksDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PerksActivity perks = SettingsScreens.started(PerksActivity.class);

        ViewPager pager = perks.findViewById(R.id.pager);
        // The first page's list must hold eight entries.
        assertEquals(8, list(perks, true).getAdapter().getItemCount());
        ((View) list(perks, true).getParent()).findViewById(R.id.btn_perks_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView offers = list(perks, false);
        // Offers arrive from the server asynchronously, so the wait covers both the adapter being
        // set and its three items.
        TestApp.waitFor("the stand-in's offers", () -> offers.getAdapter() != null && offers.getAdapter().getItemCount() == 3);
        // Measure and layout create the view holders; without them
        // findViewHolderForAdapterPosition would return null.
        offers.measure(0, 0);
        offers.layout(0, 0, 1080, 1920);
        TextView name = offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtPromoName);
        TextView price = offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtPromoPrice);
        // Position 1 is the second of the three offers.
        assertEquals("3 months", name.getText().toString());
        assertEquals("$ 24.99", price.getText().toString());
        // Browsing the pages buys nothing, so the user is still not premium.
        assertFalse(MainApplication.isPremium2());
    }

    /**
     * Recreated (as on rotation), the perks screen again shows its first page: what Perks unlocks,
     * under its title and with the next button.
     */
    @Test
    public void firstPageIsShownAgainAfterRecreation() {
        // This logs alex in, then builds PerksActivity directly instead of going through settings.
        TestApp.loginAs("alex", "alex123");
        ActivityController<PerksActivity> perks = Robolectric.buildActivity(PerksActivity.class).setup();
        // recreate replaces the activity as a rotation would, so the lookups below go through
        // perks.get() to reach the new instance and its restored fragments.
        perks.recreate();
        View page = (View) list(perks.get(), true).getParent();
        assertEquals(8, list(perks.get(), true).getAdapter().getItemCount());
        assertEquals(perks.get().getString(R.string.perks_title),
                ((TextView) page.findViewById(R.id.simpleToolbarTitle)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_perks_next).getVisibility());
    }
}
