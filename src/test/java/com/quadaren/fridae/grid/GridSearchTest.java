package com.quadaren.fridae.grid;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GridSearchTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Typing a name narrows the radar to the matching users (a name nobody has shows the empty
     * view), also after the keyboard's search key; pulling to refresh clears the search and shows
     * everyone again.
     */
    @Test
    public void searchNarrowsTheRadarAndRefreshShowsAllAgain() {
        MainActivity main = GridScreens.mainAt("alex", 1.3048, 103.8318);
        RecyclerView grid = GridScreens.grid(main);
        EditText search = main.findViewById(R.id.appbar_searchView).findViewById(R.id.search_src_text);
        View empty = main.findViewById(R.id.rl_EmptyView);

        search.setText("bel");
        TestApp.waitFor("the search answer", () -> grid.getVisibility() == View.VISIBLE
                && GridScreens.names(grid).equals(Collections.singletonList("bella")));
        assertEquals(View.GONE, empty.getVisibility());

        // The keyboard's search key, then another search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.setText("zzz");
        TestApp.waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(main.getString(R.string.empty_filter), ((TextView) main.findViewById(R.id.tv_empty_view)).getText().toString());

        GridScreens.pullToRefresh(main);
        TestApp.waitFor("the whole radar again", () -> GridScreens.names(grid).size() == 17);
        assertEquals("", search.getText().toString());
    }
}
