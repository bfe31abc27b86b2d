/*
 * Stateless static helpers for the screens. They include thin wrappers over ContextCompat and
 * Window, a dp-to-pixel converter and an HTML parser that picks the API the running Android
 * version offers. A builder makes colour state backgrounds, and updateStatusBar pairs the status
 * bar colour with action bar elevation. Each result depends only on the arguments and the device
 * configuration.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Colour, drawable, text and window helpers shared by the screens.
 */
public class StatusBarUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * applyDimension scales by display density, and Math.round gives the nearest whole pixel. At
     * density 2.0, 8 dp gives 16 px; at 1.5, 5 dp gives 7.5, which rounds to 8.
     */
    public static int dpToPx(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * A null text gives an empty result.
     */
    public static Spanned fromHtml(String html) {
        String text = html == null ? "" : html;
        // The flags overload exists only from API 24, so older versions fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * A background showing selectedColor while the view is selected or pressed and defaultColor
     * otherwise; animate fades between the two.
     */
    public static StateListDrawable getSelectableBackground(Context context, int defaultColor, int selectedColor,
                                                            boolean animate) {
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so selected and pressed must come
        // before the empty set, which matches every state.
        states.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(selectedColor));
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(selectedColor));
        states.addState(new int[]{}, new ColorDrawable(defaultColor));
        if (animate) {
            // The platform's short animation time in milliseconds is used for both the fade in and
            // the fade out of a state change.
            int duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
            states.setEnterFadeDuration(duration);
            states.setExitFadeDuration(duration);
        }
        return states;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(color);
    }

    /**
     * Colours the status bar and gives the action bar, if there is one, the elevation.
     */
    public static void updateStatusBar(Activity activity, int color, float elevation) {
        setStatusBarColor(activity, color);
        // Only AppCompat activities have a support action bar; for other activities only the
        // status bar colour changes.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setElevation(elevation);
            }
        }
    }
}
