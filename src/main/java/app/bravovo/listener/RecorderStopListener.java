/*
 * Handles the confirm button of a MessageDialog on the recorder screen. It stops the WAV
 * recording, deletes the output file, and returns the screen to its ready state.
 */
package app.bravovo.listener;

import java.io.IOException;

import app.dialog.MessageDialog;
import audiorecorder.WavRecorder;

import com.ws.bravovo.mvp.view.activity.RecorderActivity;

public class RecorderStopListener implements MessageDialog.SecondClickListener {

    public final RecorderActivity activity;

    public RecorderStopListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The recorder field is cast to WavRecorder, so any other recorder type throws
        // ClassCastException here.
        try {
            if (false) {
                throw (IOException) null;
            }
            ((WavRecorder) activity.recorder).stopRecording();
            // The file is deleted only after stopRecording has returned.
            com.blankj.utilcode.util.FileUtils.delete(activity.outputFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.prepareRecording();
        // The wave update task is removed after prepareRecording, so no further wave updates are
        // posted.
        activity.handler.removeCallbacks(activity.waveUpdateTask);
        activity.updateButtons();
    }
}
