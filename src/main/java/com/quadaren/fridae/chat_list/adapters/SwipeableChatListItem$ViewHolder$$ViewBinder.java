/*
 * Binds views in source to the fields of a SwipeableChatListItem.ViewHolder. bind looks each view
 * up by resource id and stores it on the holder, and unbind clears the same fields.
 */
package com.quadaren.fridae.chat_list.adapters;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class SwipeableChatListItem$ViewHolder$$ViewBinder<T extends SwipeableChatListItem.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so ButterKnife fails with the quoted field description when an id is
   * absent from source. Field and id names differ for imgUser (imgProfile) and imgOnline
   * (iconOnLine). swipeResultContent and itemContent are stored without castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.swipeResultContent = finder.findRequiredView(source, R.id.swipe_result_content, "field 'swipeResultContent'");
    target.swipedText = finder.castView(finder.findRequiredView(source, R.id.swiped_text, "field 'swipedText'"), R.id.swiped_text, "field 'swipedText'");
    target.swipedAction = finder.castView(finder.findRequiredView(source, R.id.swiped_action, "field 'swipedAction'"), R.id.swiped_action, "field 'swipedAction'");
    target.itemContent = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.imgUser = finder.castView(finder.findRequiredView(source, R.id.imgProfile, "field 'imgUser'"), R.id.imgProfile, "field 'imgUser'");
    target.imgOnline = finder.castView(finder.findRequiredView(source, R.id.iconOnLine, "field 'imgOnline'"), R.id.iconOnLine, "field 'imgOnline'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.txtMessageUserName, "field 'userName'"), R.id.txtMessageUserName, "field 'userName'");
    target.lastMessageDate = finder.castView(finder.findRequiredView(source, R.id.txtMessageDate, "field 'lastMessageDate'"), R.id.txtMessageDate, "field 'lastMessageDate'");
    target.lastMessage = finder.castView(finder.findRequiredView(source, R.id.txtMessage, "field 'lastMessage'"), R.id.txtMessage, "field 'lastMessage'");
    target.messagesCount = finder.castView(finder.findRequiredView(source, R.id.tvMessagesCount, "field 'messagesCount'"), R.id.tvMessagesCount, "field 'messagesCount'");
  }

  /**
   * Nulls all ten fields that bind sets, so the holder keeps no reference to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.swipeResultContent = null;
    target.swipedText = null;
    target.swipedAction = null;
    target.itemContent = null;
    target.imgUser = null;
    target.imgOnline = null;
    target.userName = null;
    target.lastMessageDate = null;
    target.lastMessage = null;
    target.messagesCount = null;
  }
}
