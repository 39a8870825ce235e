/*
 * Makes a text view report itself as focused at all times, so that its marquee scrolling runs
 * without real focus.
 */
package com.ws.bravovo.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯效果的 TextView，始终视为已获得焦点
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView only runs a marquee while the view is focused or selected, and returning true keeps
     * that condition met.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
