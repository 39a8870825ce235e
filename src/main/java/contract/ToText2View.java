package contract;

import android.net.Uri;

import com.ws.bravovo.data.bean.RecordingFile;

import view.ShareView;

/**
 * ToText2Activity's screen as ToTextPresenter sees it: each ShareView call of the present
 * upload, conversion and translation flow reaches the screen's own callback.
 */
public interface ToText2View extends ShareView {
    void reloadContent();

    void onRecognizing();

    void onRecognizeCancelled();

    void onRecognizeSucceeded();

    void onRecognizeFailed();

    void onTranslated();

    void onShareFile(Uri fileUri);

    void onFileProcessing();

    void onFileUpdated(RecordingFile recordingFile);

    /** The server is converting (204): the page shows recognition in progress. */
    @Override
    default void onShareStart() {
        onRecognizing();
    }

    /** The upload is done and the text not yet asked for. */
    @Override
    default void onShareCancel() {
        onRecognizeFailed();
    }

    /** The translation is stored on the recording. */
    @Override
    default void onShareDone() {
        onTranslated();
    }

    /** The converted text is stored on the recording. */
    @Override
    default void onShareFailed() {
        onRecognizeSucceeded();
    }

    @Override
    default void onUri(Uri uri) {
        onShareFile(uri);
    }

    /** The server's copy was deleted, so the conversion is cancelled. */
    @Override
    default void onClose() {
        onRecognizeCancelled();
    }

    /** An edit was stored. */
    @Override
    default void onBack() {
        reloadContent();
    }

    /** The server is still working on the file (208, or no text yet). */
    @Override
    default void onRetry() {
        onFileProcessing();
    }
}
