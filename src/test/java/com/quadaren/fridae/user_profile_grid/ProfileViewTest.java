/*
 * Covers the profile screen in three ways. First, it is opened by tapping a user in the main grid
 * and its fields, photo pages and chat button are checked. Second, it must keep its user when
 * another profile is opened over it and closed, with the lifecycle driven by hand. Third, it must
 * keep showing its photos when a refresh's photo answer fails because the user was deleted
 * meanwhile.
 */
package com.quadaren.fridae.user_profile_grid;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.adapters.FastItemAdapter;
import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.chat.ChatActivity;
import com.quadaren.fridae.model.PushMessage;
import com.quadaren.fridae.model.UserInfo;
import com.quadaren.fridae.services.main_service.MainService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

import items.TrackItem;

import static com.quadaren.fridae.user_profile_grid.ProfileScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** Bella taps alex in the grid: his fields, his two photos with the hidden and vault placeholders, then chat. */
    @Test
    public void aTappedGridUserShowsFieldsPhotosAndOpensChat() {
        MainActivity main = TestApp.loginAs("bella", "bella123");
        // Back on the main screen before the grid in its main frame is looked up.
        TestApp.backToMain();
        RecyclerView grid = main.findViewById(R.id.fl_MainFrame).findViewById(R.id.rv_GridFragment);
        // Polls until the grid's adapter exists and holds at least one row.
        TestApp.waitFor("the grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        List<?> items = ((FastItemAdapter<?>) grid.getAdapter()).getAdapterItems();
        // Stays -1 if no row matches, and the click below then finds no view holder. When several
        // rows match, the last one wins.
        int alex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof TrackItem && "alex".equals(((TrackItem) items.get(i)).getProfile().getUsername())) {
                alex = i;
            }
        }
        // The first pass gives the list its size and rows, and the scroll sets a pending position.
        // The second measure and layout places the matching row, so a view holder exists for it.
        for (int pass = 0; pass < 2; pass++) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1800);
            grid.scrollToPosition(alex);
        }
        grid.findViewHolderForAdapterPosition(alex).itemView.performClick();
        // The grid's click only records the start request, which is read back from the main
        // screen.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());

        ProfileActivity profile = ProfileScreens.open(opened, "alex");
        assertEquals("Hi, I am Alex.", text(profile, R.id.txtIntroduction));
        // Counts whole years from the birth date to today, so the expected age goes up by one on
        // each first of May.
        assertEquals(Period.between(LocalDate.of(1990, 5, 1), LocalDate.now()).getYears() + " yo", text(profile, R.id.txtAge));
        assertEquals("Gay", text(profile, R.id.txtSexuality));
        assertEquals("Average", text(profile, R.id.txtBuild));
        assertEquals(View.GONE, profile.findViewById(R.id.rowGender).getVisibility());
        // Four pages: two photos plus the two placeholders at positions 2 and 3.
        assertEquals("1/4", text(profile, R.id.tv_ImageNumber));
        assertEquals(4, ProfileScreens.photoPager(profile).getAdapter().getCount());
        assertEquals(View.VISIBLE, ProfileScreens.page(ProfileScreens.photoPager(profile), 2)
                .findViewById(R.id.lyt_aThumb).getVisibility());
        assertEquals(View.VISIBLE, ProfileScreens.page(ProfileScreens.photoPager(profile), 3)
                .findViewById(R.id.lyt_vThumb).getVisibility());

        profile.findViewById(R.id.btnMessage).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("fromProfile", false));
        assertEquals("alex", chat.<UserInfo>getParcelableExtra("userInfo").getUsername());
    }

    /**
     * Back from chen's profile, opened over alex's: alex's screen in front counts alex's messages
     * as its own user's.
     */
    @Test
    public void backFromASecondProfileKeepsTheFirstProfilesUser() {
        MainActivity main = TestApp.loginAs("dana", "dana123");
        // Brought straight to resumed. The second screen is only built here, so that it can be
        // started after the first one pauses.
        ActivityController<ProfileActivity> alex = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(main, ProfileActivity.class).putExtra("userId", "101")).setup();
        ActivityController<ProfileActivity> chen = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(alex.get(), ProfileActivity.class).putExtra("userId", "103"));
        // The order Android uses when one screen starts another over it: the old one pauses, the
        // new one comes up, then the old one stops.
        alex.pause();
        chen.setup();
        alex.stop();

        // Going back reverses this. The front screen pauses, the one behind restarts and resumes,
        // and only then is the front one stopped and destroyed, so its teardown runs after the
        // first screen is back.
        chen.get().onBackPressed();
        chen.pause();
        alex.restart().start().resume();
        chen.stop().destroy();
        PushMessage fromAlex = new PushMessage();
        fromAlex.setUserId("101");
        // Checked after the second screen is destroyed, so it sees the state left by the whole
        // sequence.
        assertTrue(MainService.getInstance().isMessageFromSelf(fromAlex));
    }

    /**
     * Dana deletes her account while bella refreshes her profile: the failed photo answer does not
     * replace her photo with "no photos".
     */
    @Test
    public void photosThatFailToLoadAreNotShownAsLoaded() throws InterruptedException {
        MainActivity main = TestApp.loginAs("bella", "bella123");
        TestApp.backToMain();
        ProfileActivity profile = ProfileScreens.open(main, "104", "dana");
        // The server's list of tracks, read live. Its size grows when the server handles a profile
        // request.
        List<?> tracks = (List<?>) TestApp.serverValue(null, "tracks");
        int seen = tracks.size();
        shadowOf(profile).clickMenuItem(R.id.action_refresh);
        // Spins until the refresh has been counted on the server, so the account is deleted while
        // the screen is still reading its answers.
        while (tracks.size() == seen) {
            Thread.sleep(5); // the stand-in has answered the profile; the screen has not read it yet
        }
        TestApp.postAs("dana", "dana123", "account/delete", "password", "dana123");
        // About two seconds in all. Each round runs the main looper's queued work and then lets
        // background calls answer.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked only after every answer has had time to arrive, so a late failed answer would
        // already have changed the pager.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.vp_Images).getVisibility());
    }
}
