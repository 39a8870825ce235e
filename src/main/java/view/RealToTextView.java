package view;

import android.net.Uri;

/**
 * RealToText2Activity's screen as TranslationPresenter sees it: each UriView call reaches the
 * screen's own callback.
 */
public interface RealToTextView extends UriView {
    void onTextReceived(String data);

    void shareFile(Uri uri);

    void onSaved();

    @Override
    default void onUri(Uri uri) {
        shareFile(uri);
    }

    @Override
    default void onText(String text) {
        onTextReceived(text);
    }

    /** The recording and its text were saved. */
    @Override
    default void onNavigateBack() {
        onSaved();
    }
}
