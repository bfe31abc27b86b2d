// Stand-in for com.nightonke:blurlockview's BlurLockView (not served by any registry here): a
// plain working PIN pad with the members LockActivity calls. It draws no blur: the overlay colour
// is its background. An entry is checked once it is as long as the correct password (4 digits
// when none is set): equal -> correct(entry), else incorrect(entry); every digit -> input(entry).
package com.nightonke.blurlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BlurLockView extends LinearLayout implements View.OnClickListener {

    public interface OnPasswordInputListener {
        void correct(String inputPassword);

        void incorrect(String inputPassword);

        void input(String inputPassword);
    }

    public interface OnLeftButtonClickListener {
        void onClick();
    }

    private static final int DEFAULT_LENGTH = 4;

    private final TextView title;
    private final TextView dots;
    private final Button leftButton;
    private final Button rightButton;
    private final List<TextView> texts = new ArrayList<>();
    private final StringBuilder entered = new StringBuilder();
    private String correctPassword = "";
    private Password type = Password.NUMBER;
    private OnPasswordInputListener passwordListener;
    private OnLeftButtonClickListener leftListener;
    private View blurredView;
    private int downsampleFactor;
    private int blurRadius;

    public BlurLockView(Context context) {
        this(context, null);
    }

    public BlurLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = addText(this, "", 20);
        dots = addText(this, "", 28);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = addRow();
            for (int col = 1; col <= 3; col++) {
                addKey(line, String.valueOf(row * 3 + col));
            }
        }
        LinearLayout last = addRow();
        leftButton = addKey(last, "");
        addKey(last, "0");
        rightButton = addKey(last, "");
        leftButton.setVisibility(INVISIBLE);
        rightButton.setVisibility(INVISIBLE);
    }

    private TextView addText(LinearLayout parent, String text, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        parent.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        texts.add(view);
        return view;
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private Button addKey(LinearLayout row, String text) {
        Button key = new Button(getContext());
        key.setText(text);
        key.setOnClickListener(this);
        row.addView(key, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        texts.add(key);
        return key;
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            if (leftListener != null) leftListener.onClick();
        } else if (v == rightButton) {
            if (entered.length() > 0) entered.deleteCharAt(entered.length() - 1);
            showDots();
        } else {
            entered.append(((Button) v).getText());
            String entry = entered.toString();
            showDots();
            if (passwordListener != null) passwordListener.input(entry);
            int length = correctPassword.isEmpty() ? DEFAULT_LENGTH : correctPassword.length();
            if (entry.length() >= length) {
                entered.setLength(0);
                showDots();
                if (passwordListener != null) {
                    if (entry.equals(correctPassword)) passwordListener.correct(entry);
                    else passwordListener.incorrect(entry);
                }
            }
        }
    }

    private void showDots() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < entered.length(); i++) shown.append('\u25CF');
        dots.setText(shown);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftButton(String text) {
        leftButton.setText(text);
        leftButton.setVisibility(text == null || text.isEmpty() ? INVISIBLE : VISIBLE);
    }

    public void setRightButton(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(text == null || text.isEmpty() ? INVISIBLE : VISIBLE);
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        leftListener = listener;
    }

    public void setOnPasswordInputListener(OnPasswordInputListener listener) {
        passwordListener = listener;
    }

    public void setCorrectPassword(String password) {
        correctPassword = password == null ? "" : password;
        entered.setLength(0);
        showDots();
    }

    public void setTypeface(Typeface typeface) {
        for (TextView text : texts) text.setTypeface(typeface);
    }

    /**
     * Type and onStart change nothing in this stub, so the pad always shows digits, while the
     * library can show a letter keyboard instead.
     */
    public void setType(Password type, boolean onStart) {
        this.type = type;
    }

    /**
     * This setter and the two below only store values that nothing reads, so no blur is drawn in
     * this stub, unlike the library, which blurs this view behind the pad.
     */
    public void setBlurredView(View view) {
        blurredView = view;
    }

    public void setDownsampleFactor(int factor) {
        downsampleFactor = factor;
    }

    public void setBlurRadius(int radius) {
        blurRadius = radius;
    }

    public void setOverlayColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * showType is ignored in this stub, so the pad always fades in, while the library can also
     * slide it in from the given side.
     */
    public void show(int duration, Directions.ShowType showType, Eases.EaseType easeType) {
        setVisibility(VISIBLE);
        setAlpha(0f);
        animate().alpha(1f).setDuration(duration).setInterpolator(easeType.interpolator()).start();
    }

    /**
     * hideType is ignored in this stub as well, so the pad always fades out and then becomes GONE.
     */
    public void hide(int duration, Directions.HideType hideType, Eases.EaseType easeType) {
        animate().alpha(0f).setDuration(duration).setInterpolator(easeType.interpolator())
            .withEndAction(() -> setVisibility(GONE)).start();
    }
}
