/*
 * Checks that the drawer's own-profile item opens a screen whose text fields and photo strip are
 * filled from the server. Tapping a photo must open the image pager with the photo list. The last
 * step fetches the first photo's URL over HTTP, so the address the app builds must really be
 * served.
 */
package com.quadaren.fridae.own_profile;

import android.content.Intent;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.full_image_pager.ImagePagerActivity;
import com.quadaren.fridae.model.Photo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * The drawer's own-profile screen shows alex's fields (loaded by his id) and his photos: the
     * add cell, then the public, vault and hidden ones, whose URLs (built from his username) the
     * stand-in serves.
     */
    @Test
    public void showsTheStandInsFieldsAndPhotos() throws Exception {
        OwnProfileActivity own = OwnScreens.open("alex");
        assertEquals("Hi, I am Alex.", OwnScreens.text(own, R.id.txtIntroduction));
        assertEquals("Coffee, films and long walks.", OwnScreens.text(own, R.id.txtAboutMe));
        assertEquals("Orchard, Central, Singapore", OwnScreens.text(own, R.id.txtULocation));
        // This compares with entry 1 of the app's sexuality string array, so the check follows the
        // app's own labels.
        assertEquals(own.getResources().getStringArray(R.array.sexuality)[1], OwnScreens.text(own, R.id.txtSexuality));
        // The count includes the add cell at position 0 as well as the photo cells.
        assertEquals(6, OwnScreens.cellCount(own));

        // Position 1 is the first photo cell, because position 0 is the add cell.
        OwnScreens.clickCell(own, 1);
        Intent pager = shadowOf(own).getNextStartedActivityForResult().intent;
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        ArrayList<Photo> photos = pager.getParcelableArrayListExtra("imagesList");
        assertEquals(4, photos.size());
        // The first photo handed to the pager must be the main one, alex1.
        assertTrue(photos.get(0).getMain());
        assertEquals("alex1", photos.get(0).getSeed());
        // The URL doubles as the assertion message, so a failure prints the full address.
        assertTrue(photos.get(0).getUrl(), photos.get(0).getUrl().contains("/userphotos/a/alex/photos/alex1."));
        HttpURLConnection photo = (HttpURLConnection) new URL(photos.get(0).getUrl()).openConnection();
        // A 200 answer means the server serves the photo at the path built from alex's username.
        assertEquals(200, photo.getResponseCode());
    }
}
