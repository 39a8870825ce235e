/*
 * The constructor reads the fb_ attributes, sets the orientation from the icon position and adds
 * the icon and text children in the order that position needs. setIconResource and setText both
 * set content and visibility together, so an empty icon or text is GONE and takes no space.
 * setEnabled spreads the state to both children and dims the whole button.
 */
package com.ws.bravovo.widget.fancybutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ws.bravovo.R;

/**
 * A button made of an icon and a text. The icon sits left, right, above or below the text
 * (fb_iconPosition); a button without text shows its icon only.
 */
public class FancyButton extends LinearLayout {
    /**
     * Compared with the integer read from fb_iconPosition; a missing value counts as left.
     */
    public static final int POSITION_LEFT = 1;
    public static final int POSITION_RIGHT = 2;
    public static final int POSITION_TOP = 3;
    public static final int POSITION_BOTTOM = 4;

    public final ImageView iconView;
    public final TextView textView;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Lets the layout itself take clicks and focus instead of leaving them to its children.
        setClickable(true);
        setFocusable(true);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FancyButton);
        CharSequence text = a.getText(R.styleable.FancyButton_fb_text);
        textView.setTextColor(a.getColor(R.styleable.FancyButton_fb_textColor, Color.DKGRAY));
        // getDimension answers pixels and the fallback is the current size in pixels, so the size
        // is set in px to avoid scaling it twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                a.getDimension(R.styleable.FancyButton_fb_textSize, textView.getTextSize()));
        // 0 means no icon; setIconResource then hides the icon view.
        int icon = a.getResourceId(R.styleable.FancyButton_fb_iconResource, 0);
        int position = a.getInt(R.styleable.FancyButton_fb_iconPosition, POSITION_LEFT);
        // Only an explicit fb_defaultColor replaces the background, so a background from the
        // view's other attributes is kept otherwise.
        if (a.hasValue(R.styleable.FancyButton_fb_defaultColor)) {
            setBackgroundColor(a.getColor(R.styleable.FancyButton_fb_defaultColor, Color.TRANSPARENT));
        }
        a.recycle();
        // Any position but top or bottom, unknown values included, lays the children out in a row.
        setOrientation(position == POSITION_TOP || position == POSITION_BOTTOM ? VERTICAL : HORIZONTAL);
        // A 24 dp square icon in pixels, for example 72 px at density 3.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        // For right and bottom the text is added first so the icon follows it; every other value
        // puts the icon first.
        if (position == POSITION_RIGHT || position == POSITION_BOTTOM) {
            addView(textView);
            addView(iconView, iconParams);
        } else {
            addView(iconView, iconParams);
            addView(textView);
        }
        // Applied after both children are added, so an empty icon or text is hidden from the
        // start.
        setIconResource(icon);
        setText(text);
    }

    public void setIconResource(int resId) {
        if (resId == 0) {
            iconView.setImageDrawable(null);
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageResource(resId);
            iconView.setVisibility(VISIBLE);
        }
    }

    public void setIconResource(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
    }

    /**
     * Null or empty text hides the text view, leaving an icon-only button.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setText(int resId) {
        setText(getContext().getText(resId));
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** The text view itself, shown: a caller that takes it writes its text into it directly. */
    public TextView getTextViewObject() {
        // Forced visible, since text written straight into the view never passes setText's empty
        // check.
        textView.setVisibility(VISIBLE);
        return textView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        iconView.setEnabled(enabled);
        textView.setEnabled(enabled);
        // Disabled buttons are drawn at half opacity.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
