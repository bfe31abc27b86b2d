/*
 * Tests the hearts screen for a user with no hearts: the empty view shows the empty_hearts text
 * and the list is made invisible.
 */
package com.quadaren.fridae.hearts;

import android.view.View;
import android.widget.TextView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeartsEmptyTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void noHeartsShowsTheEmptyView() {
        TestApp.loginAs("eric", "eric123").findViewById(R.id.imgBtnHeart).performClick();
        // Under Robolectric the click only records the start intent, so the activity is built and
        // set up from that intent.
        HeartsActivity hearts = Robolectric.buildActivity(HeartsActivity.class,
                TestApp.waitForStart(HeartsActivity.class)).setup().get();

        View empty = hearts.findViewById(R.id.rl_EmptyView);
        TestApp.waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(hearts.getString(R.string.empty_hearts), ((TextView) hearts.findViewById(R.id.tv_empty_view)).getText().toString());
        // The list is INVISIBLE here, not GONE, and the assertion checks for that exact value.
        assertEquals(View.INVISIBLE, hearts.findViewById(R.id.rv_hearts).getVisibility());
    }
}
