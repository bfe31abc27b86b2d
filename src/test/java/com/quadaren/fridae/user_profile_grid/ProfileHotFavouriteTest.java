/*
 * Toggles the hot and favourite buttons on a profile and checks their icons and the app's hot and
 * favourite lists. A second test checks that, with two profile screens open, the star acts for its
 * own screen's user.
 */
package com.quadaren.fridae.user_profile_grid;

import android.view.View;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.model.GridUsersHTTP;
import com.quadaren.fridae.model.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileHotFavouriteTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Turns the first answer of a list request into usernames. blockingFirst waits on the calling
     * thread.
     */
    private static List<String> names(Observable<GridUsersHTTP> list) {
        List<String> names = new ArrayList<>();
        for (User user : list.blockingFirst().getUserList()) {
            names.add(user.getUsername());
        }
        return names;
    }

    /** The flame and the star switch on and alex joins the hot list and the favourites; a second flame tap takes him off. */
    @Test
    public void hotAndFavouriteToggleTheirIconsAndTheLists() {
        MainActivity main = TestApp.loginAs("bella", "bella123");
        ProfileActivity profile = ProfileScreens.open(main, "101", "alex");
        View fire = profile.findViewById(R.id.btnFire);
        View favourite = profile.findViewById(R.id.btnFavorite);

        fire.performClick();
        // Each toggle is awaited on its tag before the icon and the lists are read.
        TestApp.waitFor("the lit flame", () -> "on".equals(fire.getTag()));
        assertEquals(R.drawable.ic_hot_flame, ProfileScreens.icon(fire));
        favourite.performClick();
        TestApp.waitFor("the added star", () -> "on".equals(favourite.getTag()));
        assertEquals(R.drawable.ic_favorite_added, ProfileScreens.icon(favourite));
        assertTrue(names(MainApplication.getApiClient().getMyHotList()).contains("alex"));
        assertTrue(names(MainApplication.getApiClient().getFavoriteList()).contains("alex"));

        fire.performClick();
        TestApp.waitFor("the flame off again", () -> "".equals(fire.getTag()));
        assertEquals(R.drawable.ic_hot_flame_white, ProfileScreens.icon(fire));
        // The hot list must be empty afterwards, not merely without this user, since he was its
        // only entry.
        assertTrue(names(MainApplication.getApiClient().getMyHotList()).isEmpty());
    }

    /** With chen's profile opened over alex's, the star on alex's profile still favours alex. */
    @Test
    public void starOnTheFirstOfTwoOpenProfilesFavoursItsOwnUser() {
        // A different user from the first test, so whatever order the tests run in, this
        // favourites list starts apart from that test's.
        MainActivity main = TestApp.loginAs("dana", "dana123");
        ProfileActivity alex = ProfileScreens.open(main, "101", "alex");
        // The second profile is opened from the first, so both screens are alive when the first
        // one's star is pressed.
        ProfileScreens.open(alex, "103", "chen");
        View favourite = alex.findViewById(R.id.btnFavorite);

        favourite.performClick();
        TestApp.waitFor("the added star", () -> "on".equals(favourite.getTag()));
        List<String> favourites = names(MainApplication.getApiClient().getFavoriteList());
        assertTrue(favourites.contains("alex"));
        // If the screens shared the last-opened user, the star would have favoured user 103
        // instead.
        assertFalse(favourites.contains("chen"));
    }
}
