package com.quadaren.fridae.own_profile;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.full_image_pager.ImagePagerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPictureRulesTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * A vault photo is refused as the main one in the pager, which stays open; choosing the
     * current main photo sends nothing and says so. The main photo stays alex1 on both counts.
     */
    @Test
    public void vaultOrCurrentMainPhotoIsNotMadeMain() {
        OwnProfileActivity own = OwnScreens.open("alex");
        int vault = PhotoActionsTest.photoSeeds(own).indexOf("alexv1");

        ImagePagerActivity pager = PhotoActionsTest.openPager(own, vault + 1);
        pager.findViewById(R.id.btnMainPic).performClick();
        assertFalse(pager.isFinishing());
        assertEquals(own.getString(R.string.no_vault_main_pic), ShadowToast.getTextOfLatestToast());
        shadowOf(own).getNextStartedActivityForResult(); // the user leaves that pager with back

        pager = PhotoActionsTest.openPager(own, 1);
        pager.findViewById(R.id.btnMainPic).performClick();
        PhotoActionsTest.returnResult(own, pager);
        assertEquals(own.getString(R.string.error_unexpected), ShadowToast.getTextOfLatestToast());

        TestApp.waitFor("any request", () -> true);
        assertEquals(true, OwnScreens.serverPhoto("alex1", "main"));
        assertEquals(false, OwnScreens.serverPhoto("alexv1", "main"));
    }
}
