/*
 * addAmplitude may run on any thread: it appends under the list's lock, drops the oldest value
 * past the cap and posts a redraw. onDraw holds the same lock while it walks from the newest value
 * leftward, one bar and one gap per step, until the left edge.
 */
package com.ws.bravovo.widget.waveview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ws.bravovo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the latest audio amplitudes as vertical bars, the newest at the right edge.
 */
public class WaveView extends View {
    /**
     * At most this many values are kept; older ones are dropped one per new value.
     */
    public static final int MAX_AMPLITUDES = 2000;

    public final List<Short> amplitudes = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float barWidth;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        paint.setColor(a.getColor(R.styleable.WaveView_wv_barColor, Color.rgb(0x33, 0x99, 0xFF)));
        a.recycle();
        // Two dp in pixels, used both as the stroke width and for spacing.
        barWidth = 2 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(barWidth);
    }

    /** May be called from any thread; the view redraws on the main thread. */
    public void addAmplitude(short amplitude) {
        synchronized (amplitudes) {
            amplitudes.add(amplitude);
            if (amplitudes.size() > MAX_AMPLITUDES) {
                amplitudes.remove(0);
            }
        }
        // postInvalidate rather than invalidate because the caller may be off the main thread.
        postInvalidate();
    }

    public void clearData() {
        reset();
    }

    public void reset() {
        synchronized (amplitudes) {
            amplitudes.clear();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // A step is a bar plus an equal gap: at density 2 the bar is 4 px and the step 8, so a 400
        // px view shows at most 50 bars.
        float step = barWidth * 2;
        float x = getWidth() - barWidth;
        synchronized (amplitudes) {
            for (int i = amplitudes.size() - 1; i >= 0 && x >= 0; i--, x -= step) {
                // Half height is the amplitude's share of the short range times half the view; at
                // least 1 px keeps silence visible, and 16384 in a 200 px view gives about 50.
                float half = Math.max(1f, Math.abs((float) amplitudes.get(i)) / Short.MAX_VALUE * centerY);
                canvas.drawLine(x, centerY - half, x, centerY + half, paint);
            }
        }
    }
}
