package com.quadaren.fridae.utils.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A card for one user cell of the grid: it takes the width the grid column gives it and makes
 * itself a third taller than wide, so every cell of a row has the same portrait shape.
 */
public class RectCardView extends CardView {

    public RectCardView(Context context) {
        super(context);
    }

    public RectCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(width * 4 / 3, MeasureSpec.EXACTLY));
    }
}
