/*
 * Binds a toolbar layout whose root is an AndroidX Toolbar, finding a button and a title text
 * beneath it; the root is stored both as rootView and as the public toolbar field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class ToolbarBinding2 implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button goButton;

  @NonNull
  public final TextView titleText;

  private ToolbarBinding2(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull Button goButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.goButton = goButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a Toolbar throws
      // ClassCastException without reaching the missing-view check; id is still unset here, but
      // each break below follows an assignment to it.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbarGo;
      Button goButton = ViewBindings.findChildViewById(rootView, id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // toolbar is passed as both the root and the toolbar field, so getRoot and toolbar return
      // the same object.
      return new ToolbarBinding2(toolbar, toolbar, goButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
