/*
 * Shows a bottom-anchored popup whose minus and plus buttons nudge a clip's start or end time by a
 * tenth of a second. Both buttons go to onClick, which casts the registered listener to
 * AdjustmentHandler and reads its type and the clip view reached through it, so
 * setOnAdjustmentPopupListener must be given an AdjustmentHandler before any click. Each step
 * truncates the current time to one decimal, applies plus or minus 0.1 with BigDecimal, checks the
 * bounds, and writes the result back as a double.
 */
package com.ws.bravovo.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.ws.bravovo.R;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import java.math.BigDecimal;
import java.math.RoundingMode;

import adjustment.AdjustmentHandler;
import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper.AnimationBuilder;
import razerdp.util.animation.TranslationConfig;

public class AdjustmentPopup extends BasePopupWindow implements View.OnClickListener {
    public FancyButton minusButton;
    public FancyButton plusButton;
    public AdjustmentListener listener;


    public AdjustmentPopup(Context context) {
        super(context, 0, 0);
        setContentView(R.layout.copy_popup_adjustment);
        setPopupGravity(Gravity.CENTER | Gravity.BOTTOM);
        setBackground(null);
        // Outside touches are allowed, but with outside dismiss turned off they do not close the
        // popup, so it stays up while the user taps repeatedly.
        setOutSideTouchable(true);
        setOutSideDismiss(false);
        minusButton = findViewById(R.id.button_minus);
        plusButton = findViewById(R.id.button_plus);

        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
    }

    @Override
    public Animation onCreateShowAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        TranslationConfig config = TranslationConfig.FROM_BOTTOM;
        // FROM_BOTTOM is a static preset object, so this assignment changes it for every other
        // reader of the preset as well.
        config.duration(300L);
        builder.withTranslation(config);
        return builder.toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        AnimationBuilder builder = new AnimationBuilder();
        // Builds the dismiss animation from the same FROM_BOTTOM preset and 300 ms duration that
        // the show animation uses.
        TranslationConfig config = TranslationConfig.FROM_BOTTOM;
        config.duration(300L);
        builder.withTranslation(config);
        return builder.toDismiss();
    }


    // Type 1 moves the clip start, type 2 the clip end, in steps of 0.1 s;
    // the clip has to stay at least one second long.
    @Override
    public void onClick(View v) {
        // A null listener fails on handler.type, and a listener that is not an AdjustmentHandler
        // fails the cast; a type other than 1 or 2 does nothing.
        if (v == minusButton) {
            AdjustmentHandler handler = (AdjustmentHandler) this.listener;
            int type = handler.type;
            if (type == 1) {
                // Going through Double.toString keeps the decimal digits as printed, which new
                // BigDecimal(double) would not. Example: a start of 3.27 becomes 3.2, then 3.1; a
                // start of 0.05 becomes 0.0, then -0.1, which fails the check and is ignored with
                // no message.
                String startTime = Double.toString(handler.activity.binding.clipView.getStartTime());
                BigDecimal decimal = new BigDecimal(startTime).setScale(1, RoundingMode.DOWN).subtract(new BigDecimal("0.1"));
                if (decimal.compareTo(BigDecimal.ZERO) >= 0) {
                    handler.activity.binding.clipView.setStartTime(decimal.doubleValue());
                }
            } else if (type == 2) {
                String endTime = Double.toString(handler.activity.binding.clipView.getEndTime());
                BigDecimal decimal = new BigDecimal(endTime).setScale(1, RoundingMode.DOWN).subtract(new BigDecimal("0.1"));
                String startTime = Double.toString(handler.activity.binding.clipView.getStartTime());
                // Both times are truncated before they are compared. Example: an end of 5.0 and a
                // start of 4.1 give 4.9 - 4.1 = 0.8, which is under one second, so a toast shows
                // and the end stays where it was.
                if (decimal.subtract(new BigDecimal(startTime).setScale(1, RoundingMode.DOWN)).compareTo(BigDecimal.ONE) < 0) {
                    handler.activity.showToast(R.string.tip_clip_time_too_short);
                } else {
                    handler.activity.binding.clipView.setEndTime(decimal.doubleValue());
                }
            }
        } else if (v == plusButton) {
            AdjustmentHandler handler = (AdjustmentHandler) this.listener;
            int type = handler.type;
            if (type == 1) {
                String startTime = Double.toString(handler.activity.binding.clipView.getStartTime());
                BigDecimal decimal = new BigDecimal(startTime).setScale(1, RoundingMode.DOWN).add(new BigDecimal("0.1"));
                String endTime = Double.toString(handler.activity.binding.clipView.getEndTime());
                // Example: a start of 3.9 and an end of 5.0 give a new start of 4.0 and a gap of
                // exactly 1.0, which is allowed, so the start moves.
                if (new BigDecimal(endTime).setScale(1, RoundingMode.DOWN).subtract(decimal).compareTo(BigDecimal.ONE) < 0) {
                    handler.activity.showToast(R.string.tip_clip_time_too_short);
                } else {
                    handler.activity.binding.clipView.setStartTime(decimal.doubleValue());
                }
            } else if (type == 2) {
                String endTime = Double.toString(handler.activity.binding.clipView.getEndTime());
                BigDecimal decimal = new BigDecimal(endTime).setScale(1, RoundingMode.DOWN).add(new BigDecimal("0.1"));
                String totalTime = Double.toString(handler.activity.binding.clipView.getTotalTime());
                // The end may reach the truncated total but not pass it. Example: a total of 10.05
                // and an end of 9.95 give 10.0 - 10.0 = 0, which is allowed; one more click gives
                // -0.1 and is ignored without a message.
                if (new BigDecimal(totalTime).setScale(1, RoundingMode.DOWN).subtract(decimal).compareTo(BigDecimal.ZERO) >= 0) {
                    handler.activity.binding.clipView.setEndTime(decimal.doubleValue());
                }
            }
        }
    }


    /**
     * Stores the listener that onClick later casts; nothing here checks its type.
     */
    public void setOnAdjustmentPopupListener(AdjustmentListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; it only gives a type to the listener that onClick casts to
     * AdjustmentHandler.
     */
    public interface AdjustmentListener {

    }

}
