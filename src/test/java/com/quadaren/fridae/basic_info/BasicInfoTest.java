/*
 * Registers a new account through the API client after a real launch. The login result is handed
 * back flagged as a registration, and the basic-info screen that follows has its country, gender,
 * birth date and interest fields filled. A picture is picked through a content provider and
 * uploaded, Go is pressed, and the own profile is read back from the server to check each field.
 * The upload must finish before Go, and the save is polled because the server's profile can lag
 * behind the screen closing.
 */
package com.quadaren.fridae.basic_info;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.Gallery;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.login.LoginActivity;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.model.UserOwnProfile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasicInfoTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void theFieldsAndThePictureOfANewAccountReachTheServer() throws IOException {
        MainActivity main = TestApp.launch();
        // Taken before registering so that this login request can be answered later with
        // receiveResult.
        Intent loginRequest = TestApp.waitForStart(LoginActivity.class);
        UserHTTP user = MainApplication.getApiClient().registerUser("basil", "basil123", "basil123", "basil@mail.example",
                APIClient.language, "Android", Build.BRAND, Build.MODEL, "" + Build.VERSION.SDK_INT, "3.1.8").blockingFirst();
        MainApplication.updateUserHttp(user);
        MainApplication.onUserHttpUpdated(user);
        TestApp.waitFor("the new account", () -> MainApplication.isAppLocked() && main.isViewVisible());
        // With fromRegister true the main screen is expected to start BasicInfoActivity, built
        // below from the intent that waitForStart catches.
        shadowOf(main).receiveResult(loginRequest, Activity.RESULT_OK, new Intent().putExtra("fromRegister", true));
        BasicInfoActivity info = Robolectric.buildActivity(BasicInfoActivity.class,
                TestApp.waitForStart(BasicInfoActivity.class)).setup().get();

        Spinner country = info.findViewById(R.id.spnCountryBasicInfo);
        // The countries load asynchronously; a count above one ensures that index 1 exists before
        // it is selected.
        TestApp.waitFor("the countries", () -> country.getCount() > 1);
        country.setSelection(1);
        ((Spinner) info.findViewById(R.id.mspGenderBasicInfo)).setSelection(2);
        // The birth-date field is driven by a touch-down event rather than a click, which then
        // shows the date picker.
        info.findViewById(R.id.txtDOBBasicInfo).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog dob = (DatePickerDialog) TestApp.latestDialog();
        // DatePicker months are zero-based, so month 4 comes back from the server as 05 in the
        // saved date string.
        dob.updateDate(1990, 4, 1);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView dobText = info.findViewById(R.id.txtDOBBasicInfo);
        TestApp.waitFor("the birth date", () -> dobText.getText().length() > 0);
        info.findViewById(R.id.mspInterestedBasicInfo).performClick();
        AlertDialog interested = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the multi-choice list is expected back as the single interest value 0.
        shadowOf(interested).clickOnItem(0);
        interested.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The picture: the rules dialog, then the picker's gallery row, then the gallery's answer.
        File picture = new File(info.getCacheDir(), "pick.png");
        // A blank 64x64 PNG written to the cache directory is the picture the gallery returns.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        Gallery.path = picture.getAbsolutePath();
        // Gallery is registered under the media authority so that the content uri handed back
        // below resolves to the file at Gallery.path.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // choose starts the gallery pick for a result, and the test answers it with item 1 of the
        // external images uri.
        PicturePicker.choose(info, PicturePicker.GALLERY);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        // Go is taken as "still uploading" until the app has the server's answer.
        TestApp.waitFor("the picture upload", () -> info.getString(R.string.picture_uploaded).equals(ShadowToast.getTextOfLatestToast()));

        info.findViewById(R.id.toolbarGo).performClick();
        TestApp.waitFor("the screen to close once the fields are saved", info::isFinishing);
        // A non-empty interest list is taken as the sign that the whole save has reached the
        // server.
        TestApp.waitFor("every field", () -> serverProfile().getInterestedin() != null && !serverProfile().getInterestedin().isEmpty());
        UserOwnProfile saved = serverProfile();
        assertEquals("Singapore", saved.getCurrentCountryName());
        assertEquals(2, saved.getGender());
        assertEquals("1990-05-01 00:00:00", saved.getDob());
        assertEquals(Collections.singletonList(0), saved.getInterestedin());
        // A non-empty seed shows that the uploaded picture was stored with the profile.
        assertFalse(saved.getSeed().isEmpty());
    }

    /**
     * Each call fetches the profile anew and blocks, so every poll sees the server's latest
     * answer.
     */
    private static UserOwnProfile serverProfile() {
        return MainApplication.getApiClient().getOwnProfile().blockingFirst().getOwnProfile();
    }
}
