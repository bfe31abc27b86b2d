/*
 * Hosts a one-to-one chat screen. onCreate and onNewIntent read the partner's UserInfo from the
 * intent, publish it to MainApplication and to the static currentUserInfo, cancel that partner's
 * notification, put the partner's username in the toolbar and connect a ChatFragment to a new
 * ChatPresenter. The activity registers itself as the static typing listener, and onTyping shows
 * the toolbar typing label only for the partner id held by MainApplication. Back, up navigation
 * and a missing partner all go through returnToMainOrFinish, which may start MainActivity first,
 * and onDestroy undoes the shared registrations.
 */
package com.quadaren.fridae.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.UserInfo;
import com.quadaren.fridae.user_profile_grid.ProfileActivity;

import app.binding.ChatActivityBinding;
import app.common.FragmentUtils;
import location.NotificationEvents;
import logging.Logger2;

public class ChatActivity extends AppCompatActivity implements ChatConstants.TypingListener {

    /**
     * Set to the newest instance in onCreate and cleared in onDestroy only while it still points
     * to that instance, so an earlier chat's teardown does not remove a later chat's registration.
     */
    private static ChatConstants.TypingListener typingListener;

    private ChatActivityBinding binding;
    private ChatFragment fragment;
    private ChatPresenter presenter;
    /**
     * Static so other classes can read the open chat's partner through getCurrentUserInfo;
     * onCreate, onNewIntent and onRestoreInstanceState each overwrite it, so the last of these
     * wins.
     */
    protected static UserInfo currentUserInfo;
    /**
     * Read from the "fromProfile" extra; when true, returnToMainOrFinish goes straight back
     * without checking MainActivity.
     */
    protected boolean fromProfile = false;

    public static ChatConstants.TypingListener getTypingListener() {
        return typingListener;
    }

    public static UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /**
     * The parameter shadows the static field, and a null user makes the click do nothing. The
     * flags bring an existing ProfileActivity to the front instead of stacking a new one.
     */
    private void openProfile(UserInfo currentUserInfo) {
        if (currentUserInfo != null) {
            startActivity(new Intent(ChatActivity.this, ProfileActivity.class)
                    .putExtra("userId", currentUserInfo.getId())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            if (!fromProfile)
                MainApplication.getCurrentActivity();
        }
    }

    private void onAvatarClick(View view) {
        openProfile(currentUserInfo);
    }

    private void onHeaderClick(View view) {
        openProfile(currentUserInfo);
    }

    /**
     * True only when MainApplication's user info, which this activity sets to the chat partner,
     * has a non-null id equal to userId; a null userId gives false.
     */
    public boolean isCurrentUser(String userId) {
        UserInfo userInfo = MainApplication.getUserInfo();
        return (userInfo != null) && (userInfo.getId() != null) && userInfo.getId().equals(userId);
    }

    /**
     * When the chat was not opened from a profile and no other activity is registered as current,
     * MainActivity is started first if it is not running, so closing the chat does not leave the
     * app. Any exception is printed and swallowed, so the activity may stay open.
     */
    public void returnToMainOrFinish() {
        try {
            if (!fromProfile && (MainApplication.getCurrentActivity() == null
                    || MainApplication.getCurrentActivity() == this)) {
                if (MainActivity.isStarted()) {
                    super.onBackPressed();
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTyping(String targetId, boolean hideTyping) {
        // Calls for any other id, or calls made after onDestroy has cleared binding, are ignored.
        if (isCurrentUser(targetId) && binding != null) {
            Logger2.log("onTyping.Hide?: " + hideTyping + " - " + targetId);
            if (hideTyping) {
                binding.toolbarChatActivity.typingText.setVisibility(View.GONE);
            } else {
                binding.toolbarChatActivity.typingText.setVisibility(View.VISIBLE);
                // new Handler() binds to the calling thread's Looper, so onTyping must run on a
                // thread that has one. The label is hidden 7000 ms after each show, and a hide
                // still pending from an earlier show is not cancelled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.log("onTyping.hiding...");
                        // binding is set to null in onDestroy, so a hide that fires after the
                        // activity is gone does nothing.
                        if (binding != null)
                            binding.toolbarChatActivity.typingText.setVisibility(View.GONE);
                    }
                }, 7000);
            }
        }
    }

    @Override
    public void onBackPressed() {
        returnToMainOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is placed before the intent is read, so the frame is filled even when the
        // activity then closes for lack of a partner.
        binding = ChatActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must come before the ChatPresenter construction below, which receives this static
        // listener.
        ChatActivity.typingListener = this;
        setSupportActionBar(binding.toolbarChatActivity.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        fragment = ChatFragment.newInstance();
        fragment.setRetainInstance(true);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.fl_MainFrame);
        Intent i = getIntent();
        if (i != null) {
            ChatActivity.currentUserInfo = i.getParcelableExtra("userInfo");
            fromProfile = i.getBooleanExtra("fromProfile", false);
            if (currentUserInfo != null) {
                MainApplication.setUserInfo(currentUserInfo);
                MainApplication.getNotificationHandler().post(new NotificationEvents.CancelNotificationEvent(currentUserInfo.getId()));
                binding.toolbarChatActivity.title.setText(currentUserInfo.getUsername());
                binding.toolbarChatActivity.titleLayout.setOnClickListener(this::onAvatarClick);
                presenter = new ChatPresenter(fragment, currentUserInfo, typingListener);
            } else {
                // An intent without a "userInfo" extra leaves no partner to chat with, so the
                // screen is closed.
                returnToMainOrFinish();
            }
        } else {
            returnToMainOrFinish();
        }
        MainApplication.checkAndStartLockScreen();
    }

    @Override
    protected void onDestroy() {
        // Clears the partner so that isCurrentUser no longer matches once the chat is gone.
        MainApplication.setUserInfo(null);
        if (ChatActivity.typingListener == this)
            ChatActivity.typingListener = null;
        super.onDestroy();
        // Cleared after super.onDestroy so that any delayed typing-label runnable finds null and
        // skips its work.
        binding = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the "newMessage" action is handled; any other or missing action leaves the current
        // chat unchanged.
        if (intent != null && intent.getAction() != null) {
            if ("newMessage".equals(intent.getAction())) {
                // Open a fresh chat fragment for the user the new message belongs to
                ChatFragment newFragment = ChatFragment.newInstance();
                newFragment.setRetainInstance(true);
                FragmentUtils.replaceFragment(getSupportFragmentManager(), newFragment, R.id.fl_MainFrame);
                currentUserInfo = intent.getParcelableExtra("userInfo");
                fromProfile = intent.getBooleanExtra("fromProfile", false);
                if (currentUserInfo != null) {
                    MainApplication.setUserInfo(currentUserInfo);
                    MainApplication.getNotificationHandler().post(new NotificationEvents.CancelNotificationEvent(currentUserInfo.getId()));
                    if (binding != null) {
                        binding.toolbarChatActivity.title.setText(currentUserInfo.getUsername());
                        binding.toolbarChatActivity.titleLayout.setOnClickListener(this::onHeaderClick);
                    }
                    // The presenter field is not updated here and still holds the presenter built
                    // in onCreate.
                    new ChatPresenter(newFragment, currentUserInfo, typingListener);
                } else {
                    Logger2.log("onNewIntent.NEW_MESSAGE: No userInfo!!");
                    returnToMainOrFinish();
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so a saved partner replaces the one read from the original intent;
        // a chat switched by onNewIntent is kept across recreation.
        currentUserInfo = savedInstanceState.getParcelable("userInfo");
    }

    @Override
    protected void onResume() {
        // returnToMainOrFinish treats this activity being current the same as no activity being
        // current.
        MainApplication.setCurrentActivity(this);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Logger2.log("onSaveInstanceState: ");
        // Stored under the same "userInfo" key that onRestoreInstanceState reads.
        savedInstanceState.putParcelable("userInfo", currentUserInfo);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        returnToMainOrFinish();
        // Returning true tells the framework that up navigation was handled here.
        return true;
    }
}
