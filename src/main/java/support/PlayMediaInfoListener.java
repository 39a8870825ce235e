package support;

import com.ws.bravovo.widget.popup.PlayPopup;
import com.ywl5320.wlmedia.enums.WlComplete;

/**
 * Drives the play popup from the player: a prepared file starts unless the popup waits for the
 * play button (state 1), and a finished file is followed by the next one the play mode chooses.
 */
public class PlayMediaInfoListener extends PopupMediaInfoListener {
    public final PlayPopup popup;

    public PlayMediaInfoListener(PlayPopup popup) {
        super(popup.player, popup.durationText, popup.seekBar, time -> PlayPopup.updateElapsedText(popup, time));
        this.popup = popup;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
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
}
