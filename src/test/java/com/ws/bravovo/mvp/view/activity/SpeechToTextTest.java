/*
 * Drives the screen that turns a stored recording into text, end to end through the app's own UI.
 * Each test starts signed in as a new user with a translation count of 0. It writes a WAV or other
 * file into the recording directory and a matching database row, then opens the screen by tapping
 * that row's convert button in the documents tab. With no content, the screen waits in play mode
 * until the server converts it. With content it opens straight on the text and its tools: edit,
 * copy, share, translate, font size and read-aloud. Results are checked on the views, in the
 * stored row and on system services such as the clipboard and audio manager.
 */
package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;

import org.junit.Before;
import org.junit.Test;

import java.nio.file.Files;
import java.time.Duration;

import app.misc.TimeUtils;
import app.presenter.BasePresenter;
import app.recording.RecordingDataManager;
import app.recording.db.RecordingDao;
import app.util.RecordingFileUtils;

/**
 * ToTextActivity on a recording: the server's conversion to text, playback, and the tools on the
 * text.
 */
public class SpeechToTextTest extends SpeechTestSupport {

    /**
     * Mirror the values of ToTextActivity.viewMode: play before any text exists, share while a
     * conversion runs, text once content is shown.
     */
    private static final int PLAY_MODE = 1;
    private static final int SHARE_MODE = 2;
    private static final int TEXT_MODE = 3;

    private final Application app = RuntimeEnvironment.getApplication();
    private RecordingDataManager model;
    private RecordingDao dao;
    /**
     * Static, so it keeps counting across the fresh instance JUnit makes for each test, and each
     * test signs in with its own number; the first gives "13900000001".
     */
    private static int users;

    @Before
    public void signIn() throws Exception {
        // Marks the agreement and guide as done so that opening main lands on the tabs directly.
        skipFirstStart();
        BasePresenter<?> presenter = (BasePresenter<?>) openMain().presenter;
        // The model and its DAO are kept so that recordings can be written and read back outside
        // the UI.
        model = presenter.model;
        dao = model.recordingDb.database.recordingDao();
        logIn(presenter, "1390000" + String.format("%04d", ++users));
        // Sets the translation count to 0 so that translation is free at the start; the limit test
        // later raises it to 500.
        counters(app, "{\"translation\":0}");
    }

    /** A recording in the documents list: its file in the recording directory and its row. */
    private RecordingFile recording(String fileName, byte[] data, String content) throws Exception {
        RecordingFile file = new RecordingFile();
        file.setUUID(RecordingFileUtils.generateUuid());
        file.setFileName(fileName);
        Files.write(RecordingFileUtils.createRecordingFile(file.getUUID(), RecordingFileUtils.getFileExtension(fileName)).toPath(), data);
        file.setFileSizeStr(RecordingFileUtils.formatFileSize(RecordingFileUtils.getFile(file)));
        // Treats the first 44 bytes as the WAV header and divides the rest by 32000 bytes per
        // second, so 32044 bytes gives 1.0 s; input shorter than 44 bytes, such as the 14 ASCII
        // bytes of the m4a test, gives a negative value.
        file.setVoiceDuration((data.length - 44) / 32000.0);
        file.setContent(content);
        // The row joins the model's current group so that it is listed in the documents tab the
        // screen is opened from.
        file.setGroupUUID(model.getGroupUuid());
        file.setGroupName(model.getGroupName());
        file.setCreateTime(TimeUtils.nowDotMinute());
        file.setModifyTime(TimeUtils.nowDotSecond());
        // The insert runs through offMain because Room refuses database work on the main thread.
        offMain(() -> {
            dao.insertFile(file);
            return null;
        });
        return file;
    }

    /** Opens the screen from the file's row in the documents tab. */
    private ToTextActivity open(RecordingFile file) {
        documentButton(file.getFileName(), R.id.btn_to_text).performClick();
        // Builds the screen from the intent the tap started, so it gets the same extras a user's
        // tap would pass.
        return build(ToTextActivity.class, started(ToTextActivity.class));
    }

    /**
     * Reads every row off the main thread and matches on UUID, so the check sees what the screen
     * wrote rather than the test's own object. A missing row fails the test with its UUID instead
     * of a null pointer.
     */
    private RecordingFile stored(RecordingFile file) throws Exception {
        for (RecordingFile row : offMain(dao::getAllFiles)) {
            if (row.getUUID().equals(file.getUUID())) {
                return row;
            }
        }
        throw new AssertionError("no row " + file.getUUID());
    }

    /**
     * Content is set before opening, so the screen skips conversion and starts in text mode with
     * the two lines as its text.
     */
    private ToTextActivity withText() throws Exception {
        ToTextActivity activity = open(recording("会议.wav", wav(300, 1000, 500), "第一句\n第二句"));
        assertEquals(TEXT_MODE, activity.viewMode);
        return activity;
    }

    @Test
    public void uploadsConvertsPollsAndStoresTheText() throws Exception {
        // No content, so the screen must convert it on the server.
        RecordingFile file = recording("采访.wav", wav(300, 1000, 500, 600, 300), null);
        ToTextActivity activity = open(file);
        await(() -> activity.viewMode == PLAY_MODE);
        assertEquals(View.VISIBLE, activity.binding.flgConvertToText.getVisibility());
        assertEquals(View.GONE, activity.binding.cardTranslation.getVisibility());

        activity.binding.flgConvertToText.performClick();
        // Share mode is the in-progress state, in which the speaker area shows "Transcribing,
        // please wait…".
        await(() -> activity.viewMode == SHARE_MODE);
        assertEquals(View.VISIBLE, activity.binding.layoutSpeaker.getVisibility());
        assertEquals("正在转写，请稍候…", ((TextView) activity.binding.layoutSpeaker.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, activity.binding.cardTranslation.getVisibility());
        // The screen polls the server until the text arrives and then moves to text mode.
        await(() -> activity.viewMode == TEXT_MODE);
        String text = activity.binding.tvContent.getText().toString();
        // The segment bounds are running sums of the wav arguments read as milliseconds: 300 gives
        // 0.3 s, 300+1000 gives 1.3 s, +500 gives 1.8 s and +600 gives 2.4 s.
        assertTrue(text, text.startsWith("第1段语音：0.3秒至1.3秒") && text.contains("\n第2段语音：1.8秒至2.4秒"));
        // The shown text must also be written back to the row, so reopening needs no new
        // conversion.
        assertEquals(text, stored(file).getContent());
    }

    @Test
    public void audioTheServerCannotReadOffersARetry() throws Exception {
        // These bytes are not audio, so the server cannot convert them.
        RecordingFile file = recording("旧录音.m4a", "not a wav file".getBytes("US-ASCII"), null);
        ToTextActivity activity = open(file);
        await(() -> activity.viewMode == PLAY_MODE);
        activity.binding.flgConvertToText.performClick();
        // Waiting for the loading dialog to show gives the request time to fail before the mode is
        // checked.
        await(() -> activity.loadingDialog != null && activity.loadingDialog.isShowing());
        // The screen stays in play mode with the convert button visible, and no content is stored,
        // so the user can try again.
        assertEquals(PLAY_MODE, activity.viewMode);
        assertEquals(View.VISIBLE, activity.binding.flgConvertToText.getVisibility());
        assertNull(stored(file).getContent());
    }

    @Test
    public void cancellingAConversionDeletesTheServerCopy() throws Exception {
        RecordingFile file = recording("取消.wav", wav(300, 1000, 500), null);
        ToTextActivity activity = open(file);
        await(() -> activity.viewMode == PLAY_MODE);
        activity.binding.flgConvertToText.performClick();
        await(() -> activity.viewMode == SHARE_MODE);
        // The delete button in share mode cancels the conversion and returns to play mode at once.
        activity.binding.fbtnDelete.performClick();
        assertEquals(PLAY_MODE, activity.viewMode);
        // The real sleep lets any poll already scheduled fall due, and idling the looper runs it.
        // Play mode and a null content afterwards show that polling stopped.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLAY_MODE, activity.viewMode);
        assertNull(stored(file).getContent());
        // Asking the server about the same UUID returns 404, which shows the uploaded copy was
        // removed.
        assertEquals(404, activity.presenter.model.httpHelper.apiService.convertToText(file.getUUID(), 0).blockingFirst().getCode());
    }

    @Test
    public void playsPausesSeeksAndSwitchesSpeakerAndEarpiece() throws Exception {
        ToTextActivity activity = withText();
        // The label reads 00:01 only once the player has loaded the file and reported its length.
        await(() -> "00:01".equals(activity.binding.tvDuration.getText().toString()));
        activity.binding.ibtnPlayback.performClick();
        // 3 after the first tap is the playing state; 4 after the second tap is paused.
        assertEquals(3, activity.playState);
        // Advances Robolectric's main-looper clock by 1.2 s so that the progress label updates
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("00:01", activity.binding.tvProgress.getText().toString());
        activity.binding.ibtnPlayback.performClick();
        assertEquals(4, activity.playState);

        // Drags the bar back to the start, the way a user's touch does, so the screen seeks and
        // the label reads 00:00.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(activity.binding.sbMedia).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(activity.binding.sbMedia);
        activity.binding.sbMedia.setProgress(0.0);
        seek.onStopTrackingTouch(activity.binding.sbMedia);
        assertEquals("00:00", activity.binding.tvProgress.getText().toString());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Playback starts on the loudspeaker; one tap moves it to the earpiece through
        // communication mode, and a second tap moves it back.
        assertTrue(audio.isSpeakerphoneOn());
        activity.binding.fbtnSpeaker.performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        activity.binding.fbtnSpeaker.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        destroy(activity);
        // Destroying the screen clears the player's source.
        assertNull(activity.player.getSource());
    }

    @Test
    public void translateCountsAFreeUseAndStoresTheTranslation() throws Exception {
        ToTextActivity activity = withText();
        // The count is read first so that the check does not depend on the starting value.
        int before = counters(app, null).get("translation").getAsInt();
        activity.binding.fbtnTranslate.performClick();
        await(() -> activity.binding.cardTranslation.getVisibility() == View.VISIBLE);
        // Each line of the text comes back prefixed with the language pair and ends with a
        // newline, the last line included.
        assertEquals("[zh→en] 第一句\n[zh→en] 第二句\n", activity.binding.tvTranslation.getText().toString());
        assertEquals("[zh→en] 第一句\n[zh→en] 第二句\n", stored(activity.recordingFile).getTranslate());
        // One translation adds exactly one to the user's free-use count.
        counted(app, "translation", before + 1);
    }

    @Test
    public void freeTranslationsAtTheLimitAskForVip() throws Exception {
        ToTextActivity activity = withText();
        // Raised after the screen opens, so the next tap sees the count at 500.
        counters(app, "{\"translation\":500}");
        activity.binding.fbtnTranslate.performClick();
        // At that count the tap opens the VIP screen instead of translating, and the row gets no
        // translation.
        started(VIPActivity.class);
        assertNull(stored(activity.recordingFile).getTranslate());
    }

    @Test
    public void editStoresTheNewText() throws Exception {
        ToTextActivity activity = withText();
        activity.binding.fbtnEdit.performClick();
        // Editing opens a choice dialog first; its first option opens a text field filled with the
        // current content.
        assertEquals(View.GONE, activity.editChoiceDialog.group.getVisibility());
        activity.editChoiceDialog.firstOptionButton.performClick();
        assertEquals("第一句\n第二句", activity.editTextDialog.inputField.getText().toString());
        activity.editTextDialog.inputField.setText("改写后的文字");
        activity.editTextDialog.confirmButton.performClick();
        await(() -> "改写后的文字".equals(activity.binding.tvContent.getText().toString()));
        // The confirmed edit replaces both the shown text and the stored content.
        assertEquals("改写后的文字", stored(activity.recordingFile).getContent());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        ToTextActivity activity = withText();
        activity.binding.fbtnCopy.performClick();
        // The copy dialog's first button puts the recognized text on the clipboard.
        activity.copyDialog.firstButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一句\n第二句", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsTheTextAsTxtOrTheAudio() throws Exception {
        ToTextActivity activity = withText();
        activity.binding.fbtnShare.performClick();
        // Sharing the original text writes it as a .txt file in the .Documents directory and sends
        // that file through a chooser.
        activity.exportDialog.originalButton.performClick();
        Intent send = started(intent -> Intent.ACTION_CHOOSER.equals(intent.getAction())).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI holds the recording's base name, percent-encoded, with .txt in place of .wav.
        assertTrue(uri.toString(), uri.toString().endsWith("/.Documents/%E4%BC%9A%E8%AE%AE.txt"));
        assertEquals("第一句\n第二句", new String(app.getContentResolver().openInputStream(uri).readAllBytes(), "UTF-8"));

        activity.binding.fbtnShare.performClick();
        activity.exportDialog.audioButton.performClick();
        send = started(intent -> Intent.ACTION_CHOOSER.equals(intent.getAction())).getParcelableExtra(Intent.EXTRA_INTENT);
        // The audio option sends the recording's own file URI rather than a copy.
        assertEquals(RecordingFileUtils.getFileUri(activity.recordingFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void fontSizeAppliesToTextAndTranslation() throws Exception {
        ToTextActivity activity = withText();
        activity.binding.fbtnTextSize.performClick();
        activity.textSizeDialog.smallButton.performClick();
        // The small size is 12 sp, converted to pixels with the test display's metrics, so the
        // check holds at any density.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, app.getResources().getDisplayMetrics());
        assertEquals(px, activity.binding.tvContent.getTextSize(), 0.01);
        // One choice changes the text and the translation together.
        assertEquals(px, activity.binding.tvTranslation.getTextSize(), 0.01);
    }

    @Test
    public void readAloudSpeaksTheText() throws Exception {
        ToTextActivity activity = withText();
        activity.binding.fbtnReadAloud.performClick();
        activity.readAloudDialog.recognizedButton.performClick();
        // The read-aloud option for the recognized text passes the whole content to
        // text-to-speech.
        assertEquals("第一句\n第二句", shadowOf(activity.textToSpeech).getLastSpokenText());
    }
}
