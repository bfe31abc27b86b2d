package com.quadaren.fridae.hearts;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;
import com.quadaren.fridae.model.Heart;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the hearts tests share: the hearts screen as the main screen opens it, and its rows. */
final class HeartScreens {

    private HeartScreens() {
    }

    /** Each sender sends user id a heart, as that user, through the stand-in's API. */
    static void heartsFrom(String id, String... senders) {
        for (String sender : senders) {
            TestApp.postAs(sender, sender + "123", "heart/send", "id", id);
        }
    }

    /** The hearts screen as the main screen's heart button opens it, once (at least) rows are shown. */
    static RecyclerView open(MainActivity main, int rows) {
        main.findViewById(R.id.imgBtnHeart).performClick();
        HeartsActivity hearts = Robolectric.buildActivity(HeartsActivity.class,
                TestApp.waitForStart(HeartsActivity.class)).setup().get();
        RecyclerView list = hearts.findViewById(R.id.rv_hearts);
        TestApp.waitFor(rows + " hearts", () -> list.getChildCount() >= rows);
        return list;
    }

    /** Each row shown: name, then "*" if labelled new, or the swipe result in brackets. */
    static String rows(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            b.append(i == 0 ? "" : " ").append(((TextView) row.findViewById(R.id.txtUserName)).getText());
            if (row.findViewById(R.id.item_content).getVisibility() != View.VISIBLE) {
                b.append("[").append(((TextView) row.findViewById(R.id.swiped_text)).getText()).append("]");
            } else if (row.findViewById(R.id.label_new).getVisibility() == View.VISIBLE) {
                b.append("*");
            }
        }
        return b.toString();
    }

    /** The logged-in user's hearts as the stand-in keeps them: sender, then "*" if unread. */
    static String stored() {
        StringBuilder b = new StringBuilder();
        for (Heart heart : MainApplication.getApiClient().getAllHearts(0).blockingFirst().getHeartList()) {
            b.append(b.length() == 0 ? "" : " ").append(heart.getSentUser().getUsername()).append("0".equals(heart.getIsRead()) ? "*" : "");
        }
        return b.toString();
    }

    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
