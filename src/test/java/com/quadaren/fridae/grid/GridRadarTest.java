/*
 * Places alex at a fixed coordinate and checks that the main screen's radar lists 17 other seed
 * users. fong, bella, dana and pat are nearest, and eric is last at index 16. The last assertion
 * reads the rendered first cell, so the view shows what the adapter holds.
 */
package com.quadaren.fridae.grid;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GridRadarTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /** Alex at home: the main screen's grid holds every other seed user, nearest first. */
    @Test
    public void radarShowsSeedUsersNearestFirst() {
        MainActivity main = GridScreens.mainAt("alex", 1.3048, 103.8318);
        RecyclerView grid = GridScreens.grid(main);

        List<String> names = GridScreens.names(grid);
        assertEquals(17, names.size());
        assertEquals(Arrays.asList("fong", "bella", "dana", "pat"), names.subList(0, 4));
        assertEquals("eric", names.get(16));
        // row lays out the grid and scrolls to position 0 so that cell's view exists before its
        // name is read.
        assertEquals("fong", ((TextView) GridScreens.row(grid, 0).findViewById(R.id.lblUserName)).getText().toString());
    }
}
