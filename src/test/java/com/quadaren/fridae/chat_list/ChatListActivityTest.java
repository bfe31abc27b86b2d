package com.quadaren.fridae.chat_list;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @Test
    public void showsTheChatsUnreadFirstThenNewest() {
        MainActivity main = TestApp.loginAs("alex", "alex123");
        main.findViewById(R.id.imgBtnMessages).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_chatlist);
        TestApp.waitFor("the chats", () -> rows.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.txtMessageUserName)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("chen", "bella", "dana"), names);
    }
}
