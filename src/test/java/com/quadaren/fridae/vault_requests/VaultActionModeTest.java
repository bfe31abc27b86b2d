/*
 * Exercises the vault requests screen's multi-select mode under Robolectric, against the server
 * TestApp starts once per class. Each test selects rows by long click and click, answers them with
 * approve or ignore, and advances the paused main looper so snackbars and delayed sends run. It
 * then compares the rows on screen with the request and grant values stored on the server.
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
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VaultActionModeTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Moves the paused main looper's clock forward, running every task due within that time, such
     * as snackbar timeouts.
     */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void approvingSeveralIsUndoneThenIgnoringThemIsSent() {
        VaultActivity vault = VaultScreens.open("alex", "101", "chen", "bella", "dana");
        RecyclerView list = VaultScreens.list(vault);
        // The long click starts the selection with the newest request, and the plain click adds
        // the second row to it.
        list.getChildAt(0).performLongClick();
        list.getChildAt(1).performClick();
        later(100);

        vault.findViewById(R.id.item_approve).performClick();
        later(500);
        // Both answered rows leave the list at once, while the approval is still pending.
        assertEquals("chen", VaultScreens.rows(vault));
        // The snackbar's action undoes the approval: the rows come back in their order, the same
        // two are still selected and the bar stays shown.
        vault.findViewById(R.id.snackbar_action).performClick();
        later(500);
        assertEquals("dana bella chen", VaultScreens.rows(vault));
        assertEquals("true true false", list.getChildAt(0).isSelected() + " " + list.getChildAt(1).isSelected() + " " + list.getChildAt(2).isSelected());
        assertEquals(View.VISIBLE, vault.findViewById(R.id.action_mode_bar).getVisibility());

        vault.findViewById(R.id.item_ignore).performClick();
        // The wait lets the pending ignore be sent; the list is then reloaded from the server, so
        // waitFor polls until it shows.
        later(3500);
        TestApp.waitFor("the reloaded list", () -> "chen".equals(VaultScreens.rows(vault)));
        assertEquals(View.GONE, vault.findViewById(R.id.action_mode_bar).getVisibility());
        assertEquals(true, ((Map<?, ?>) TestApp.serverValue("dana", "vaultRequested")).isEmpty());
        assertEquals(true, ((Map<?, ?>) TestApp.serverValue("bella", "vaultRequested")).isEmpty());
        // The undone approval never reached the server, so alex granted nothing.
        assertEquals(true, ((Set<?>) TestApp.serverValue("alex", "vaultGranted")).isEmpty());
    }

    /**
     * Answers the first request with one action and, while its snackbar shows, the request in the
     * given row with the other.
     */
    private static VaultActivity answerTwo(int firstAction, int row, int secondAction, String me, String myId,
                                           String... requesters) {
        VaultActivity vault = VaultScreens.open(me, myId, requesters);
        RecyclerView list = VaultScreens.list(vault);
        list.getChildAt(0).performLongClick();
        later(100);
        vault.findViewById(firstAction).performClick();
        later(500);
        list.getChildAt(row).performClick();
        later(100);
        vault.findViewById(secondAction).performClick();
        // The long wait lets both pending answers be sent before the caller checks the server.
        later(3500);
        return vault;
    }

    @Test
    public void ignoringThenApprovingOthersSendsBoth() {
        VaultActivity vault = answerTwo(R.id.item_ignore, 2, R.id.item_approve, "dana", "104", "ivy", "jon", "kim");
        // Only jon is left, since the first row and the chosen row were both answered.
        TestApp.waitFor("the answers at the stand-in", () -> "jon".equals(VaultScreens.rows(vault)));
        assertEquals(true, ((Map<?, ?>) TestApp.serverValue("kim", "vaultRequested")).isEmpty());
        // The approval was sent, so dana's grant set holds exactly one id.
        assertEquals(Collections.singleton("111"), TestApp.serverValue("dana", "vaultGranted"));
    }

    @Test
    public void approvingThenIgnoringOthersSendsBoth() {
        VaultActivity vault = answerTwo(R.id.item_approve, 1, R.id.item_ignore, "eric", "105", "leo", "mei", "ned");
        TestApp.waitFor("the answers at the stand-in", () -> "mei".equals(VaultScreens.rows(vault)));
        assertEquals(Collections.singleton("116"), TestApp.serverValue("eric", "vaultGranted"));
    }
}
