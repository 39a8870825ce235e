/*
 * The content child is measured to the full row width so the menu children, measured at their own
 * widths, sit just past the right edge. The menu is shown by scrolling the whole layout right by
 * up to the summed menu width. onInterceptTouchEvent takes over a gesture once its horizontal
 * travel passes the touch slop; onTouchEvent then scrolls with the finger and, on release, snaps
 * fully open or closed.
 */
package com.ws.bravovo.widget.easyswipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children form a menu on its
 * right. Swiping left reveals the menu; closeMenu hides it again.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    /**
     * The system distance a finger may move before the gesture counts as a swipe, in pixels.
     */
    public final int touchSlop;
    public float downX;
    /**
     * X of the previous event, so each move scrolls only by the distance since then.
     */
    public float lastX;
    public boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content takes exactly the row width; menu children use their layout width, with
            // no padding subtracted.
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
            measureChild(child, childWidthSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // Second pass: each menu child is measured again at its first width but exactly the row
        // height, so menu items fill the row; the content child keeps its first measure.
        int rowHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY), rowHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed side by side from x 0 with no padding, so the first menu child
            // starts at the row's width, off screen until scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * Sum of the measured widths of children 1 onward; with only a content child it is 0 and no
     * scroll can happen.
     */
    public int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    /**
     * scrollTo jumps at once, without animation.
     */
    public void openMenu() {
        scrollTo(getMenuWidth(), 0);
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel from the down point is tested; a mostly vertical move
                // never starts a drag.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Keeps the parent, such as a scrolling list, from taking the gesture once the
                    // swipe has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the touched child and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                // Claiming the down event makes later moves of the gesture arrive here when no
                // child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving left scrolls further right: scroll 40, last x 200 and finger at 180 give
                // 60, then clamped to between 0 and the menu width.
                int x = getScrollX() + (int) (lastX - event.getX());
                scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps to the nearer end: with a 150 px menu, scroll 76 opens it and 75 closes
                // it.
                if (getScrollX() > getMenuWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
