/*
 * Tests the pager's own-mode actions and holds helpers that other own-profile tests reuse.
 * photoSeeds lists the strip's seeds in order, openPager taps a cell and builds the pager from the
 * intent the profile started, and returnResult passes the finished pager's result back. The order
 * matters: openPager only peeks at the started request, and returnResult later takes it, so that
 * receiveResult answers exactly that request.
 */
package com.quadaren.fridae.own_profile;

import android.app.Activity;
import android.content.Intent;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.full_image_pager.ImagePagerActivity;
import com.quadaren.fridae.model.Photo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoActionsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Tap a photo -> the pager in own mode -> "main picture": the stand-in moves the main mark and
     * the app's own seed follows; then tap the old main one -> "delete": it leaves the strip.
     */
    @Test
    public void setMainThenDelete() {
        OwnProfileActivity own = OwnScreens.open("alex");
        // Before any change, the main photo sits first in the strip.
        assertEquals("alex1", photoSeeds(own).get(0));

        // Cell 2 is the second photo, alex2, because cell 0 holds the add cell.
        ImagePagerActivity pager = openPager(own, 2);
        pager.findViewById(R.id.btnMainPic).performClick();
        returnResult(own, pager);
        // Both the order and the main flag are checked, so the wait ends only once the strip is
        // reloaded with alex2 first and marked main.
        TestApp.waitFor("alex2 as the main photo", () -> "alex2".equals(photoSeeds(own).get(0))
                && ((Photo) PhotoUploadTest.uploaded(own, null).get(0)).getMain());
        assertEquals(own.getString(R.string.main_picture_changed), ShadowToast.getTextOfLatestToast());
        // The logged-in profile's seed is updated apart from the strip, so it gets its own wait.
        TestApp.waitFor("the own seed", () -> "alex2".equals(MainApplication.getUserProfile().getSeed()));

        // alex1 has moved after the change. Its cell is its index in the seed list plus 1 for the
        // add cell.
        pager = openPager(own, photoSeeds(own).indexOf("alex1") + 1);
        pager.findViewById(R.id.btnDelete).performClick();
        returnResult(own, pager);
        TestApp.waitFor("alex1 gone", () -> !photoSeeds(own).contains("alex1"));
        assertEquals(own.getString(R.string.picture_deleted), ShadowToast.getTextOfLatestToast());
    }

    /**
     * This reuses PhotoUploadTest.uploaded with a null prefix, which keeps every photo, and takes
     * only the seeds in strip order.
     */
    static List<String> photoSeeds(OwnProfileActivity own) {
        List<String> seeds = new java.util.ArrayList<>();
        for (Photo photo : PhotoUploadTest.uploaded(own, null)) {
            seeds.add(photo.getSeed());
        }
        return seeds;
    }

    /** Taps the strip's cell and opens the pager the fragment asked for. */
    static ImagePagerActivity openPager(OwnProfileActivity own, int cell) {
        OwnScreens.clickCell(own, cell);
        // This only peeks, so the request stays queued until returnResult takes it after the pager
        // has finished.
        Intent intent = shadowOf(own).peekNextStartedActivityForResult().intent;
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("ownProfile", false));
        return Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
    }

    /** Hands the finished pager's result back to the own profile, as Android does. */
    static void returnResult(OwnProfileActivity own, ImagePagerActivity pager) {
        // The button press must have finished the pager; otherwise it has no result to pass on.
        assertTrue(pager.isFinishing());
        // This takes the queued request, so each call needs a new pager opened through openPager.
        Intent request = shadowOf(own).getNextStartedActivityForResult().intent;
        shadowOf(own).receiveResult(request, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        // Handling the result must not close the own profile.
        assertFalse(own.isFinishing());
    }
}
