package contract;

import android.net.Uri;

import com.ws.bravovo.data.bean.RecordingFile;

import view.ToTextView;

/**
 * ToText2Activity's screen as ToTextPresenter sees it: each ToTextView call of the present
 * upload, conversion and translation flow reaches the screen's own callback.
 */
public interface ToText2View extends ToTextView {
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
    default void onConverting() {
        onRecognizing();
    }

    /** The upload is done and the text not yet asked for. */
    @Override
    default void onUploaded() {
        onRecognizeFailed();
    }

    /** The translation is stored on the recording. */
    @Override
    default void onTranslationSaved() {
        onTranslated();
    }

    /** The converted text is stored on the recording. */
    @Override
    default void onTextConverted() {
        onRecognizeSucceeded();
    }

    @Override
    default void onTextFileSaved(Uri uri) {
        onShareFile(uri);
    }

    /** The server's copy was deleted, so the conversion is cancelled. */
    @Override
    default void onConversionCancelled() {
        onRecognizeCancelled();
    }

    /** An edit was stored. */
    @Override
    default void onEditSaved() {
        reloadContent();
    }

    /** The server is still working on the file (208, or no text yet). */
    @Override
    default void onConversionPending() {
        onFileProcessing();
    }
}
