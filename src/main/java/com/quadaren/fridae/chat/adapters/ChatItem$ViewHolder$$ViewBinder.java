/*
 * Connects each view field of ChatItem.ViewHolder to the widget with the matching id inside a
 * message row, and clears those fields again. ButterKnife calls bind with a Finder and the source
 * to search. For each field, the view is looked up as required and then cast to the field's
 * declared type. A layout that lacks one of these ids, or holds a widget of the wrong type,
 * therefore fails at bind time rather than when the field is first used. unbind sets the same
 * nineteen fields back to null so the holder no longer references the row's views.
 */
package com.quadaren.fridae.chat.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

/**
 * T may be ChatItem.ViewHolder or a subclass; the fields written here carry no access modifier, so
 * the binder must sit in the holder's package to reach them.
 */
public class ChatItem$ViewHolder$$ViewBinder<T extends ChatItem.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Nineteen lookup-and-cast pairs run in sequence; the first id that cannot be found or cast
   * stops the bind with ButterKnife's error, leaving the later fields unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field, not the id, and is what appears in the error
    // ButterKnife raises when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.btnLoadOlder, "field 'btnLoadOlder'");
    target.btnLoadOlder = finder.castView(view, R.id.btnLoadOlder, "field 'btnLoadOlder'");
    view = finder.findRequiredView(source, R.id.pb_LoadMoreLoading, "field 'pb_LoadMoreLoading'");
    target.pb_LoadMoreLoading = finder.castView(view, R.id.pb_LoadMoreLoading, "field 'pb_LoadMoreLoading'");
    view = finder.findRequiredView(source, R.id.message_container, "field 'message_container'");
    target.message_container = finder.castView(view, R.id.message_container, "field 'message_container'");
    view = finder.findRequiredView(source, R.id.message_block, "field 'message_block'");
    target.message_block = finder.castView(view, R.id.message_block, "field 'message_block'");
    view = finder.findRequiredView(source, R.id.info_container, "field 'info_container'");
    target.info_container = finder.castView(view, R.id.info_container, "field 'info_container'");
    view = finder.findRequiredView(source, R.id.lytTxtMessage, "field 'lytTxtMessage'");
    target.lytTxtMessage = finder.castView(view, R.id.lytTxtMessage, "field 'lytTxtMessage'");
    view = finder.findRequiredView(source, R.id.lytImgMessaging, "field 'lytImgMessaging'");
    target.lytImgMessaging = finder.castView(view, R.id.lytImgMessaging, "field 'lytImgMessaging'");
    // Here the id and field names differ: the view with id txtMessage fills the field text, as the
    // description records; likewise txtDate goes to date, imgTxtDate to imgDate, avatar to
    // imgAvatar and imgMessaging to img.
    view = finder.findRequiredView(source, R.id.txtMessage, "field 'text'");
    target.text = finder.castView(view, R.id.txtMessage, "field 'text'");
    view = finder.findRequiredView(source, R.id.txtInfo, "field 'txtInfo'");
    target.txtInfo = finder.castView(view, R.id.txtInfo, "field 'txtInfo'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'date'");
    target.date = finder.castView(view, R.id.txtDate, "field 'date'");
    view = finder.findRequiredView(source, R.id.imgTxtDate, "field 'imgDate'");
    target.imgDate = finder.castView(view, R.id.imgTxtDate, "field 'imgDate'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.imgMessaging, "field 'img'");
    target.img = finder.castView(view, R.id.imgMessaging, "field 'img'");
    view = finder.findRequiredView(source, R.id.imgStickers, "field 'imgStickers'");
    target.imgStickers = finder.castView(view, R.id.imgStickers, "field 'imgStickers'");
    view = finder.findRequiredView(source, R.id.pb_loadingPicture, "field 'pb_loadingPicture'");
    target.pb_loadingPicture = finder.castView(view, R.id.pb_loadingPicture, "field 'pb_loadingPicture'");
    view = finder.findRequiredView(source, R.id.img_pic_error, "field 'img_pic_error'");
    target.img_pic_error = finder.castView(view, R.id.img_pic_error, "field 'img_pic_error'");
    view = finder.findRequiredView(source, R.id.circular_progressBar, "field 'circular_progressBar'");
    target.circular_progressBar = finder.castView(view, R.id.circular_progressBar, "field 'circular_progressBar'");
    view = finder.findRequiredView(source, R.id.pb_custom_percent, "field 'pb_custom_percent'");
    target.pb_custom_percent = finder.castView(view, R.id.pb_custom_percent, "field 'pb_custom_percent'");
    view = finder.findRequiredView(source, R.id.tv_seen_status, "field 'tv_seen_status'");
    target.tv_seen_status = finder.castView(view, R.id.tv_seen_status, "field 'tv_seen_status'");
  }

  /**
   * Nulls exactly the nineteen fields bind assigned; after this the holder must be bound again
   * before any of these views is touched.
   */
  @Override public void unbind(T target) {
    target.btnLoadOlder = null;
    target.pb_LoadMoreLoading = null;
    target.message_container = null;
    target.message_block = null;
    target.info_container = null;
    target.lytTxtMessage = null;
    target.lytImgMessaging = null;
    target.text = null;
    target.txtInfo = null;
    target.date = null;
    target.imgDate = null;
    target.imgAvatar = null;
    target.img = null;
    target.imgStickers = null;
    target.pb_loadingPicture = null;
    target.img_pic_error = null;
    target.circular_progressBar = null;
    target.pb_custom_percent = null;
    target.tv_seen_status = null;
  }
}
