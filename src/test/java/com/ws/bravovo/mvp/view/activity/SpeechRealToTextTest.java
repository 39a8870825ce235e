/*
 * The real-time speech screen runs against a fake microphone that plays a 600 ms tone at the start
 * of every AudioRecord, which the recognizer turns into the syllable 啦. hear and await move the
 * main looper's clock, so recognition, the timer and the waveform only progress while they run.
 * The tests follow the screen's state number: 2 when ready, 3 while listening, 4 when paused, 5
 * once finishing starts and 6 after back is pressed mid-dictation. They also check what is left in
 * the temp recording folder, the Room database and the server's device counters, which setUp
 * resets before each test. dictated() hands the tool tests a paused screen that already has text.
 */
package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.PathUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.event.ToLoginEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.misc.RxBus;
import app.misc.TimeUtils;
import app.recording.db.RecordingDao;
import io.reactivex.disposables.Disposable;
import app.util.RecordingFileUtils;

/**
 * Real-time speech to text, opened from the documents tab's button: dictation, the free-use
 * counter, saving, and the tools on the transcript.
 */
public class SpeechRealToTextTest extends SpeechTestSupport {

    /**
     * The application supplies the device id that keys the server counters, and the clipboard and
     * resources the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The transcript timer redraws every 10 ms; a frame may move the clock by less than that.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        skipFirstStart();
        // Each new AudioRecord hears 600 ms of tone, i.e. 16 × 600 = 9,600 samples, so every start
        // or resume yields one syllable.
        microphone(600);
        // Both counters start at zero, so later counts can be checked as exact numbers.
        counters(app, "{\"realTimeAudioToText\":0,\"translation\":0}");
    }

    private RealToTextActivity open() {
        return openRealToText();
    }

    /** Starts dictation, waits for the tone's syllable, then pauses. */
    private RealToTextActivity dictated() {
        RealToTextActivity activity = open();
        activity.binding.startPauseButton.performClick();
        // hear keeps the microphone clock running until the screen is listening and has the
        // syllable; the second click pauses, and the enabled copy button marks that the pause is
        // complete.
        hear(() -> activity.state == 3 && activity.recognizedText.toString().contains("啦"));
        activity.binding.startPauseButton.performClick();
        await(() -> activity.binding.copyButton.isEnabled());
        return activity;
    }

    @Test
    public void dictationStartsPausesResumesWithTranscriptWaveAndTimer() {
        RealToTextActivity activity = open();
        assertTrue(activity.binding.startPauseButton.isEnabled());
        activity.binding.startPauseButton.performClick();
        await(() -> activity.state == 3);
        hear(() -> activity.binding.recognizedTextView.getText().toString().contains("啦"));
        assertFalse(activity.binding.waveView.amplitudes.isEmpty());
        // After two seconds of looper time the elapsed count must grow by 2000 ms, give or take
        // one 10 ms timer step.
        int elapsed = activity.elapsedMillis;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(elapsed + 2000, activity.elapsedMillis, 10);
        assertEquals(TimeUtils.formatDuration(activity.elapsedMillis), activity.binding.hintTextView.getText().toString());

        activity.binding.startPauseButton.performClick();
        assertEquals(4, activity.state);
        await(() -> activity.binding.copyButton.isEnabled());
        // While paused the timer text must not change over a further second.
        String timer = activity.binding.hintTextView.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(timer, activity.binding.hintTextView.getText().toString());

        activity.binding.startPauseButton.performClick();
        assertEquals(3, activity.state);
        // The -1 limit keeps trailing empty parts, so two syllables give three parts ("啦啦" splits
        // into three empty strings); the second syllable comes from the new AudioRecord opened on
        // resume.
        hear(() -> activity.recognizedText.toString().split("啦", -1).length == 3);
        // Each session, the first start and the resume, leaves its own temp file.
        assertEquals(2, new File(RecordingFileUtils.tempFilePath()).list().length);
    }

    @Test
    public void stopSavesTranscriptAndMergedWavAsRecording() throws Exception {
        RealToTextActivity activity = open();
        // The DAO comes from the presenter's own database, so the test reads what the app wrote.
        RecordingDao dao = activity.presenter.model.recordingDb.database.recordingDao();
        activity.binding.startPauseButton.performClick();
        hear(() -> activity.recognizedText.toString().contains("啦"));
        activity.binding.finishButton.performClick();
        // State 5 is set at the click itself, before saving finishes.
        assertEquals(5, activity.state);
        await(activity::isFinishing);

        // Room rejects queries on the main thread, so the read runs on another thread.
        List<RecordingFile> files = offMain(dao::getAllFiles);
        assertEquals(1, files.size());
        RecordingFile saved = files.get(0);
        assertEquals(activity.fileTitle + ".wav", saved.getFileName());
        assertTrue(saved.getContent().contains("啦"));
        // The header checks follow the 44-byte PCM WAV layout: RIFF size at offset 4, sample rate
        // at 24, data size at 40.
        byte[] wav = Files.readAllBytes(RecordingFileUtils.getFile(saved).toPath());
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(wav.length - 8, littleEndian(wav, 4));
        assertEquals(16000, littleEndian(wav, 24));
        assertEquals(wav.length - 44, littleEndian(wav, 40));
        // Duration is data bytes over 32,000 bytes per second (16,000 samples × 2 bytes); for
        // example 32,000 data bytes give 1.0 s, and with at least the 600 ms tone it must exceed
        // 0.6 s.
        assertEquals((wav.length - 44) / 32000.0, saved.getVoiceDuration(), 0.001);
        assertTrue(saved.getVoiceDuration() > 0.6);
        // Merging into the saved WAV removes the temp files, and the documents list then shows the
        // new row with its to-text button.
        assertFalse(new File(RecordingFileUtils.tempFilePath()).exists());
        assertTrue(documentButton(saved.getFileName(), R.id.btn_to_text) != null);
    }

    @Test
    public void recognizerErrorsPauseAndFinishingStillSaves() throws Exception {
        RealToTextActivity activity = dictated();
        RecordingDao dao = activity.presenter.model.recordingDb.database.recordingDao();
        // From here every new AudioRecord read fails, so resuming makes the recognizer report an
        // error and the screen falls back to paused (4).
        failingMicrophone();
        activity.binding.startPauseButton.performClick();
        hear(() -> activity.state == 4);

        activity.binding.startPauseButton.performClick();
        // The new session's error comes once finishing has begun.
        Thread.sleep(500);
        activity.binding.finishButton.performClick();
        await(activity::isFinishing);
        // The text heard before the errors is still saved.
        assertTrue(offMain(dao::getAllFiles).get(0).getContent().contains("啦"));
    }

    @Test
    public void freeUsesAreCountedAndTheLimitAsksForLoginThenVip() throws Exception {
        RealToTextActivity activity = open();
        activity.binding.startPauseButton.performClick();
        await(() -> activity.state == 3);
        // Starting to listen counts one use at the server; the app sends it without waiting, so
        // counted polls for it.
        counted(app, "realTimeAudioToText", 1);
        activity.binding.startPauseButton.performClick();

        // At 500 uses, a start is refused: an anonymous user is asked to log in and a logged-in
        // user is sent to the VIP screen.
        counters(app, "{\"realTimeAudioToText\":500}");
        List<Object> loginAsked = new ArrayList<>();
        // Login requests go over the RxBus; the subscription is disposed right away so later
        // screens do not feed this list.
        Disposable subscription = RxBus.Holder.INSTANCE.ofType(ToLoginEvent.class).subscribe(loginAsked::add);
        RealToTextActivity anonymous = open();
        anonymous.binding.startPauseButton.performClick();
        await(() -> !loginAsked.isEmpty());
        subscription.dispose();
        // A refused start leaves the screen ready (2) instead of listening.
        assertEquals(2, anonymous.state);

        RealToTextActivity member = open();
        logIn(member.presenter, "13800000071");
        member.binding.startPauseButton.performClick();
        started(VIPActivity.class);
        assertEquals(2, member.state);
        // A refused start leaves the server's count unchanged.
        assertEquals(500, counters(app, null).get("realTimeAudioToText").getAsInt());
    }

    @Test
    public void translateShowsTheTranslationUnderTheOriginal() throws Exception {
        RealToTextActivity activity = dictated();
        // The translation count is read before the click so that exactly one added use can be
        // checked.
        int before = counters(app, null).get("translation").getAsInt();
        activity.binding.translateButton.performClick();
        await(() -> activity.binding.relativeLayout.getVisibility() == View.VISIBLE);
        // The expected translation names the language pair and ends with a newline.
        assertEquals("[zh→en] 啦\n", activity.binding.translatedTextView.getText().toString());
        counted(app, "translation", before + 1);
    }

    @Test
    public void editReplacesOriginalAndTranslation() {
        RealToTextActivity activity = dictated();
        // Setting a translation directly makes the edit choice offer both the original and the
        // translation.
        activity.translatedText = "old";
        activity.binding.saveButton.performClick();
        assertEquals(View.VISIBLE, activity.editChoiceDialog.group.getVisibility());
        activity.editChoiceDialog.firstOptionButton.performClick();
        // The edit dialog opens filled with the current original text.
        assertEquals(activity.recognizedText.toString(), activity.editDialog.inputField.getText().toString());
        activity.editDialog.inputField.setText("改过的原文");
        activity.editDialog.confirmButton.performClick();
        assertEquals("改过的原文", activity.recognizedText.toString());
        assertEquals("改过的原文", activity.binding.recognizedTextView.getText().toString());

        activity.binding.saveButton.performClick();
        activity.editChoiceDialog.secondOptionButton.performClick();
        activity.editDialog.inputField.setText("edited");
        activity.editDialog.confirmButton.performClick();
        assertEquals("edited", activity.translatedText);
        assertEquals("edited", activity.binding.translatedTextView.getText().toString());
    }

    @Test
    public void copyPutsOriginalBothOrTranslationOnTheClipboard() {
        RealToTextActivity activity = dictated();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.binding.copyButton.performClick();
        // With no translation the copy dialog hides its first group, and its first button copies
        // only the original.
        assertEquals(View.GONE, activity.copyDialog.firstGroup.getVisibility());
        activity.copyDialog.firstButton.performClick();
        assertEquals(activity.recognizedText.toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.translatedText = "la";
        activity.binding.copyButton.performClick();
        assertEquals("复制原文和译文", activity.copyDialog.secondButton.getText().toString());
        activity.copyDialog.secondButton.performClick();
        // The combined copy is the original, a newline, then the translation.
        assertEquals(activity.recognizedText + "\nla", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.binding.copyButton.performClick();
        assertEquals("复制译文", activity.copyDialog.thirdButton.getText().toString());
        activity.copyDialog.thirdButton.performClick();
        assertEquals("la", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsTheTextAsATxtFile() throws Exception {
        RealToTextActivity activity = dictated();
        // The record button opens the share dialog, and its original option shares the text as a
        // file.
        activity.binding.recordButton.performClick();
        activity.shareDialog.originalButton.performClick();
        // The chooser wraps an ACTION_SEND intent whose stream Uri points to a .txt file.
        Intent chooser = started(intent -> Intent.ACTION_CHOOSER.equals(intent.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().endsWith(".txt"));
        // The shared file lies in the internal files ".Documents" folder, named after fileTitle,
        // and holds the transcript as UTF-8.
        File txt = new File(PathUtils.getInternalAppFilesPath() + "/.Documents", activity.fileTitle + ".txt");
        assertEquals(activity.recognizedText.toString(), new String(Files.readAllBytes(txt.toPath()), "UTF-8"));
    }

    @Test
    public void readAloudSpeaksTheChosenText() {
        RealToTextActivity activity = dictated();
        activity.binding.playButton.performClick();
        activity.readAloudDialog.recognizedButton.performClick();
        // The shadow text-to-speech engine records the last text spoken.
        assertEquals(activity.recognizedText.toString(), shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void fontSizeAppliesToBothTexts() {
        RealToTextActivity activity = dictated();
        activity.binding.shareButton.performClick();
        activity.textSizeDialog.largeButton.performClick();
        // The large option is 18 sp; it is converted to pixels because getTextSize returns pixels.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, app.getResources().getDisplayMetrics());
        assertEquals(px, activity.binding.recognizedTextView.getTextSize(), 0.01);
        assertEquals(px, activity.binding.translatedTextView.getTextSize(), 0.01);
    }

    @Test
    public void backWhileListeningOffersToDiscardAndDiscardKeepsNothing() throws Exception {
        RealToTextActivity activity = open();
        RecordingDao dao = activity.presenter.model.recordingDb.database.recordingDao();
        activity.binding.startPauseButton.performClick();
        hear(() -> activity.recognizedText.toString().contains("啦"));
        // Back while listening moves to state 6 and shows a stop-confirm dialog once it is ready.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(6, activity.state);
        await(() -> activity.stopConfirmDialog != null && activity.stopConfirmDialog.isShowing());
        // The first button discards: the screen finishes, the temp recording is deleted and the
        // database stays empty.
        activity.stopConfirmDialog.firstButton.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(new File(RecordingFileUtils.tempFilePath()).exists());
        assertTrue(offMain(dao::getAllFiles).isEmpty());
    }
}
