/*
 * Routes ShareDialog choices to the presenter's saveTextFile under the activity's fileTitle. The
 * choices save the recognized text, the translation, or both joined by a newline. The empty case
 * shows the activity's empty dialog instead.
 */
package app.bravovo.listener;

import app.dialog.ShareDialog;

import com.ws.bravovo.mvp.view.activity.RealToTextActivity;

public class SaveShareListener implements ShareDialog.ShareListener {

    public final RealToTextActivity activity;

    public SaveShareListener(RealToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareTranslated() {
        activity.presenter.saveTextFile(activity.fileTitle, activity.translatedText);
    }

    @Override
    public void onShowEmptyDialog() {
        activity.showEmptyDialog();
    }

    @Override
    public void onShareBoth() {
        // A null translation becomes the text "null" after the newline in this combined string.
        String allText = activity.recognizedText.toString() + "\n" + activity.translatedText;
        activity.presenter.saveTextFile(activity.fileTitle, allText);
    }

    @Override
    public void onShareOriginal() {
        activity.presenter.saveTextFile(activity.fileTitle, activity.recognizedText.toString());
    }
}
