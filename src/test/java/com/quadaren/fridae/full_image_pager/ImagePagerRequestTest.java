/*
 * Tests the access requests made from placeholders in the full-screen photo viewer opened on
 * alex's profile. openAlexsPhotos goes from login to the profile, taps the first photo, and builds
 * ImagePagerActivity from the intent started for a result. tapAndConfirm taps a button on one page
 * and accepts the confirmation dialog. In the first test the server refuses a hidden-album
 * request, so the perks offer shows, and then a vault request is sent. The second test checks that
 * a hidden request marks that page's button as waiting.
 */
package com.quadaren.fridae.full_image_pager;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerRequestTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Expects the tap to show an AlertDialog; pressing the latest dialog's positive button
     * confirms the request.
     */
    private static void tapAndConfirm(ViewPager pager, int page, int button) {
        ProfileScreens.page(pager, page).findViewById(button).performClick();
        ((AlertDialog) TestApp.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Alex's profile, then the full-screen viewer from its first photo. */
    private static ImagePagerActivity openAlexsPhotos(MainActivity main) {
        ProfileActivity profile = ProfileScreens.open(main, "101", "alex");
        ProfileScreens.page(ProfileScreens.photoPager(profile), 0).performClick();
        // The profile starts the viewer for a result, so the intent is read from the for-result
        // record.
        Intent opened = shadowOf(profile).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ImagePagerActivity.class, opened).setup().get();
    }

    /**
     * The full-screen placeholders ask through the access presenter: a hidden-album request the
     * server refuses with "0600" opens the perks offer; a vault request is sent and says so.
     */
    @Test
    public void hiddenRequestRestrictedAndVaultRequestSentFromTheViewer() {
        // bella is made paid first, so the perks offer expected below comes from the server
        // refusing the request, as the test's description states.
        TestApp.makePaid("bella");
        ImagePagerActivity viewer = openAlexsPhotos(TestApp.loginAs("bella", "bella123"));
        ViewPager pager = viewer.findViewById(R.id.view_pager);

        ProfileScreens.serverPerks("102", "");
        tapAndConfirm(pager, 2, R.id.btnRequestHidden);
        TestApp.waitFor("the perks offer",
                () -> viewer.getString(R.string.become_perks_member).equals(ProfileScreens.latestDialogMessage()));
        // The refused request leaves nothing in bella's hiddenRequested collection on the server.
        assertTrue(((Collection<?>) TestApp.serverValue("bella", "hiddenRequested")).isEmpty());

        tapAndConfirm(pager, 3, R.id.btnVaultRequest);
        TestApp.waitFor("the sent note", () -> viewer.getString(R.string.av_request_sent).equals(ShadowToast.getTextOfLatestToast()));
        // Asking as alex for his vault requests checks that the server recorded one from bella.
        assertTrue(TestApp.postAs("alex", "alex123", "access/vault/requests").contains("\"bella\""));
    }

    /** A hidden request confirmed from a tap on the placeholder marks that page's button as waiting. */
    @Test
    public void hiddenRequestFromThePlaceholderMarksItsButtonWaiting() {
        TestApp.makePaid("chen");
        ImagePagerActivity viewer = openAlexsPhotos(TestApp.loginAs("chen", "chen123"));
        ViewPager pager = viewer.findViewById(R.id.view_pager);

        // Tapping the placeholder itself (lyt_aThumb), not the request button, also leads to a
        // confirmed hidden request.
        tapAndConfirm(pager, 2, R.id.lyt_aThumb);
        Button button = ProfileScreens.page(pager, 2).findViewById(R.id.btnRequestHidden);
        // The button on that same page now reads as waiting and is disabled, so the request cannot
        // be sent twice from it.
        assertEquals(viewer.getString(R.string.av_waiting_access), button.getText().toString());
        assertFalse(button.isEnabled());
    }
}
