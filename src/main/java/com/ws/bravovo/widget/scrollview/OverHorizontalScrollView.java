/*
 * Gives a horizontal scroll view 300 pixels of horizontal overscroll, whatever distance the caller
 * passes in.
 */
package com.ws.bravovo.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 允许水平方向过度滚动的 HorizontalScrollView
 */
public class OverHorizontalScrollView extends HorizontalScrollView {

    public OverHorizontalScrollView(Context context) {
        super(context);
    }

    public OverHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the horizontal limit changes: the caller's maxOverScrollX is replaced by 300, while the
     * vertical limit and all other arguments pass through unchanged.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 300, maxOverScrollY, isTouchEvent);
    }

}
