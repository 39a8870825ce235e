// Stand-in for wlmedia (not served): a seek bar whose progress is a fraction of the track (0 to 1).
package com.ywl5320.wlmedia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class WlSeekBar extends SeekBar {
    private static final int STEPS = 1000;

    /** a: the thumb moves, b: the user lets go, c: the user takes hold; each with the fraction. */
    public interface a_2 {
        void a(float progress);

        void b(float progress);

        void c(float progress);
    }

    private a_2 listener;

    public WlSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.a(progress / (float) STEPS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.c(getProgress() / (float) STEPS);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.b(getProgress() / (float) STEPS);
                }
            }
        });
    }

    public void setOnWlSeekBarChangeListener(a_2 listener) {
        this.listener = listener;
    }

    public void setProgress(double fraction) {
        setProgress((int) Math.round(Math.max(0, Math.min(1, fraction)) * STEPS));
    }
}
