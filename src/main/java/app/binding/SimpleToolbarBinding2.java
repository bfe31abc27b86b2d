/*
 * Wraps an existing Toolbar and keeps references to a title container, the title text and a second
 * text view bound from tv_typing. bind resolves the children in this order: rly_toolbar_title,
 * then simpleToolbarTitle, then tv_typing. It either returns a complete binding or throws a
 * NullPointerException that names the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class SimpleToolbarBinding2 implements ViewBinding {
  @NonNull
  private final Toolbar root;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView typingText;

  private SimpleToolbarBinding2(@NonNull Toolbar rootView, @NonNull RelativeLayout titleLayout,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView typingText) {
    this.root = rootView;
    this.titleLayout = titleLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.typingText = typingText;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return root;
  }

  @NonNull
  public static SimpleToolbarBinding2 bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the most recent lookup, so a break leaves the failing id in place
    // for the message built after the block.
    missingId: {
      id = R.id.rly_toolbar_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.simpleToolbarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast between lookups, so toolbar and getRoot() are the same instance. A root
      // that is not a Toolbar throws ClassCastException here, and tv_typing is never checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tv_typing;
      TextView typingText = ViewBindings.findChildViewById(rootView, id);
      if (typingText == null) {
        break missingId;
      }

      return new SimpleToolbarBinding2((Toolbar) rootView, titleLayout, title, toolbar, typingText);
    }
    // For example, if rly_toolbar_title and tv_typing are both absent, only the first is reported,
    // and the message ends in id/rly_toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
