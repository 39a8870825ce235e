package support;

import com.ws.bravovo.widget.popup.RecyclePlayPopup;
import com.ywl5320.wlmedia.enums.WlComplete;

/**
 * Drives the recycle bin's player: a prepared file starts at once, and a finished file is followed
 * by the next one in the bin.
 */
public class RecycleMediaInfoListener extends PopupMediaInfoListener {
    public final RecyclePlayPopup popup;

    public RecycleMediaInfoListener(RecyclePlayPopup popup) {
        super(popup.player, popup.durationText, popup.seekBar, time -> RecyclePlayPopup.updateElapsedText(popup, time));
        this.popup = popup;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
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
}
