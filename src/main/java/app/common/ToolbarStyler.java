/*
 * Colors an activity's toolbar and status bar by a numeric theme code. Codes 0 to 5 each pick a
 * background color and a darker status bar color, and any other code falls back to primary and
 * primary_dark. The toolbar background and status bar color are set only when the toolbar's
 * current color differs, while updateStatusBar always runs with the chosen status bar color and
 * the elevation.
 */
package app.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.widget.Toolbar;

import com.quadaren.fridae.R;

public abstract class ToolbarStyler {

  public static void applyToolbarTheme(Activity activity, int theme, float elevation, Toolbar toolbar) {
    if (toolbar==null) {
      return;
    }
    // These defaults cover theme codes outside 0 to 5; for example, theme 7 matches no case and
    // keeps primary.
    int background = StatusBarUtils.getColor(activity, R.color.primary);
    int statusbar = StatusBarUtils.getColor(activity, R.color.primary_dark);
    switch (theme) {
      case 2:
      {
        background = StatusBarUtils.getColor(activity, R.color.red_500);
        statusbar = StatusBarUtils.getColor(activity, R.color.red_800);
        break;
      }
      case 1:
      {
        background = StatusBarUtils.getColor(activity, R.color.pink_700);
        statusbar = StatusBarUtils.getColor(activity, R.color.pink_800);
        break;
      }
      case 4:
      {
        background = StatusBarUtils.getColor(activity, R.color.purple_500);
        statusbar = StatusBarUtils.getColor(activity, R.color.purple_800);
        break;
      }
      case 0:
      {
        background = StatusBarUtils.getColor(activity, R.color.primary);
        statusbar = StatusBarUtils.getColor(activity, R.color.primary_dark);
        break;
      }
      case 3:
      {
        background = StatusBarUtils.getColor(activity, R.color.orange_500);
        statusbar = StatusBarUtils.getColor(activity, R.color.orange_800);
        break;
      }
      case 5:
      {
        background = StatusBarUtils.getColor(activity, R.color.red_700);
        statusbar = StatusBarUtils.getColor(activity, R.color.red_900);
        break;
      }
    }
    // Assumes the toolbar background is a ColorDrawable; any other kind of background makes this
    // cast throw.
    ColorDrawable colorDrawable = (ColorDrawable) toolbar.getBackground();
    if (colorDrawable.getColor() != background) {
      toolbar.setBackgroundColor(background);
      StatusBarUtils.setStatusBarColor(activity, statusbar);
    }
    StatusBarUtils.updateStatusBar(activity, statusbar, elevation);
  }

}
