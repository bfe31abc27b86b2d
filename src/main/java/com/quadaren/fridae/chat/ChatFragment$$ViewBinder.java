/*
 * Fills nine view fields of a ChatFragment from a layout and clears them again; bind must run
 * before those fields are read, and unbind sets each back to null.
 */
package com.quadaren.fridae.chat;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

/**
 * T extends ChatFragment, so the binder works for any subclass, since every assignment targets
 * fields declared on ChatFragment.
 */
public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each line looks up a view by id in source, requiring it to exist, then casts it to the
    // field's type; the quoted description labels the failure message.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_chat, "field 'mRecyclerView'"), R.id.rv_chat, "field 'mRecyclerView'");
    target.txtMessageToSend = finder.castView(finder.findRequiredView(source, R.id.txtMessageToSend, "field 'txtMessageToSend'"), R.id.txtMessageToSend, "field 'txtMessageToSend'");
    // The btnSend field is filled from the btnSendMessage id, so renaming either one means
    // updating this line.
    target.btnSend = finder.castView(finder.findRequiredView(source, R.id.btnSendMessage, "field 'btnSend'"), R.id.btnSendMessage, "field 'btnSend'");
    target.btnTakePicture = finder.castView(finder.findRequiredView(source, R.id.btnTakePicture, "field 'btnTakePicture'"), R.id.btnTakePicture, "field 'btnTakePicture'");
    target.btnGetPicture = finder.castView(finder.findRequiredView(source, R.id.btnGetPicture, "field 'btnGetPicture'"), R.id.btnGetPicture, "field 'btnGetPicture'");
    target.btnShareLocation = finder.castView(finder.findRequiredView(source, R.id.btnShareLocation, "field 'btnShareLocation'"), R.id.btnShareLocation, "field 'btnShareLocation'");
    target.btnSendVault = finder.castView(finder.findRequiredView(source, R.id.btnSendVault, "field 'btnSendVault'"), R.id.btnSendVault, "field 'btnSendVault'");
    target.btnSendHeart = finder.castView(finder.findRequiredView(source, R.id.btnSendHeart, "field 'btnSendHeart'"), R.id.btnSendHeart, "field 'btnSendHeart'");
    target.mHeartLayout = finder.castView(finder.findRequiredView(source, R.id.heart_layout, "field 'mHeartLayout'"), R.id.heart_layout, "field 'mHeartLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the views; they stay null until bind
    // runs again.
    target.mRecyclerView = null;
    target.txtMessageToSend = null;
    target.btnSend = null;
    target.btnTakePicture = null;
    target.btnGetPicture = null;
    target.btnShareLocation = null;
    target.btnSendVault = null;
    target.btnSendHeart = null;
    target.mHeartLayout = null;
  }
}
