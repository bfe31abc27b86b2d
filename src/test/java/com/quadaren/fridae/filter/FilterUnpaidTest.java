/*
 * Checks how the filter screen locks place filtering for alex when he has not been made paid. The
 * perks label is visible. Once the advanced section is open and the three countries are loaded, a
 * tap on the country spinner shows a dialog with the perks offer, and the spinner stays
 * non-clickable.
 */
package com.quadaren.fridae.filter;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterUnpaidTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** For an unpaid user the place spinners are locked: the perks line shows and a tap offers the perks. */
    @Test
    public void unpaidUserGetsThePerksOfferOnTheLockedFields() {
        MainActivity main = TestApp.loginAs("alex", "alex123");
        FilterActivity filter = FilterScreens.open(main);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.lblPremiumAdvancedFiltersPerks).getVisibility());

        // Opens the advanced section so the place spinners are shown and loaded.
        filter.findViewById(R.id.swtShowAdvancedFilter).performClick();
        Spinner countries = filter.findViewById(R.id.spnCountryDialog);
        TestApp.waitFor("the countries", () -> countries.getCount() == 3);
        // A down and an up event 50 ms apart at (5, 5) make a tap that goes through the spinner's
        // touch dispatch; performClick would skip any touch listener.
        long now = SystemClock.uptimeMillis();
        assertTrue(countries.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertTrue(countries.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0)));

        Dialog perks = TestApp.latestDialog();
        assertTrue(perks.isShowing());
        assertEquals(filter.getString(R.string.become_perks_member),
                ((TextView) perks.findViewById(android.R.id.message)).getText().toString());
        // The spinner is left non-clickable, so the tap above could not open its dropdown.
        assertFalse(countries.isClickable());
    }
}
