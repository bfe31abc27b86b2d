/*
 * Binds the chat fragment layout. inflate builds R.layout.fragment_chat, may add it to a parent,
 * and passes the root to bind. bind looks up the action buttons, heart layout, input blocks,
 * message list and text field among the root's descendants and hands them, with the root, to the
 * private constructor. The root is exposed twice, through getRoot and through rootLayout, which
 * refer to the same RelativeLayout object. bind either returns a binding with every field set or
 * throws, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.quadaren.fridae.utils.heart_anim.HeartLayout;

public final class ChatFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton getPictureButton;

  @NonNull
  public final ImageButton sendHeartButton;

  @NonNull
  public final ImageButton sendMessageButton;

  @NonNull
  public final ImageButton sendVaultButton;

  @NonNull
  public final ImageButton shareLocationButton;

  @NonNull
  public final ImageButton takePictureButton;

  @NonNull
  public final HeartLayout heartLayout;

  @NonNull
  public final LinearLayout inputActionsBlock;

  @NonNull
  public final RelativeLayout inputMessageBlock;

  /**
   * Same object as rootView: bind fills it by casting the root instead of by a lookup, because the
   * child search never matches the root's own id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Typed as the AndroidX RecyclerView, so the view under rv_chat must be that class for the
   * lookup's cast to pass.
   */
  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final EditText messageInput;

  private ChatFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton getPictureButton, @NonNull ImageButton sendHeartButton,
      @NonNull ImageButton sendMessageButton, @NonNull ImageButton sendVaultButton,
      @NonNull ImageButton shareLocationButton, @NonNull ImageButton takePictureButton,
      @NonNull HeartLayout heartLayout, @NonNull LinearLayout inputActionsBlock,
      @NonNull RelativeLayout inputMessageBlock, @NonNull RelativeLayout rootLayout,
      @NonNull RecyclerView chatList, @NonNull EditText messageInput) {
    this.rootView = rootView;
    this.getPictureButton = getPictureButton;
    this.sendHeartButton = sendHeartButton;
    this.sendMessageButton = sendMessageButton;
    this.sendVaultButton = sendVaultButton;
    this.shareLocationButton = shareLocationButton;
    this.takePictureButton = takePictureButton;
    this.heartLayout = heartLayout;
    this.inputActionsBlock = inputActionsBlock;
    this.inputMessageBlock = inputMessageBlock;
    this.rootLayout = rootLayout;
    this.chatList = chatList;
    this.messageInput = messageInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the layout root, not parent, comes back for bind;
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before it searches; a null result breaks to the throw with id naming
    // that view, so when several are absent only the first one in this order is reported.
    missingId: {
      id = R.id.btnGetPicture;
      ImageButton getPictureButton = ViewBindings.findChildViewById(rootView, id);
      if (getPictureButton == null) {
        break missingId;
      }

      id = R.id.btnSendHeart;
      ImageButton sendHeartButton = ViewBindings.findChildViewById(rootView, id);
      if (sendHeartButton == null) {
        break missingId;
      }

      id = R.id.btnSendMessage;
      ImageButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.btnSendVault;
      ImageButton sendVaultButton = ViewBindings.findChildViewById(rootView, id);
      if (sendVaultButton == null) {
        break missingId;
      }

      id = R.id.btnShareLocation;
      ImageButton shareLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (shareLocationButton == null) {
        break missingId;
      }

      id = R.id.btnTakePicture;
      ImageButton takePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (takePictureButton == null) {
        break missingId;
      }

      id = R.id.heart_layout;
      HeartLayout heartLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id.input_actions_block;
      LinearLayout inputActionsBlock = ViewBindings.findChildViewById(rootView, id);
      if (inputActionsBlock == null) {
        break missingId;
      }

      id = R.id.input_message_block;
      RelativeLayout inputMessageBlock = ViewBindings.findChildViewById(rootView, id);
      if (inputMessageBlock == null) {
        break missingId;
      }

      // This cast sits between lookups: a root that is not a RelativeLayout throws
      // ClassCastException here once the input blocks were found, before rv_chat and
      // txtMessageToSend are searched.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.rv_chat;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.txtMessageToSend;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rootLayout; the first cast cannot fail at
      // this point because the same cast already succeeded above.
      return new ChatFragmentBinding((RelativeLayout) rootView, getPictureButton, sendHeartButton,
          sendMessageButton, sendVaultButton, shareLocationButton, takePictureButton, heartLayout,
          inputActionsBlock, inputMessageBlock, rootLayout, chatList, messageInput);
    }
    // Turns the failing id into its resource name for the message, for example one ending in
    // id/btnSendVault when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
