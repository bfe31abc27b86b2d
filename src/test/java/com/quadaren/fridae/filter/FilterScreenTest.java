package com.quadaren.fridae.filter;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.grid.GridScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import io.apptik.widget.MultiSlider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterScreenTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * From the main screen's filter button: heights up to 165 cm, applied, leave the online users
     * of that height on the radar, nearest first; the filter button shows a filter is on, and the
     * filter screen shows the saved filter when opened again, and its reset brings everyone back.
     */
    @Test
    public void filterNarrowsTheRadar() {
        MainActivity main = GridScreens.mainAt("alex", 1.3048, 103.8318);
        FilterActivity filter = FilterScreens.open(main);
        MultiSlider height = filter.findViewById(R.id.ms_height);
        height.getThumb(1).setValue(165);
        filter.findViewById(R.id.toolbarBtnApply).performClick();
        assertTrue(filter.isFinishing());

        RecyclerView grid = GridScreens.grid(main);
        TestApp.waitFor("the filtered radar", () -> GridScreens.names(grid).size() == 5);
        assertEquals(Arrays.asList("bella", "dana", "ivy", "kim", "mei"), GridScreens.names(grid));
        assertTrue(main.findViewById(R.id.imgBtnFilter).isSelected());

        FilterActivity second = FilterScreens.open(main);
        MultiSlider again = second.findViewById(R.id.ms_height);
        TestApp.waitFor("the saved filter", () -> again.getThumb(1).getValue() == 165);

        second.findViewById(R.id.toolbarBtnReset).performClick();
        TestApp.waitFor("the whole radar again", () -> GridScreens.names(grid).size() == 17);
        assertEquals(219, again.getThumb(1).getValue());
        assertFalse(main.findViewById(R.id.imgBtnFilter).isSelected());
    }
}
