package support;

import com.ws.bravovo.widget.popup.RecyclePlayPopup;
import com.ywl5320.wlmedia.enums.WlComplete;

import app.misc.TimeUtils;
import ib.MediaInfoListener;

/**
 * Drives the recycle bin's player: a prepared file starts at once, time moves the bar, and a
 * finished file is followed by the next one in the bin.
 */
public class RecycleMediaInfoListener implements MediaInfoListener {
    public final RecyclePlayPopup popup;

    public RecycleMediaInfoListener(RecyclePlayPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onPrepared() {
        popup.durationText.setText(TimeUtils.formatSeconds(popup.player.getDuration()));
        RecyclePlayPopup.updateElapsedText(popup, 0);
        popup.seekBar.setProgress(0d);
        popup.updatePlayIcon(3);
        popup.player.start();
    }

    @Override
    public void onError(int code, String msg) {
        popup.updatePlayIcon(4);
    }

    @Override
    public void onComplete(WlComplete type, String msg) {
        popup.playAdjacent(4);
    }

    @Override
    public void onTimeInfo(double currentTime, double duration) {
        RecyclePlayPopup.updateElapsedText(popup, currentTime);
        popup.seekBar.setProgress(duration > 0 ? currentTime / duration : 0d);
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
