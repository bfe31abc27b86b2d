package com.quadaren.fridae.user_profile_grid;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.robolectric.Robolectric;

/**
 * The profile tests' way in: the profile screen started with "userId" as the grid, hearts and chat
 * start it, waited on until the stand-in's profile and photos are shown.
 */
public final class ProfileScreens {

    private ProfileScreens() {
    }

    public static ProfileActivity open(Activity from, String userId, String username) {
        return open(new Intent(from, ProfileActivity.class).putExtra("userId", userId), username);
    }

    public static ProfileActivity open(Intent intent, String username) {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TestApp.waitFor(username + "'s profile and photos", () -> username.equals(text(profile, R.id.lblUserName))
                && profile.findViewById(R.id.tv_ImageNumber).getVisibility() == View.VISIBLE);
        return profile;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable resource an action button (a clans FloatingActionButton) shows as its icon. */
    public static int icon(View button) {
        try {
            java.lang.reflect.Method icon = com.github.clans.fab.FloatingActionButton.class.getDeclaredMethod("getIconDrawable");
            icon.setAccessible(true);
            return org.robolectric.Shadows.shadowOf((android.graphics.drawable.Drawable) icon.invoke(button)).getCreatedFromResId();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test-only: sets the perks code the stand-in keeps for a user (the app keeps what it last read). */
    public static void serverPerks(String userId, String code) {
        try {
            Object user = ((java.util.Map<?, ?>) TestApp.serverValue(null, "users")).get(userId);
            java.lang.reflect.Field perks = user.getClass().getDeclaredField("perksCode");
            perks.setAccessible(true);
            perks.set(user, code);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The message of the dialog shown last, "" when it has none or is closed. */
    public static String latestDialogMessage() {
        android.app.Dialog dialog = TestApp.latestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    public static ViewPager photoPager(Activity profile) {
        return profile.findViewById(R.id.vp_Images);
    }

    /** The pager's page at position, made current so the pager has built it. */
    public static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        TestApp.waitFor("photo page " + position, () -> pageAt(pager, position) != null);
        return pageAt(pager, position);
    }

    /** ViewPager keeps each page's position in its LayoutParams (package-private). */
    private static View pageAt(ViewPager pager, int position) {
        try {
            java.lang.reflect.Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
            field.setAccessible(true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
                if (!lp.isDecor && field.getInt(lp) == position) {
                    return child;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
