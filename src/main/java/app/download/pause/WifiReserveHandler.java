/*
 * Handles both answers to a pause dialog for one download task. onConfirm looks up the
 * DownloadInfo for taskId, sets pause_reserve_on_wifi to 3 in it, saves it through DownloadManager
 * and reports a confirm event. onCancel calls t0() on that DownloadInfo and reports a cancel
 * event. Both answers first clear the shared PauseState.pendingRequest and end by passing action
 * to the listener's onFinish, so the caller hears of either choice.
 */
package app.download.pause;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import app.download.callback.PauseCallback;
import app.download.dialog.PauseListener;
import app.download.event.EventReporter;
import app.download.manager.DownloadManager;
import app.download.state.PauseState;
import app.recording.room.DownloadTaskModel;

public final class WifiReserveHandler implements PauseListener {
    public final DownloadTaskModel action;
    /**
     * Must be a PauseInterceptor.ResultCallback, because both answers cast it to one to call
     * onFinish.
     */
    public final PauseCallback listener;
    public final int taskId;

    public WifiReserveHandler(int taskId, DownloadTaskModel action, PauseCallback listener) {
        this.taskId = taskId;
        this.action = action;
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        PauseState.pendingRequest = null;
        DownloadInfo downloadInfo = com.ss.android.socialbase.downloader.downloader.a_2.o(GlobalContext.get()).c(taskId);
        if (downloadInfo != null) {
            downloadInfo.i();
            try {
                // An exception from setting the flag or from z0() is caught and dropped, so the
                // info is still saved and the confirm event still sent.
                downloadInfo.K0.put("pause_reserve_on_wifi", 3);
                downloadInfo.z0();
            } catch (Exception e) {
            }
            // Saving and the confirm event happen only when a DownloadInfo exists for taskId, but
            // onFinish runs either way.
            DownloadManager.getInstance().updateDownloadInfo(downloadInfo);
            EventReporter.Holder.INSTANCE.sendEvent(null, "pause_reserve_wifi_confirm", null, action);
        }
        ((PauseInterceptor.ResultCallback) listener).onFinish(action);
    }

    @Override
    public void onCancel() {
        PauseState.pendingRequest = null;
        DownloadInfo downloadInfo = com.ss.android.socialbase.downloader.downloader.a_2.o(GlobalContext.get()).c(taskId);
        if (downloadInfo != null) {
            downloadInfo.t0();
        }
        // Unlike onConfirm, the cancel event is sent even when no DownloadInfo is found for
        // taskId.
        EventReporter.Holder.INSTANCE.sendEvent(null, "pause_reserve_wifi_cancel", null, action);
        ((PauseInterceptor.ResultCallback) listener).onFinish(action);
    }
}
