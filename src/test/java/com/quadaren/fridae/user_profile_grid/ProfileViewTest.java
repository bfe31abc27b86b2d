package com.quadaren.fridae.user_profile_grid;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void showsASeedUsersFieldsAndPhotos() {
        MainActivity main = TestApp.loginAs("bella", "bella123");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(main, ProfileActivity.class).putExtra("userId", "101")).setup().get();
        TextView name = profile.findViewById(R.id.lblUserName);
        TestApp.waitFor("alex's profile", () -> "alex".contentEquals(name.getText()));
        TextView count = profile.findViewById(R.id.tv_ImageNumber);
        TestApp.waitFor("alex's photos", () -> count.getVisibility() == View.VISIBLE && count.getText().length() > 0);
        System.out.println("COUNT " + count.getText());
    }
}
