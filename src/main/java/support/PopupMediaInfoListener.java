package support;

import android.widget.TextView;

import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.widget.WlSeekBar;

import java.util.function.DoubleConsumer;

import app.misc.TimeUtils;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;

/**
 * What PlayPopup and RecyclePlayPopup both do with their player's news: a prepared file shows its
 * length from the start, and time moves the elapsed text and the bar. Starting, errors and what
 * follows a finished file are each popup's own.
 */
public abstract class PopupMediaInfoListener implements WlOnMediaInfoListener {
    public final WlMedia player;
    public final TextView durationText;
    public final WlSeekBar seekBar;
    public final DoubleConsumer elapsed;

    public PopupMediaInfoListener(WlMedia player, TextView durationText, WlSeekBar seekBar, DoubleConsumer elapsed) {
        this.player = player;
        this.durationText = durationText;
        this.seekBar = seekBar;
        this.elapsed = elapsed;
    }

    @Override
    public void onPrepared() {
        durationText.setText(TimeUtils.formatSeconds(player.getDuration()));
        elapsed.accept(0);
        seekBar.setProgress(0d);
    }

    @Override
    public void onTimeInfo(double currentTime, double duration) {
        elapsed.accept(currentTime);
        seekBar.setProgress(duration > 0 ? currentTime / duration : 0d);
    }

    @Override
    public void onSeekFinish() {
    }

    @Override
    public void onLoopPlay(int loop) {
    }

    @Override
    public void onLoad(boolean load) {
    }

    @Override
    public void onPause(boolean pause) {
    }

    @Override
    public byte[] onPcmData(byte[] pcmData) {
        return pcmData;
    }

    @Override
    public byte[] onResampleData(int size) {
        return null;
    }
}
