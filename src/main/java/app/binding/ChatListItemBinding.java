/*
 * Binds the views of one chat list row from a tree that callers inflated themselves and pass to
 * bind. bind looks up the online icon, the avatar, the content and layout containers, the swipe
 * result views and the message, date, name and count texts among the root's descendants. The
 * private constructor then stores them together with the root. A binding is made only when every
 * id was found with its declared type and the root is a RelativeLayout; otherwise bind throws.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView onlineIcon;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final RelativeLayout msgNameDateLayout;

  @NonNull
  public final RelativeLayout msgTextCountLayout;

  @NonNull
  public final LinearLayout swipeResultContent;

  @NonNull
  public final TextView swipedAction;

  @NonNull
  public final TextView swipedText;

  @NonNull
  public final TextView messagesCountText;

  /**
   * Declared as AppCompatTextView, while the other text fields here accept any TextView.
   */
  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final TextView messageDateText;

  @NonNull
  public final TextView messageUserNameText;

  private ChatListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView onlineIcon,
      @NonNull CircleImageView avatar, @NonNull RelativeLayout itemContent,
      @NonNull RelativeLayout msgNameDateLayout, @NonNull RelativeLayout msgTextCountLayout,
      @NonNull LinearLayout swipeResultContent, @NonNull TextView swipedAction,
      @NonNull TextView swipedText, @NonNull TextView messagesCountText,
      @NonNull AppCompatTextView messageText, @NonNull TextView messageDateText,
      @NonNull TextView messageUserNameText) {
    this.rootView = rootView;
    this.onlineIcon = onlineIcon;
    this.avatar = avatar;
    this.itemContent = itemContent;
    this.msgNameDateLayout = msgNameDateLayout;
    this.msgTextCountLayout = msgTextCountLayout;
    this.swipeResultContent = swipeResultContent;
    this.swipedAction = swipedAction;
    this.swipedText = swipedText;
    this.messagesCountText = messagesCountText;
    this.messageText = messageText;
    this.messageDateText = messageDateText;
    this.messageUserNameText = messageUserNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Takes the row root, for example one that an adapter inflated or reuses; each call repeats
   * every lookup, so holding on to the returned binding avoids searching the tree again.
   */
  @NonNull
  public static ChatListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Each null lookup breaks to the throw with id still naming that view; when several are
    // absent, only the first one in this order is reported.
    missingId: {
      // findChildViewById searches only below the root, so a root that is not a ViewGroup fails at
      // this first id, iconOnLine.
      id = R.id.iconOnLine;
      ImageView onlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.item_content;
      RelativeLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.lyt_msgNameDate;
      RelativeLayout msgNameDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgNameDateLayout == null) {
        break missingId;
      }

      id = R.id.lyt_msgTextCount;
      RelativeLayout msgTextCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgTextCountLayout == null) {
        break missingId;
      }

      id = R.id.swipe_result_content;
      LinearLayout swipeResultContent = ViewBindings.findChildViewById(rootView, id);
      if (swipeResultContent == null) {
        break missingId;
      }

      id = R.id.swiped_action;
      TextView swipedAction = ViewBindings.findChildViewById(rootView, id);
      if (swipedAction == null) {
        break missingId;
      }

      id = R.id.swiped_text;
      TextView swipedText = ViewBindings.findChildViewById(rootView, id);
      if (swipedText == null) {
        break missingId;
      }

      id = R.id.tvMessagesCount;
      TextView messagesCountText = ViewBindings.findChildViewById(rootView, id);
      if (messagesCountText == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      // messageText must be an AppCompatTextView in the layout. The generic lookup casts at
      // this assignment, so a plain TextView under txtMessage throws ClassCastException instead of
      // the missing-view error.
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.txtMessageDate;
      TextView messageDateText = ViewBindings.findChildViewById(rootView, id);
      if (messageDateText == null) {
        break missingId;
      }

      id = R.id.txtMessageUserName;
      TextView messageUserNameText = ViewBindings.findChildViewById(rootView, id);
      if (messageUserNameText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of the wrong type that holds all
      // the ids gives ClassCastException instead of the missing-view exception.
      return new ChatListItemBinding((RelativeLayout) rootView, onlineIcon, avatar, itemContent,
          msgNameDateLayout, msgTextCountLayout, swipeResultContent, swipedAction, swipedText,
          messagesCountText, messageText, messageDateText, messageUserNameText);
    }
    // getResourceName expands the int id into a name of the form package:id/entry, for example one
    // ending in id/txtMessageDate when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
