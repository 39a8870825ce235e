// Stand-in for wlmedia (not served): a seek bar whose progress is a fraction of the track (0 to 1).
package com.ywl5320.wlmedia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class WlSeekBar extends SeekBar {
    private static final int STEPS = 1000;

    /**
     * onMove: the thumb moves, onEnd: the user lets go, onStart: the user takes hold; each with the
     * fraction.
     */
    public interface OnWlSeekBarChangeListener {
        void onMove(float progress);

        void onEnd(float progress);

        void onStart(float progress);
    }

    private OnWlSeekBarChangeListener listener;

    public WlSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onMove(progress / (float) STEPS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStart(getProgress() / (float) STEPS);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onEnd(getProgress() / (float) STEPS);
                }
            }
        });
    }

    public void setOnWlSeekBarChangeListener(OnWlSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(double fraction) {
        setProgress((int) Math.round(Math.max(0, Math.min(1, fraction)) * STEPS));
    }
}
