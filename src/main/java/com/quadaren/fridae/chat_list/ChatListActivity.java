/*
 * Hosts the chat list screen. onCreate inflates the layout, sets up the toolbar with an up arrow,
 * places a retained ChatListFragment in the main frame and hands that fragment to a new
 * ChatListPresenter. A static reference, set in onCreate and cleared in onDestroy, lets other code
 * ask whether the screen exists. Both the back key and the toolbar up arrow go through
 * goBackToMain, which makes sure MainActivity is running before this screen closes.
 */
package com.quadaren.fridae.chat_list;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;

import app.binding.ChatListActivityBinding;

import app.common.FragmentUtils;

import chat.list.ChatListFragment;
import chat.list.ChatListPresenter;

public class ChatListActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by all instances. It is non-null only from onCreate until the next
     * onDestroy, which is what isStarted reports.
     */
    private static ChatListActivity instance = null;
    private ChatListActivityBinding binding;

    public static boolean isStarted() {
        return (ChatListActivity.instance != null);
    }

    /**
     * When MainActivity is not running, it is started first so that closing this screen still
     * leaves the user on it. The flags ask the system to reuse an existing MainActivity rather
     * than stack a new copy.
     */
    public void goBackToMain() {
        if (MainActivity.isStarted()) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        goBackToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ChatListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ChatListActivity.instance = this;

        setSupportActionBar(binding.toolbarChatlistActivity.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            binding.toolbarChatlistActivity.simpleToolbarTitle.setText(getString(R.string.chats));
        }

        ChatListFragment chatListFragment = ChatListFragment.newInstance();
        // Retaining the fragment keeps its instance across configuration changes instead of
        // recreating it.
        chatListFragment.setRetainInstance(true);

        FragmentUtils.replaceFragment(getSupportFragmentManager(), chatListFragment, R.id.fl_MainFrame);

        // The presenter gets the fragment in its constructor, and no reference to it is kept here.
        new ChatListPresenter(chatListFragment);

        MainApplication.checkAndStartLockScreen();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so isStarted turns false as teardown begins. The binding
        // is dropped last so the view tree is not held after destruction.
        ChatListActivity.instance = null;
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onResume() {
        MainApplication.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        goBackToMain();
        return true;
    }

}
