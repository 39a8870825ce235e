/*
 * setSoundFile takes the file's frame gains, finds their maximum once and asks for a redraw, so
 * onDraw only has to read the cached array and maximum. onDraw maps each pixel column to a span of
 * frames and draws a line centered on the view's middle. Nothing is drawn until a file with a
 * nonzero gain is set and the view has a width.
 */
package com.ws.bravovo.widget.audioclip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import soundfile.SoundFileLoader;

/**
 * The whole recording's waveform under the clip range: one vertical line per pixel column, its
 * height the loudest frame gain falling in that column, scaled to the loudest of the file.
 */
public class WaveformView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] frameGains = new int[0];
    private int maxGain;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
    }

    public void setSoundFile(SoundFileLoader soundFile) {
        frameGains = soundFile.getFrameGains();
        maxGain = 0;
        for (int gain : frameGains) {
            maxGain = Math.max(maxGain, gain);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // With no gains, a zero maximum or no width there is nothing to scale against, so the view
        // stays blank.
        if (frameGains.length == 0 || maxGain == 0 || width == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        for (int x = 0; x < width; x++) {
            // The long cast keeps x times the frame count from overflowing an int; with 250 gains
            // over 100 columns, column 0 takes frames 0 to 1 and column 1 frames 2 to 4.
            int from = (int) ((long) x * frameGains.length / width);
            // With fewer frames than columns the span would be empty, so it is widened to one
            // frame: 50 gains over 100 columns give columns 0 and 1 both frame 0.
            int to = Math.max(from + 1, (int) ((long) (x + 1) * frameGains.length / width));
            int gain = 0;
            for (int i = from; i < to && i < frameGains.length; i++) {
                gain = Math.max(gain, frameGains[i]);
            }
            // The loudest frame of the file reaches from the middle to the top and bottom edges.
            float half = centerY * gain / maxGain;
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
        }
    }
}
