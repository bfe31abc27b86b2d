package com.quadaren.fridae.vault_requests;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.model.UserInfo;

import org.robolectric.Robolectric;

import location.NotificationHelper;

/** What the vault tests share: the requests screen as a VAULTR notification opens it, and its rows. */
final class VaultScreens {

    private VaultScreens() {
    }

    /** Logs in as me; each requester asks for my vault through the stand-in's API; opens the screen. */
    static VaultActivity open(String me, String myId, String... requesters) {
        MainActivity main = TestApp.loginAs(me, me + "123");
        for (String requester : requesters) {
            TestApp.postAs(requester, requester + "123", "access/vault", "id", myId);
        }
        String last = requesters[requesters.length - 1];
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, NotificationHelper.buildTargetIntent(main, 1,
                new UserInfo((String) TestApp.serverValue(last, "id"), last), "VAULTR")).setup().get();
        TestApp.waitFor(requesters.length + " requests", () -> list(vault).getChildCount() == requesters.length);
        return vault;
    }

    static RecyclerView list(VaultActivity vault) {
        return vault.findViewById(R.id.rv_VaultFragment);
    }

    /** Each row shown: name, or name and the swipe result in brackets. */
    static String rows(VaultActivity vault) {
        RecyclerView list = list(vault);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            b.append(i == 0 ? "" : " ").append(((TextView) row.findViewById(R.id.txtUserName)).getText());
            if (row.findViewById(R.id.item_content).getVisibility() != View.VISIBLE) {
                b.append("[").append(((TextView) row.findViewById(R.id.swiped_text)).getText()).append("]");
            }
        }
        return b.toString();
    }
}
