/*
 * Draws a dashed line in the text colour under a text view's text, or under its hint when the text
 * is empty. initPaint runs from every constructor to build the paint and path and to reserve 6
 * pixels of bottom padding. onDraw lets the normal text draw first and then adds the line, reusing
 * the same path on every frame.
 */
package com.ws.bravovo.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 一个带虚线下划线的 TextView
 */
public class DashTextView extends AppCompatTextView {

    /**
     * Set in initPaint from getPaint(), and used only to measure the string whose width sets the
     * dash length.
     */
    public TextPaint textPaint;
    public Paint dashPaint;
    public Path dashPath;

    public DashTextView(Context context) {
        super(context);
        initPaint();
    }

    public DashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DashTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        // The colour is read once here, so a later change of the text colour does not recolour the
        // dashes.
        textPaint = getPaint();

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(getCurrentTextColor());
        dashPaint.setStyle(Paint.Style.STROKE);
        // The stroke width of 6 matches the 6 pixels of bottom padding set below.
        dashPaint.setStrokeWidth(6.0F);
        // Each dash is 15 pixels drawn followed by a 5 pixel gap, starting at phase 0.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{15f, 5f}, 0));

        dashPath = new Path();

        // setPadding replaces all four sides, so padding from XML or a style is dropped here,
        // leaving 0 on the left, top and right and 6 at the bottom.
        setPadding(0, 0, 0, 6);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final String text;
        // The text takes priority over the hint, and the line is skipped when both are empty.
        if (!TextUtils.isEmpty(getText())) {
            text = getText().toString();
        } else if (!TextUtils.isEmpty(getHint())) {
            text = getHint().toString();
        } else {
            text = null;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Each draw switches the view to a software layer before the dashed path is drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dashPath.reset();
        // The line sits on the bottom edge, and because a stroke is centred on its path, half of
        // the 6 pixel width lies below the view.
        dashPath.moveTo(0, getHeight());
        // The line starts at x 0 and is as long as the measured width of the whole string, capped
        // at the view width; a string measuring 250 in a 200-wide view gives 200.
        dashPath.lineTo(Math.min(textPaint.measureText(text), getWidth()),
                getHeight());
        canvas.drawPath(dashPath, dashPaint);
    }
}
