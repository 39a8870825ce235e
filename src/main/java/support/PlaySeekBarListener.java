/*
 * Converts seek bar positions into player times for PlayPopup and RecyclePlayPopup. Progress is a
 * fraction of the track, multiplied by the player's duration.
 */
package support;

import com.ws.bravovo.widget.popup.PlayPopup;
import com.ws.bravovo.widget.popup.RecyclePlayPopup;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.widget.WlSeekBar;

import java.util.function.DoubleConsumer;

/**
 * Dragging the bar of PlayPopup or RecyclePlayPopup shows the time under the thumb; letting go
 * seeks there.
 */
public class PlaySeekBarListener implements WlSeekBar.OnWlSeekBarChangeListener {
    public final WlMedia player;
    public final DoubleConsumer elapsed;

    public PlaySeekBarListener(PlayPopup popup) {
        this(popup.player, time -> PlayPopup.updateElapsedText(popup, time));
    }

    public PlaySeekBarListener(RecyclePlayPopup popup) {
        this(popup.player, time -> RecyclePlayPopup.updateElapsedText(popup, time));
    }

    /**
     * The shared constructor; the popup constructors only choose which popup's elapsed-text
     * updater receives the time.
     */
    public PlaySeekBarListener(WlMedia player, DoubleConsumer elapsed) {
        this.player = player;
        this.elapsed = elapsed;
    }

    @Override
    public void onMove(float progress) {
        // Only the text follows the drag. For example, 0.25 of a 200 s track shows 50 s, but
        // nothing seeks yet.
        elapsed.accept(progress * player.getDuration());
    }

    @Override
    public void onEnd(float progress) {
        player.seek(progress * player.getDuration());
    }

    @Override
    public void onStart(float progress) {
        // seekStart is called when the drag begins; the seek itself waits for onEnd.
        player.seekStart();
    }
}
