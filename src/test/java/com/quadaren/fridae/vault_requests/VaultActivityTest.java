/*
 * Checks the vault requests screen's swipe answers under Robolectric against the shared test
 * server. A swiped row shows its result and an undo action; once the main looper passes the wait,
 * answered rows leave, an undone one stays, and the server holds the ignore and the grant.
 */
package com.quadaren.fridae.vault_requests;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VaultActivityTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void requestsFromOthersAreListedApprovedAndIgnored() {
        VaultActivity vault = VaultScreens.open("alex", "101", "chen", "bella");
        assertEquals("bella chen", VaultScreens.rows(vault));
        RecyclerView list = VaultScreens.list(vault);

        // true swipes to ignore; the row's content is hidden and the result shows in brackets.
        TestApp.swipe(list, list.getChildAt(1), true);
        assertEquals("bella chen[Ignored]", VaultScreens.rows(vault));
        // Undo before the wait runs out: chen's row returns and its request stays on the server.
        list.getChildAt(1).findViewById(R.id.swiped_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("bella chen", VaultScreens.rows(vault));
        assertEquals(false, ((Map<?, ?>) TestApp.serverValue("chen", "vaultRequested")).isEmpty());

        // false approves bella and true ignores chen; both answers are pending at once.
        TestApp.swipe(list, list.getChildAt(0), false);
        TestApp.swipe(list, list.getChildAt(1), true);
        assertEquals("bella[Approved] chen[Ignored]", VaultScreens.rows(vault));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("", VaultScreens.rows(vault));
        // With every row answered the list is empty and the empty view shows.
        assertEquals(View.VISIBLE, vault.findViewById(R.id.rl_EmptyView).getVisibility());

        // Sending happens asynchronously, so poll until chen's request is gone and alex's grant
        // set holds exactly one id.
        TestApp.waitFor("the answers at the stand-in", () -> ((Map<?, ?>) TestApp.serverValue("chen", "vaultRequested")).isEmpty()
                && Collections.singleton("102").equals(TestApp.serverValue("alex", "vaultGranted")));
    }
}
