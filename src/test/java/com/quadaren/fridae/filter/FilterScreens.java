/*
 * Opens the filter screen the way a user would, by clicking the main screen's filter button. It
 * takes the intent Robolectric recorded, checks that the intent targets FilterActivity, and builds
 * and sets up the activity from it. It returns the screen only once the height slider exists.
 */
package com.quadaren.fridae.filter;

import android.content.Intent;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The filter tests' way in: the filter screen as the main screen's filter button opens it. */
final class FilterScreens {

    private FilterScreens() {
    }

    static FilterActivity open(MainActivity main) {
        // Clearing earlier recorded starts makes getNextStartedActivity return the intent from
        // this click, not an older one.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.imgBtnFilter).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), intent.getComponent().getClassName());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        // The form's views may appear after setup, so callers get the screen only once ms_height
        // is present.
        TestApp.waitFor("the filter form", () -> filter.findViewById(R.id.ms_height) != null);
        return filter;
    }
}
