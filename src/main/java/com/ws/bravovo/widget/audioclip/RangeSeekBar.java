/*
 * Lets the user pick a clip range on a timeline. Two ThumbView children mark the start and end,
 * lines join them, the areas outside are masked, and a playhead line shows the play position.
 * Thumb x positions and the times startTime, endTime and playingTime are linked through the inner
 * width (view width minus two thumb widths). Dragging a thumb turns its position into a time in
 * notifyRangeChanged, and setStartTime and setEndTime turn a time back into a position. onDraw
 * also records where the two labels were drawn, and onTouchEvent uses those spots to detect label
 * taps that open the activity's adjustment popup.
 */
package com.ws.bravovo.widget.audioclip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.activity.ClipActivity;

public class RangeSeekBar extends ViewGroup {

    /**
     * The left thumb's x maps to the start time, and the right thumb's x minus thumbWidth maps to
     * the end time, both measured over the inner width.
     */
    public final ThumbView leftThumb;
    public final ThumbView rightThumb;
    /**
     * Pixel width of each thumb. It is also subtracted twice from the view width to get the track
     * length used in every time conversion.
     */
    public int thumbWidth;
    public float lineSize;
    /**
     * topMargin and bottomMargin bound the band where the lines, mask and playhead are drawn; the
     * time texts and labels go outside this band.
     */
    public int topMargin;
    public int bottomMargin;

    public final Paint maskPaint;
    public final Paint linePaint;
    public final Paint timeTextPaint;
    /**
     * Scratch rect reused for text measurement; each getTextBounds call overwrites it.
     */
    public Rect textBounds;
    public final Paint labelTextPaint;
    public final Paint playheadPaint;
    public StringBuilder timeBuilder;
    /**
     * Pixel gap between the time texts, the labels and the band edges.
     */
    public int labelGap = 8;
    /**
     * Label baselines from the last onDraw. The hit tests read these, so taps match what was last
     * drawn.
     */
    public float startLabelX;
    public float startLabelY;
    public float endLabelX;
    public float endLabelY;
    public String label;
    /**
     * Size of the label text, measured once in the constructor.
     */
    public int labelWidth;
    public int labelHeight;
    /**
     * Times are in seconds, as formatTime reads them; totalTime scales every position-to-time
     * conversion.
     */
    public double startTime;
    public double endTime;
    public double totalTime;
    public double playingTime;
    /**
     * Recomputed on each draw and read by the hit test in ACTION_DOWN.
     */
    public float playheadX;
    public int playheadWidth;

    /**
     * Gesture state, reset on every ACTION_DOWN.
     */
    public boolean labelTouched;
    public boolean seekingPlayhead;
    public boolean dragging;

    /**
     * Must be a ClipActivity.RangeListener, because every use casts it to that type.
     */
    public OnRangeChangeListener listener;

    /**
     * Declares no methods; it only types the listener field.
     */
    public interface OnRangeChangeListener {

    }

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The defaults here are raw pixels, since getDimensionPixelOffset returns its default
        // value unchanged.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        thumbWidth = typedArray.getDimensionPixelOffset(R.styleable.RangeSeekBar_rsbThumbWidth, 7);
        lineSize = typedArray.getDimensionPixelOffset(R.styleable.RangeSeekBar_rsbLineSize, 1);
        maskPaint = new Paint();
        maskPaint.setColor(typedArray.getColor(R.styleable.RangeSeekBar_rsbMaskColor, 0xa0000000));
        linePaint = new Paint();
        linePaint.setColor(typedArray.getColor(R.styleable.RangeSeekBar_rsbLineColor, -42932));
        // Distance a finger must move from the down point before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Drawable left = typedArray.getDrawable(R.styleable.RangeSeekBar_rsbLeftThumb);
        Drawable right = typedArray.getDrawable(R.styleable.RangeSeekBar_rsbRightThumb);
        // Without thumb drawables set in the attributes, plain color drawables are used instead.
        if (left == null) {
            left = new ColorDrawable(-42932);
        }
        if (right == null) {
            right = new ColorDrawable(-42932);
        }
        leftThumb = new ThumbView(context, left, thumbWidth);
        rightThumb = new ThumbView(context, right, thumbWidth);
        topMargin = typedArray.getDimensionPixelOffset(R.styleable.RangeSeekBar_rsbTopMargin, 20);
        bottomMargin = typedArray.getDimensionPixelOffset(R.styleable.RangeSeekBar_rsbBottomMargin, 20);
        timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeTextPaint.setTextSize(typedArray.getDimensionPixelOffset(R.styleable.RangeSeekBar_rsbTimeTextSize, 15));
        timeTextPaint.setColor(typedArray.getColor(R.styleable.RangeSeekBar_rsbTimeTextColor, -570425344));
        textBounds = new Rect();
        playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        playheadPaint.setStrokeWidth(playheadWidth = typedArray.getDimensionPixelOffset(R.styleable.RangeSeekBar_rsbPlayheadWidth, 2));
        playheadPaint.setColor(typedArray.getColor(R.styleable.RangeSeekBar_rsbPlayheadColor, -1032392));
        labelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setTextSize(typedArray.getDimensionPixelOffset(R.styleable.RangeSeekBar_rsbLabelTextSize, 12));
        labelTextPaint.setColor(typedArray.getColor(R.styleable.RangeSeekBar_rsbLabelTextColor, -12094741));
        // rsbLabel must be set: getString returns null for an absent attribute, and label.length()
        // would then throw.
        label = typedArray.getString(R.styleable.RangeSeekBar_rsbLabel);
        labelTextPaint.getTextBounds(label, 0, label.length(), textBounds);
        labelWidth = textBounds.right - textBounds.left;
        labelHeight = textBounds.bottom - textBounds.top;
        timeBuilder = new StringBuilder();
        // Recycled after the last attribute read, as TypedArray requires.
        typedArray.recycle();

        addView(leftThumb);
        addView(rightThumb);

        // ViewGroup skips onDraw by default; this turns on drawing for the track, texts and
        // playhead.
        setWillNotDraw(false);
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        // Each size change moves the thumbs back to the two ends of the view.
        leftThumb.setX(0);
        rightThumb.setX(getMeasuredWidth() - thumbWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to EXACTLY the incoming size, whatever mode the parent gave.
        int widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightMeasureSpec);
        leftThumb.measure(widthSpec, heightMeasureSpec - bottomMargin);
        rightThumb.measure(widthSpec, heightMeasureSpec - bottomMargin);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = leftThumb.getMeasuredWidth();
        int height = leftThumb.getMeasuredHeight();
        // Both thumbs share left 0. Their horizontal place is the translation set through setX, so
        // getX equals that translation.
        leftThumb.layout(0, topMargin, width, height);
        rightThumb.layout(0, topMargin, width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int measuredThumbWidth = leftThumb.getMeasuredWidth();
        float leftX = leftThumb.getX();
        float rightX = rightThumb.getX();
        // The top and bottom lines run from the left thumb's right edge to the right thumb's left
        // edge.
        canvas.drawRect(leftX + measuredThumbWidth, topMargin, rightX, topMargin + lineSize, linePaint);
        canvas.drawRect(leftX + measuredThumbWidth, height - lineSize - bottomMargin, rightX, height - bottomMargin, linePaint);

        // The mask is drawn only where there is space outside the selection: left of the left
        // thumb and right of the right thumb.
        if (leftX > 0) {
            canvas.drawRect(0, topMargin, leftX, height - bottomMargin, maskPaint);
        }
        if (rightX < width - thumbWidth) {
            canvas.drawRect(rightX + thumbWidth, topMargin, width, height - bottomMargin, maskPaint);
        }

        String startText;
        String endText;
        int startWidth;
        int startHeight;
        int endWidth;
        int endHeight;
        float startTextX;
        float startTextY;
        float endTextX;
        float endTextY;

        startText = formatTime(startTime);
        timeTextPaint.getTextBounds(startText, 0, startText.length(), textBounds);
        startWidth = textBounds.right - textBounds.left;
        startHeight = textBounds.bottom - textBounds.top;
        // The start time sits below the band, aligned with the left thumb, and is pulled back when
        // it would run past the right edge of the view.
        startTextX = leftX + 1;
        if (startTextX + startWidth > width) {
            startTextX = width - startWidth - 1;
        }
        // The baseline is one text height plus labelGap below the band; the label sits one label
        // height plus labelGap below that.
        startTextY = height - bottomMargin + startHeight + labelGap;
        canvas.drawText(startText, startTextX, startTextY, timeTextPaint);
        startLabelX = startTextX;
        startLabelY = startTextY + labelHeight + labelGap;
        canvas.drawText(label, startTextX, startLabelY, labelTextPaint);

        endText = formatTime(endTime);
        timeTextPaint.getTextBounds(endText, 0, endText.length(), textBounds);
        endWidth = textBounds.right - textBounds.left;
        endHeight = textBounds.bottom - textBounds.top;
        // The end time sits above the band, with its right edge at the right thumb's right edge;
        // it moves to x 1 if it would start left of the view.
        endTextX = rightX - (endWidth - measuredThumbWidth) - 1;
        if (endTextX < 0) {
            endTextX = 1;
        }
        endTextY = topMargin - labelGap;
        canvas.drawText(endText, endTextX, endTextY, timeTextPaint);
        // The end label is right-aligned with the right thumb. It is moved right when its right
        // edge would fall short of the end text's right edge, so both right edges line up.
        endLabelX = rightX + measuredThumbWidth - labelWidth - 1;
        if ((endLabelX + labelWidth) < (endTextX + endWidth)) {
            endLabelX = (endTextX + endWidth) - labelWidth;
        }
        // Stacks the end label above the end time, the mirror of the start side below the band.
        endLabelY = endTextY - endHeight - labelGap;
        canvas.drawText(label, endLabelX, endLabelY, labelTextPaint);

        // Maps playingTime onto the inner width, offset by one thumb. For width 1000, thumb 20,
        // totalTime 60 and playingTime 15: 15/60 × 960 + 20 = 260.
        playheadX = (float) ((playingTime / totalTime) * (width - 2 * measuredThumbWidth) + measuredThumbWidth);
        canvas.drawLine(playheadX, topMargin, playheadX, height - bottomMargin, playheadPaint);
    }

    /**
     * Builds mm:ss, with a leading hh: only from one hour up, then adds one decimal digit taken
     * from the double's text. For example, 3725.37 gives 01:02:05.3 and 75.5 gives 01:15.5. The
     * shared StringBuilder is cleared first, so each result must be used before the next call.
     */
    public final String formatTime(double time) {
        timeBuilder.setLength(0);

        int hours = (int) (time / 3600.0);
        int minutes = (int) ((time % 3600.0) / 60.0);
        int seconds = (int) (time % 60.0);
        if (hours > 0) {
            timeBuilder.append(hours >= 10 ? hours : "0" + hours).append(":");
        }
        timeBuilder.append(minutes >= 10 ? minutes : "0" + minutes).append(":");
        timeBuilder.append(seconds >= 10 ? seconds : "0" + seconds);

        String decimal;
        try {
            // The tenth digit is cut from the text, not rounded. When the text has no '.', indexOf
            // gives -1, substring throws, and ".0" is used instead.
            decimal = String.valueOf(time);
            int startIndex = decimal.indexOf(".");
            decimal = decimal.substring(startIndex, startIndex + 2);
        } catch (Exception e) {
            e.printStackTrace();
            decimal = ".0";
        }
        timeBuilder.append(decimal);

        return timeBuilder.toString();
    }

    /**
     * The hit box spans the label's width to the right of its x and its height above its baseline,
     * matching drawText's baseline origin; the edges themselves are excluded.
     */
    public final boolean isPointInStartLabel(int x, int y) {
        return x > startLabelX && x < startLabelX + labelWidth && y > (startLabelY - labelHeight) && y < startLabelY;
    }

    public final boolean isPointInEndLabel(int x, int y) {
        return x > endLabelX && x < endLabelX + labelWidth && y > (endLabelY - labelHeight) && y < endLabelY;
    }

    public int touchSlop;
    public int downX;
    public int lastX;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        boolean handled = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (listener != null) {
                    // A touch moves the activity from playState 3 or 5 to 4 and closes an open
                    // adjustment popup.
                    ClipActivity.RangeListener clipListener = (ClipActivity.RangeListener) listener;
                    ClipActivity clipActivity = clipListener.activity;
                    if (clipActivity.playState == 3 || clipActivity.playState == 5) {
                        clipActivity.updatePlayState(4);
                    }
                    if (clipActivity.adjustmentPopup != null && clipActivity.adjustmentPopup.isShowing()) {
                        clipActivity.adjustmentPopup.dismiss(true);
                    }
                }
                // downX anchors the slop test; lastX is the base for each move's offset.
                downX = x;
                lastX = x;
                labelTouched = false;
                seekingPlayhead = false;
                dragging = false;

                // Labels are tested before thumbs, and the left thumb before the right, so an
                // overlapping touch goes to the first match.
                if (isPointInStartLabel(x, y) || isPointInEndLabel(x, y)) {
                    labelTouched = true;
                } else {
                    if (!leftThumb.isPressed() && leftThumb.contains(x, y)) {
                        leftThumb.setPressed(true);
                    } else if (!rightThumb.isPressed() && rightThumb.contains(x, y)) {
                        rightThumb.setPressed(true);
                    } else {
                        // A touch within 30px of the playhead, between the margins, starts seeking
                        boolean nearPlayhead = (x > playheadX || (playheadX - x) < 30)
                                && (x < playheadX + playheadWidth || (x - (playheadX + playheadWidth)) < 30)
                                && (y > topMargin) && (y < getMeasuredHeight() - bottomMargin);
                        if (nearPlayhead) {
                            seekingPlayhead = true;
                        } else {
                            // Leaving here keeps handled false. A view that returns false from a
                            // down event receives no more events of that gesture.
                            break;
                        }
                    }
                }

                handled = true;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A label tap opens the adjustment popup for whichever label the finger is over
                // when it lifts: 1 for the start label, 2 for the end label.
                if (labelTouched) {
                    if (isPointInStartLabel(x, y)) {
                        if (listener != null) {
                            ClipActivity.showAdjustmentPopup(((ClipActivity.RangeListener) listener).activity, 1);
                        }
                        handled = true;
                        break;
                    } else if (isPointInEndLabel(x, y)) {
                        if (listener != null) {
                            ClipActivity.showAdjustmentPopup(((ClipActivity.RangeListener) listener).activity, 2);
                        }
                        handled = true;
                        break;
                    }
                }

                // In all other cases the drag ends: the slop state is cleared, the parent may
                // intercept again, and the pressed thumb is released and redrawn.
                dragging = false;
                lastX = 0;
                downX = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (leftThumb.isPressed()) {
                    leftThumb.setPressed(false);
                    handled = true;

                    invalidate();
                } else if (rightThumb.isPressed()) {
                    rightThumb.setPressed(false);
                    handled = true;
                    invalidate();
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Once the finger has moved more than touchSlop from downX, dragging stays on
                // until the next down.
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                }

                if (dragging) {
                    // The offset is relative to the previous move, and lastX is updated on every
                    // move, so the distance covered before the slop was passed is not applied.
                    int offset = x - lastX;
                    if (leftThumb.isPressed()) {
                        // Keeps a scrolling parent from taking over the gesture while a thumb is
                        // dragged.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        float newLeft = Math.max(0, leftThumb.getX() + offset);
                        // The left thumb stays within the view, a step past its edge stopping at
                        // it, and left of the right thumb
                        if (newLeft >= 0 && newLeft <= rightThumb.getX() - thumbWidth) {
                            leftThumb.setX(newLeft);
                            notifyRangeChanged(1);
                        }
                        invalidate();
                        handled = true;
                    } else if (rightThumb.isPressed()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        float newRight = Math.min(getMeasuredWidth() - thumbWidth, rightThumb.getX() + offset);
                        // The right thumb must stay strictly right of the left thumb plus
                        // thumbWidth and inside the view, a step past its edge stopping at it.
                        if (newRight > leftThumb.getX() + thumbWidth && newRight <= getMeasuredWidth() - thumbWidth) {
                            rightThumb.setX(newRight);
                            notifyRangeChanged(2);
                        }
                        invalidate();
                        handled = true;
                    } else if (seekingPlayhead) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // Pixels convert to seconds over the inner width. With width 1000,
                        // thumbWidth 20 and totalTime 60, a 48 px move adds 48 × 60 / 960 = 3 s;
                        // the result is then clamped to 0..totalTime.
                        playingTime += offset * totalTime / (getMeasuredWidth() - 2 * thumbWidth);
                        if (playingTime < 0) {
                            playingTime = 0;
                        }
                        if (playingTime > totalTime) {
                            playingTime = totalTime;
                        }
                        invalidate();
                        handled = true;
                    }
                }

                lastX = x;
                break;
            }
            default:
                break;
        }

        return handled;
    }

    /**
     * Turns thumb positions into times, the inverse of setStartTime and setEndTime. With width
     * 1000 and thumbWidth 20, left x 240 and right x 740 give 240/960 = 0.25 and 720/960 = 0.75,
     * which is 15 s and 45 s of 60. The activity then refreshes its time text.
     */
    public final void notifyRangeChanged(int mode) {
        if (listener != null) {
            ClipActivity.RangeListener clipListener = (ClipActivity.RangeListener) listener;
            int innerWidth = getMeasuredWidth() - 2 * thumbWidth;
            float leftX = leftThumb.getX();
            double leftPer = leftX / innerWidth;
            double rightPer = (rightThumb.getX() - thumbWidth) / innerWidth;

            startTime = leftPer * totalTime;
            endTime = rightPer * totalTime;
            ClipActivity clipActivity = clipListener.activity;
            clipActivity.updateTimeText();
        }
    }

    public double getStartTime() {
        return startTime;
    }

    public double getEndTime() {
        return endTime;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public double getPlayingTime() {
        return playingTime;
    }

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
        leftThumb.setThumbWidth(thumbWidth);
        rightThumb.setThumbWidth(thumbWidth);
    }

    public void setMaskColor(int maskColor) {
        maskPaint.setColor(maskColor);
    }

    public void setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
    }

    public void setLeftThumbDrawable(Drawable thumbDrawable) {
        leftThumb.setThumbDrawable(thumbDrawable);
    }

    public void setRightThumbDrawable(Drawable thumbDrawable) {
        rightThumb.setThumbDrawable(thumbDrawable);
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Makes the range span the whole clip, 0..totalTime, and rewinds the playhead to 0.
     */
    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
        startTime = 0;
        endTime = totalTime;
        playingTime = 0;
        invalidate();
    }

    /**
     * Places the left thumb at startTime/totalTime of the inner width, truncated to an int: 15 of
     * 60 with inner width 960 gives x 240.
     */
    public void setStartTime(double startTime) {
        this.startTime = startTime;
        int innerWidth = getMeasuredWidth() - 2 * thumbWidth;
        int leftX = (int) ((this.startTime / totalTime) * innerWidth);
        leftThumb.setX(leftX);
        invalidate();
    }

    /**
     * Adds one thumbWidth so the right thumb lines up with notifyRangeChanged: 45 of 60 gives 720
     * + 20 = 740.
     */
    public void setEndTime(double endTime) {
        this.endTime = endTime;
        int innerWidth = getMeasuredWidth() - 2 * thumbWidth;
        int rightX = (int) ((this.endTime / totalTime) * innerWidth + thumbWidth);
        rightThumb.setX(rightX);
        invalidate();
    }
}
