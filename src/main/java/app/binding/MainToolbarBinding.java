/*
 * Gives typed access to the views inside a Toolbar-rooted layout. There is no inflate, so a
 * binding comes only from bind on a view that already exists. bind resolves twelve children by id,
 * casts the root to Toolbar, and builds an immutable binding or throws a NullPointerException
 * naming the first missing id. The root is exposed twice, through getRoot() and through the public
 * toolbar field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class MainToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton imgBtnFilter;

  @NonNull
  public final ImageButton imgBtnHeart;

  @NonNull
  public final ImageButton imgBtnMessages;

  @NonNull
  public final ImageView imgNotBackHearts;

  @NonNull
  public final ImageView imgNotBackMsg;

  @NonNull
  public final RelativeLayout layoutBtnHeart;

  @NonNull
  public final RelativeLayout layoutBtnMessages;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final ImageView navDrawerMenu;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Same object as rootView, filled from a cast rather than an id lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHeartsCount;

  @NonNull
  public final TextView tvMessagesCount;

  /**
   * There are fourteen positional arguments with repeated types: three ImageButtons, three
   * ImageViews, two RelativeLayouts and three TextViews. A swap in bind would compile but bind the
   * wrong views.
   */
  private MainToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageButton imgBtnFilter,
      @NonNull ImageButton imgBtnHeart, @NonNull ImageButton imgBtnMessages,
      @NonNull ImageView imgNotBackHearts, @NonNull ImageView imgNotBackMsg,
      @NonNull RelativeLayout layoutBtnHeart, @NonNull RelativeLayout layoutBtnMessages,
      @NonNull LinearLayout layoutButtons, @NonNull ImageView navDrawerMenu,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbar, @NonNull TextView tvHeartsCount,
      @NonNull TextView tvMessagesCount) {
    this.rootView = rootView;
    this.imgBtnFilter = imgBtnFilter;
    this.imgBtnHeart = imgBtnHeart;
    this.imgBtnMessages = imgBtnMessages;
    this.imgNotBackHearts = imgNotBackHearts;
    this.imgNotBackMsg = imgNotBackMsg;
    this.layoutBtnHeart = layoutBtnHeart;
    this.layoutBtnMessages = layoutBtnMessages;
    this.layoutButtons = layoutButtons;
    this.navDrawerMenu = navDrawerMenu;
    this.toolbarTitle = toolbarTitle;
    this.toolbar = toolbar;
    this.tvHeartsCount = tvHeartsCount;
    this.tvMessagesCount = tvMessagesCount;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches the children of rootView. The ids here must therefore belong to
   * descendants, not to the root view itself.
   */
  @NonNull
  public static MainToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order, and the first null skips every later
      // one.
      id = R.id.imgBtnFilter;
      ImageButton imgBtnFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnFilter == null) {
        break missingId;
      }

      id = R.id.imgBtnHeart;
      ImageButton imgBtnHeart = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnHeart == null) {
        break missingId;
      }

      id = R.id.imgBtnMessages;
      ImageButton imgBtnMessages = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnMessages == null) {
        break missingId;
      }

      id = R.id.imgNotBackHearts;
      // A view under this id that is not an ImageView throws ClassCastException instead of giving
      // null. ImageButton extends ImageView, so an ImageButton with this id would still bind.
      ImageView imgNotBackHearts = ViewBindings.findChildViewById(rootView, id);
      if (imgNotBackHearts == null) {
        break missingId;
      }

      id = R.id.imgNotBackMsg;
      ImageView imgNotBackMsg = ViewBindings.findChildViewById(rootView, id);
      if (imgNotBackMsg == null) {
        break missingId;
      }

      id = R.id.layoutBtnHeart;
      RelativeLayout layoutBtnHeart = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnHeart == null) {
        break missingId;
      }

      id = R.id.layoutBtnMessages;
      RelativeLayout layoutBtnMessages = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnMessages == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.nav_drawer_menu;
      ImageView navDrawerMenu = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerMenu == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast comes after ten lookups, so a root that is not a Toolbar is caught only once
      // those ten children were found.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvHeartsCount;
      TextView tvHeartsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartsCount == null) {
        break missingId;
      }

      id = R.id.tvMessagesCount;
      TextView tvMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessagesCount == null) {
        break missingId;
      }

      // rootView is cast once more for the private root field. It and toolbar are the same object.
      return new MainToolbarBinding((Toolbar) rootView, imgBtnFilter, imgBtnHeart, imgBtnMessages,
          imgNotBackHearts, imgNotBackMsg, layoutBtnHeart, layoutBtnMessages, layoutButtons,
          navDrawerMenu, toolbarTitle, toolbar, tvHeartsCount, tvMessagesCount);
    }
    // If tvHeartsCount and tvMessagesCount are both absent, only tvHeartsCount is named, as in
    // "Missing required view with ID: <package>:id/tvHeartsCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
