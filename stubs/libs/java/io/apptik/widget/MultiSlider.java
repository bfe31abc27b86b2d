package io.apptik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quadaren.fridae.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MultiSlider (io.apptik.widget:multislider, built on the old support library, which
 * does not load here): a range slider with one or more thumbs on a scale. It reads scaleMin,
 * scaleMax, thumbNumber, thumbValue1 and thumbValue2 (declare-styleable MultiSlider in
 * res/values/browse.xml), draws a line with the thumbs, moves the nearest thumb on touch and tells
 * the listener of each value change. Only the members the filter screen calls.
 */
public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    public class Thumb {
        private int value;

        public int getValue() {
            return value;
        }

        /** Kept on the scale and between the neighbouring thumbs. */
        public Thumb setValue(int value) {
            int index = thumbs.indexOf(this);
            int low = index > 0 ? thumbs.get(index - 1).value : min;
            int high = index < thumbs.size() - 1 ? thumbs.get(index + 1).value : max;
            int v = Math.max(low, Math.min(high, value));
            if (v != this.value) {
                this.value = v;
                if (listener != null) {
                    listener.onValueChanged(MultiSlider.this, this, index, v);
                }
                invalidate();
            }
            return this;
        }
    }

    private final List<Thumb> thumbs = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min = 0;
    private int max = 100;
    private OnThumbValueChangeListener listener;
    private Thumb dragged;

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only these five attributes are read in this stub; the library also reads others, such as
        // the drawables for the track, range and thumbs.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiSlider, defStyleAttr, 0);
        min = a.getInt(R.styleable.MultiSlider_scaleMin, min);
        max = a.getInt(R.styleable.MultiSlider_scaleMax, max);
        int count = a.getInt(R.styleable.MultiSlider_thumbNumber, 2);
        int[] initial = {a.getInt(R.styleable.MultiSlider_thumbValue1, min), a.getInt(R.styleable.MultiSlider_thumbValue2, max)};
        a.recycle();
        for (int i = 0; i < count; i++) {
            Thumb thumb = new Thumb();
            thumb.value = i < initial.length ? initial[i] : max;
            thumbs.add(thumb);
        }
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float xOf(int value) {
        float start = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - start;
        return max == min ? start : start + width * (value - min) / (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (4 * radius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        // Fixed colours and circles are drawn in this stub in place of the library's drawables.
        paint.setColor(isEnabled() ? Color.rgb(0x3F, 0x51, 0xB5) : Color.GRAY);
        if (!thumbs.isEmpty()) {
            canvas.drawLine(xOf(thumbs.get(0).value), y, xOf(thumbs.get(thumbs.size() - 1).value), y, paint);
        }
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), y, radius(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || thumbs.isEmpty()) {
            return false;
        }
        float start = xOf(min);
        float end = xOf(max);
        int value = end <= start ? min
                : Math.round(min + (Math.max(start, Math.min(end, event.getX())) - start) * (max - min) / (end - start));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = thumbs.get(0);
                for (Thumb thumb : thumbs) {
                    if (Math.abs(thumb.value - value) < Math.abs(dragged.value - value)
                            || (thumb.value == dragged.value && value > thumb.value)) {
                        dragged = thumb;
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                dragged.setValue(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.setValue(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return true;
        }
    }
}
