/*
 * Binds one swipeable list item whose root is a FrameLayout, from a view that callers inflated
 * themselves. bind looks up the avatar, the content layouts, the new label, the swipe result views
 * and the date and name texts beneath the root. It gives them, with the root, to the private
 * constructor. The root is exposed both by getRoot and as swipeContainer, which hold the same
 * object. bind either returns a fully set binding or throws, naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SwipeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final TextView labelNew;

  /**
   * The view with id linearLayout4 must be a RelativeLayout, since the lookup result is cast to
   * this field's type.
   */
  @NonNull
  public final RelativeLayout innerLayout;

  /**
   * Same object as rootView: bind sets it by casting the root, because the child search never
   * matches the root itself.
   */
  @NonNull
  public final FrameLayout swipeContainer;

  @NonNull
  public final LinearLayout swipeResultContent;

  @NonNull
  public final TextView swipedAction;

  @NonNull
  public final TextView swipedText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView userNameText;

  private SwipeItemBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView avatar,
      @NonNull RelativeLayout itemContent, @NonNull TextView labelNew,
      @NonNull RelativeLayout innerLayout, @NonNull FrameLayout swipeContainer,
      @NonNull LinearLayout swipeResultContent, @NonNull TextView swipedAction,
      @NonNull TextView swipedText, @NonNull TextView dateText, @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.itemContent = itemContent;
    this.labelNew = labelNew;
    this.innerLayout = innerLayout;
    this.swipeContainer = swipeContainer;
    this.swipeResultContent = swipeResultContent;
    this.swipedAction = swipedAction;
    this.swipedText = swipedText;
    this.dateText = dateText;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Each null lookup jumps to the throw with id naming that view; only the first absent one in
    // this order is reported.
    missingId: {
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

      id = R.id.label_new;
      TextView labelNew = ViewBindings.findChildViewById(rootView, id);
      if (labelNew == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      RelativeLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a missing imgProfile, item_content, label_new or
      // linearLayout4 is reported as a missing view before a wrong root type is caught here by
      // ClassCastException.
      FrameLayout swipeContainer = (FrameLayout) rootView;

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

      id = R.id.txtDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as swipeContainer; the repeated cast
      // cannot fail because the same cast succeeded above.
      return new SwipeItemBinding((FrameLayout) rootView, avatar, itemContent, labelNew,
          innerLayout, swipeContainer, swipeResultContent, swipedAction, swipedText, dateText,
          userNameText);
    }
    // Expands the failing id into its full resource name for the message, for example one ending
    // in id/txtUserName when that text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
