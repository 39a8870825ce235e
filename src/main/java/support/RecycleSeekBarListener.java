package support;

import com.ws.bravovo.widget.popup.RecyclePlayPopup;
import com.ywl5320.wlmedia.widget.WlSeekBar;

/**
 * Dragging the bar shows the time under the thumb; letting go seeks there.
 */
public class RecycleSeekBarListener implements WlSeekBar.a_2 {
    public final RecyclePlayPopup popup;

    public RecycleSeekBarListener(RecyclePlayPopup popup) {
        this.popup = popup;
    }

    @Override
    public void a(float progress) {
        RecyclePlayPopup.updateElapsedText(popup, progress * popup.player.getDuration());
    }

    @Override
    public void b(float progress) {
        popup.player.seek(progress * popup.player.getDuration());
    }

    @Override
    public void c(float progress) {
        popup.player.seekStart();
    }
}
