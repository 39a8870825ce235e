package com.ws.bravovo.widget.audioclip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One handle of the RangeSeekBar: thumbWidth wide, as tall as it is measured, drawn with its
 * drawable (in its pressed state while held). Its place along the bar is its x.
 */
public class ThumbView extends View {
    private Drawable thumbDrawable;
    private int thumbWidth;

    public ThumbView(Context context, Drawable thumbDrawable, int thumbWidth) {
        super(context);
        this.thumbDrawable = thumbDrawable;
        this.thumbWidth = thumbWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(thumbWidth, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        thumbDrawable.setState(getDrawableState());
        thumbDrawable.setBounds(0, 0, getWidth(), getHeight());
        thumbDrawable.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /** Whether the point, in the bar's coordinates, falls on this handle. */
    public boolean contains(int x, int y) {
        return x >= getX() && x <= getX() + getMeasuredWidth() && y >= getTop() && y <= getBottom();
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
        requestLayout();
    }

    public void setThumbDrawable(Drawable thumbDrawable) {
        this.thumbDrawable = thumbDrawable;
        invalidate();
    }
}
