package presenter;

import java.io.File;
import java.util.List;

import app.presenter.RecordingSaver;

/**
 * Saves the dictation of RealToText2Activity as a recording: its PCM parts merged into a WAV, its
 * text and translation on the row.
 */
public class SaveResultFunction extends RecordingSaver {

    public SaveResultFunction(RealToText2Presenter presenter, String recordingName, List<File> files,
                              StringBuffer textBuffer, String translate) {
        super(presenter, recordingName, files, textBuffer, translate);
    }
}
