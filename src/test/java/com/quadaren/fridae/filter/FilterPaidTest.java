package com.quadaren.fridae.filter;

import android.view.View;
import android.widget.Spinner;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.grid.GridScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FilterPaidTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * A paid user opens the advanced filters: choosing Singapore loads its regions, East its
     * cities; with offline users shown, East leaves only chen on the radar.
     */
    @Test
    public void paidUserFiltersByPlace() {
        TestApp.makePaid("alex");
        MainActivity main = GridScreens.mainAt("alex", 1.3048, 103.8318);
        FilterActivity filter = FilterScreens.open(main);
        assertEquals(View.GONE, filter.findViewById(R.id.lblPremiumAdvancedFiltersPerks).getVisibility());

        Spinner countries = filter.findViewById(R.id.spnCountryDialog);
        Spinner regions = filter.findViewById(R.id.spnStateDialog);
        Spinner cities = filter.findViewById(R.id.spnCityDialog);
        // The form loads the countries once shown; opened before that, the section loads them too.
        TestApp.waitFor("the countries", () -> countries.getCount() == 3);
        filter.findViewById(R.id.swtShowAdvancedFilter).performClick();
        filter.findViewById(R.id.swtOffLineAdvancedFilter).performClick();
        countries.setSelection(1);
        TestApp.waitFor("Singapore's regions", () -> regions.getCount() == 3);
        regions.setSelection(2);
        TestApp.waitFor("East's cities", () -> cities.getCount() == 2 && "Tampines".equals(cities.getItemAtPosition(1).toString()));

        filter.findViewById(R.id.toolbarBtnApply).performClick();
        TestApp.waitFor("the radar of the east", () -> GridScreens.names(GridScreens.grid(main)).equals(Collections.singletonList("chen")));
    }
}
