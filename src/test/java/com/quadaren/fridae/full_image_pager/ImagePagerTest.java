/*
 * Follows a tap on alex's first profile photo into the full-screen viewer and checks that it opens
 * at "1 of 4". It swipes to the second photo and checks that both the viewer's title and the
 * profile's own pager follow ("2/4", current item 1). It then checks that the report menu starts
 * an intent wrapping another under EXTRA_INTENT, whose subject and text name the profile and the
 * photo.
 */
package com.quadaren.fridae.full_image_pager;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;
import com.quadaren.fridae.user_profile_grid.ProfileScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quadaren.fridae.user_profile_grid.ProfileScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** A finger dragged from right to left across the pager. */
    private static void swipeLeft(ViewPager pager) {
        // Starts at 90% of the width and makes 10 moves of 8% each, 20 ms apart, then lifts at 220
        // ms. For a width of 1000 that drags x from 900 to 100, which is enough distance and speed
        // to turn the page.
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x -= pager.getWidth() * 0.08f;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A tap on alex's first photo opens the full-screen pager there; a swipe moves it and the
     * profile's pager to the second photo, which the report then names.
     */
    @Test
    public void theTappedPhotoOpensFullScreenAndSwipes() {
        MainActivity main = TestApp.loginAs("bella", "bella123");
        ProfileActivity profile = ProfileScreens.open(main, "101", "alex");
        ProfileScreens.page(ProfileScreens.photoPager(profile), 0).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(ImagePagerActivity.class.getName(), opened.getComponent().getClassName());

        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, opened).setup().get();
        assertEquals("1 of 4", text(viewer, R.id.simpleToolbarTitle));
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // The swipe is built from the pager's width, so it needs a layout first; with a width of 0
        // every event would land at x = 0.
        TestApp.waitFor("the laid-out pager", () -> pager.getWidth() > 0);
        swipeLeft(pager);
        TestApp.waitFor("the second photo", () -> "2 of 4".equals(text(viewer, R.id.simpleToolbarTitle)));
        // The profile's pager follows the viewer's page and shows it as "2/4".
        TestApp.waitFor("the profile following", () -> "2/4".equals(text(profile, R.id.tv_ImageNumber)));
        assertEquals(1, ProfileScreens.photoPager(profile).getCurrentItem());

        // Report text is read from the intent wrapped inside the started one; "alex2" is expected
        // for the second photo.
        shadowOf(viewer).clickMenuItem(R.id.report_picture);
        Intent report = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Report f 101", report.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("alex2"));
    }
}
