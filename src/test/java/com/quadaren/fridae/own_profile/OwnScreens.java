package com.quadaren.fridae.own_profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The own-profile tests' way in: log in, pick the drawer's own-profile item, open the screen the
 * main screen asked for, and wait for the stand-in's profile and photos.
 */
final class OwnScreens {

    private OwnScreens() {
    }

    static OwnProfileActivity open(String user) {
        MainActivity main = TestApp.loginAs(user, user + "123");
        NavigationView drawer = main.findViewById(R.id.navigationView);
        drawer.getMenu().performIdentifierAction(R.id.nav_own_profile, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OwnProfileActivity.class.getName(), next.getComponent().getClassName());
        OwnProfileActivity own = Robolectric.buildActivity(OwnProfileActivity.class, next).setup().get();
        TestApp.waitFor("the own profile", () -> own.<TextView>findViewById(R.id.txtIntroduction).length() > 0
                && photoCells(own).getAdapter() != null && photoCells(own).getAdapter().getItemCount() > 0);
        return own;
    }

    static RecyclerView photoCells(Activity own) {
        return own.findViewById(R.id.rv_Photos);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the photo strip out and clicks the cell at position, as a tap would. */
    static void clickCell(Activity own, int position) {
        RecyclerView cells = photoCells(own);
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 1080, 800);
        cells.scrollToPosition(position);
        cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 1080, 800);
        cells.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
