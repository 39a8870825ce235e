package support;

import com.ws.bravovo.widget.popup.PlayPopup;
import com.ywl5320.wlmedia.enums.WlComplete;

import app.misc.TimeUtils;
import ib.MediaInfoListener;

/**
 * Drives the play popup from the player: a prepared file starts unless the popup waits for the
 * play button (state 1), time moves the bar, and a finished file is followed by the next one the
 * play mode chooses.
 */
public class PlayMediaInfoListener implements MediaInfoListener {
    public final PlayPopup popup;

    public PlayMediaInfoListener(PlayPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onPrepared() {
        popup.durationText.setText(TimeUtils.formatSeconds(popup.player.getDuration()));
        PlayPopup.updateElapsedText(popup, 0);
        popup.seekBar.setProgress(0d);
        if (popup.playState != 1) {
            popup.updatePlayIcon(3);
            popup.player.start();
        }
    }

    @Override
    public void onError(int code, String msg) {
        popup.updatePlayIcon(1);
    }

    /**
     * Mode 1 picks another file at random, 2 the next one (the last wraps to the first), 3 the
     * same file again.
     */
    @Override
    public void onComplete(WlComplete type, String msg) {
        int size = popup.playlist.size();
        int current = popup.playlist.indexOf(popup.currentFile);
        if (popup.playMode == 1 && size > 1) {
            popup.currentFile = popup.playlist.get(popup.pickRandomIndex(size, current));
        } else if (popup.playMode == 2 && size > 0) {
            popup.currentFile = popup.playlist.get(current + 1 < size ? current + 1 : 0);
        }
        popup.player.stop();
        popup.preparePlayback();
    }

    @Override
    public void onTimeInfo(double currentTime, double duration) {
        PlayPopup.updateElapsedText(popup, currentTime);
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
