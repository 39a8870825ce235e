// Stand-in for AgentWeb (not served): a thin bar over the page, as wide as the load progress; gone at 100.
package com.just.agentweb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class WebIndicator extends View {
    private final Paint paint = new Paint();
    private int progress;

    public WebIndicator(Context context, int color) {
        super(context);
        paint.setColor(color);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        setVisibility(progress >= 100 ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
