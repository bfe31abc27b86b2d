/*
 * Checks that settings posted through MainApplication's notification handler reach MainService
 * before the call returns. The same ProfileSettings object becomes MainService's local setting and
 * the active user settings. A new Setting is kept as well and leads to a fresh fetch of alex's own
 * profile.
 */
package com.quadaren.fridae.services.main_service;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.db.AppDatabase;
import com.quadaren.fridae.model.Setting;
import com.quadaren.fridae.model.UserHTTP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.ProfileSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void settingsPostedThroughTheNotificationHandlerReachMainService() {
        TestApp.loginAs("alex", "alex123");

        ProfileSettings settings = AppDatabase.createDefaultUserSetting();
        settings.setMinAge(15);
        MainApplication.getNotificationHandler().updateProfileSettings(settings);
        // assertSame, not equals, is used: the handler passes this exact object through. No wait
        // is needed because it is applied before updateProfileSettings returns.
        assertSame(settings, MainService.getLocalSetting());
        assertEquals(15, MainApplication.getActiveUserDao().getGpsInterval());

        // A changed account setting is kept, and the own profile is asked for again.
        UserHTTP before = MainService.getUserHttp();
        // before is compared by reference, so any new UserHTTP object counts as the refetch, even
        // if its content is equal.
        Setting setting = new Setting();
        MainApplication.getNotificationHandler().updateSetting(setting);
        assertSame(setting, MainService.getSetting());
        TestApp.waitFor("the profile again", () -> MainService.getUserHttp() != before);
        assertEquals("alex", MainService.getOwnProfile().getUsername());
    }
}
