/*
 * Exercises ToText2Activity, RealToText2Activity and TranslationActivity, each built from its own
 * intent, on top of the helpers of SpeechTestSupport. recording() stores a recording the way the
 * app does: it writes a WAV into the recording directory, then saves the row through the data
 * manager off the main thread. The matching intent carries that row as a parcelable extra. The
 * conversion, dictation and translation results are checked against the screen, the stored row,
 * the clipboard, the shared stream and the spoken text. The dictation tests pause the
 * Choreographer and push the main looper's clock themselves through awaitTicking.
 */
package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.ws.bravovo.App;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.presenter.BasePresenter;
import app.recording.RecordingDataManager;
import app.util.RecordingFileUtils;

/**
 * The screens from another version, each started by its intent with a recording the test stores
 * as the app does: ToText2Activity, RealToText2Activity and TranslationActivity.
 */
public class OtherVersionScreensTest extends SpeechTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    private RecordingDataManager model;

    @Before
    public void setUp() throws Exception {
        skipFirstStart();
        // The same data manager the screens get from the app's component, so rows saved here are
        // the ones the screens load.
        model = ((App) app).component.dataManagerProvider.get();
        // Starts the realTimeAudioToText and translation counts at 0, which the later counted
        // checks compare against.
        counters(app, "{\"realTimeAudioToText\":0,\"translation\":0}");
    }

    /** A recording as the app keeps it: its WAV in the recording directory and its row. */
    private RecordingFile recording(String fileName, String content) throws Exception {
        RecordingFile file = new RecordingFile();
        file.setUUID(RecordingFileUtils.generateUuid());
        file.setFileName(fileName);
        // The duration below treats the bytes after the 44-byte header as lasting one second per
        // 32000 bytes.
        byte[] data = wav(300, 1000, 500);
        Files.write(RecordingFileUtils.createRecordingFile(file.getUUID(), ".wav").toPath(), data);
        file.setFileSizeStr(RecordingFileUtils.formatFileSize(RecordingFileUtils.getFile(file)));
        file.setVoiceDuration((data.length - 44) / 32000.0);
        file.setContent(content);
        // Saving runs through offMain because the database is not read or written on the main
        // thread.
        offMain(() -> {
            model.saveRecording(file);
            return null;
        });
        return file;
    }

    private RecordingFile stored(RecordingFile file) throws Exception {
        // Reads every row off the main thread and picks the one with the same UUID, so the test
        // sees what was really stored, not its own object.
        for (RecordingFile row : offMain(() -> model.recordingDb.database.recordingDao().getAllFiles())) {
            if (row.getUUID().equals(file.getUUID())) {
                return row;
            }
        }
        // A missing row fails the test at once instead of returning null to the caller.
        throw new AssertionError("no row " + file.getUUID());
    }

    private Intent intent(Class<?> screen, RecordingFile file) {
        Bundle bundle = new Bundle();
        // The screens read the recording from this key.
        bundle.putParcelable("EXTRA_RECORDING_FILE", file);
        return new Intent(app, screen).putExtras(bundle);
    }

    private String chosenText() throws Exception {
        // Finds the chooser intent the share started, then takes the send intent wrapped inside it
        // and the stream Uri that intent carries.
        Intent send = started(intent -> Intent.ACTION_CHOOSER.equals(intent.getAction())).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared text is read back through the content resolver and decoded as UTF-8, so it
        // can be compared with the Chinese text shown on screen.
        return new String(app.getContentResolver().openInputStream(uri).readAllBytes(), "UTF-8");
    }

    /**
     * For the dictation screen, whose clock redraws every 10 ms: frames do not move the clock on
     * their own, so each round moves it by 20 ms.
     */
    private static void awaitTicking(BooleanSupplier condition) {
        await(() -> {
            // Each check first advances the paused main looper by 20 ms, so timers due in that
            // span run before the condition is read again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private float sp(float size) {
        // Converts sp to pixels with the display metrics, since TextView.getTextSize reports
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }

    @Test
    public void toText2ConvertsPlaysTranslatesEditsSharesReadsAndDeletes() throws Exception {
        // The server converts the recordings of a signed-in user.
        logIn(new BasePresenter<>(model), "13900000101");
        RecordingFile file = recording("采访.wav", null);
        ToText2Activity activity = build(ToText2Activity.class, intent(ToText2Activity.class, file));
        await(() -> activity.pageState == 1);
        activity.binding.btnRecognize.performClick();
        await(() -> activity.pageState == 3);
        String text = activity.binding.tvContent.getText().toString();
        // The recognised text starts with its first segment's start and end times, 0.3 s to 1.3 s,
        // and the same text is written to the stored row.
        assertTrue(text, text.startsWith("第1段语音：0.3秒至1.3秒"));
        assertEquals(text, stored(file).getContent());

        // Playing is only tried once the player has loaded the file and shows its duration.
        await(() -> "00:01".equals(activity.binding.tvDuration.getText().toString()));
        activity.binding.btnPlay.performClick();
        // One click gives play state 3 and a second click state 4, so the button toggles between
        // these two values.
        assertEquals(3, activity.playState);
        activity.binding.btnPlay.performClick();
        assertEquals(4, activity.playState);

        activity.binding.btnTranslate.performClick();
        await(() -> activity.binding.layoutTranslation.getVisibility() == View.VISIBLE);
        // The translation is the recognised text with a language-pair prefix and a trailing
        // newline, and it raises the translation count by one.
        assertEquals("[zh→en] " + text + "\n", activity.binding.tvTranslation.getText().toString());
        counted(app, "translation", 1);

        activity.binding.btnEdit.performClick();
        // The edit choice dialog shows its translation item once a translation exists.
        assertEquals(View.VISIBLE, activity.editChoiceDialog.translateItem.getVisibility());
        activity.editChoiceDialog.firstOptionButton.performClick();
        assertEquals(text, activity.editDialog.editText.getText().toString());
        activity.editDialog.editText.setText("改写后的文字");
        activity.editDialog.confirmButton.performClick();
        await(() -> "改写后的文字".equals(activity.binding.tvContent.getText().toString()));
        assertEquals("改写后的文字", stored(file).getContent());

        activity.binding.btnCopy.performClick();
        activity.optionsDialog.firstButton.performClick();
        assertEquals("改写后的文字", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.binding.btnShare.performClick();
        activity.shareDialog.originalButton.performClick();
        assertEquals("改写后的文字", chosenText());
        activity.binding.btnTextSize.performClick();
        activity.textSizeDialog.largeButton.performClick();
        // The large size sets the content to 18 sp, compared in pixels within 0.01.
        assertEquals(sp(18), activity.binding.tvContent.getTextSize(), 0.01);
        activity.binding.btnReadAloud.performClick();
        activity.readAloudDialog.recognizedButton.performClick();
        // Reading aloud the recognised text passes the edited text to the text-to-speech engine.
        assertEquals("改写后的文字", shadowOf(activity.tts).getLastSpokenText());

        activity.binding.layoutDelete.performClick();
        activity.messageDialog.secondButton.performClick();
        await(activity::isFinishing);
        // Deleting from this screen marks the row as recycled, not removed, and the screen
        // finishes.
        assertTrue(stored(file).isRecycle());
    }

    @Test
    public void toText2LetsGoOfItsAudioWhenTheSystemEndsIt() throws Exception {
        RecordingFile file = recording("会议.wav", "你好");
        ToText2Activity activity = build(ToText2Activity.class, intent(ToText2Activity.class, file));
        await(() -> "00:01".equals(activity.binding.tvDuration.getText().toString()));
        destroy(activity);
        // Destroying the screen after its audio loaded leaves the media player with no source.
        assertNull(activity.mediaPlayer.getSource());
    }

    /** RealToText2Activity started by its intent, recording until the tone's syllable is heard. */
    private RealToText2Activity dictating() {
        // Pausing the Choreographer stops frames from moving the clock, so only awaitTicking
        // advances time during dictation.
        ShadowChoreographer.setPaused(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        microphone(600);
        RealToText2Activity activity = build(RealToText2Activity.class, new Intent(app, RealToText2Activity.class));
        awaitTicking(() -> activity.pageState == 2);
        activity.binding.btnRecord.performClick();
        // Dictation counts as started only when page state 3 is reached and the result holds the
        // expected syllable.
        awaitTicking(() -> activity.pageState == 3 && activity.resultBuffer.toString().contains("啦"));
        return activity;
    }

    @Test
    public void realToText2DictatesTranslatesEditsSharesAndSaves() throws Exception {
        RealToText2Activity activity = dictating();
        counted(app, "realTimeAudioToText", 1);
        activity.binding.btnRecord.performClick();
        // A second record click stops dictation and gives page state 4.
        assertEquals(4, activity.pageState);
        // Copy becomes enabled once the screen has finished handling the stopped session.
        awaitTicking(() -> activity.binding.btnCopy.isEnabled());

        activity.binding.btnTranslate.performClick();
        awaitTicking(() -> activity.binding.layoutTranslation.getVisibility() == View.VISIBLE);
        // The translated result starts with the en prefix followed by the dictated text.
        assertTrue(activity.resultText, activity.resultText.startsWith("[zh→en] 啦"));

        activity.binding.btnEdit.performClick();
        activity.editChoiceDialog.firstOptionButton.performClick();
        activity.editDialog.editText.setText("改过的原文");
        activity.editDialog.confirmButton.performClick();
        assertEquals("改过的原文", activity.binding.tvResult.getText().toString());
        activity.binding.btnCopy.performClick();
        activity.copyDialog.firstButton.performClick();
        assertEquals("改过的原文", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.binding.btnShare.performClick();
        activity.shareDialog.originalButton.performClick();
        // The share is started on a later looper turn, so the clock is moved on until an activity
        // start appears.
        awaitTicking(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("改过的原文", chosenText());
        activity.binding.btnTextSize.performClick();
        activity.textSizeDialog.smallButton.performClick();
        assertEquals(sp(12), activity.binding.tvResult.getTextSize(), 0.01);

        activity.binding.btnComplete.performClick();
        awaitTicking(activity::isFinishing);
        // This test stores no recording of its own, so the first row read is the one completing
        // saved.
        RecordingFile saved = offMain(() -> model.recordingDb.database.recordingDao().getAllFiles()).get(0);
        // The saved file name is the screen's initial text plus ".wav", with the edited text as
        // content and the translation stored alongside.
        assertEquals(activity.initialText + ".wav", saved.getFileName());
        assertEquals("改过的原文", saved.getContent());
        assertEquals(activity.resultText, saved.getTranslate());
        // The audio file must hold more than the 44-byte header plus 16000 bytes.
        assertTrue(RecordingFileUtils.getFile(saved).length() > 44 + 32000 / 2);
    }

    @Test
    public void realToText2RecognizerErrorsStopAndCompleteStillSaves() throws Exception {
        RealToText2Activity activity = dictating();
        failingMicrophone();
        // The failing microphone ends the first session and the screen falls back to page state 4
        // on its own.
        awaitTicking(() -> activity.pageState == 4);

        activity.binding.btnRecord.performClick();
        // The new session's error comes once completing has begun.
        Thread.sleep(500);
        activity.binding.btnComplete.performClick();
        awaitTicking(activity::isFinishing);
        // Text recognised before the errors is still saved as the row's content.
        assertTrue(offMain(() -> model.recordingDb.database.recordingDao().getAllFiles()).get(0).getContent().contains("啦"));
    }

    @Test
    public void translationTranslatesInTheChosenLanguageCopiesAndSaves() throws Exception {
        RecordingFile file = recording("会议.wav", "你好\n世界");
        TranslationActivity activity = build(TranslationActivity.class, intent(TranslationActivity.class, file));
        // The screen opens with the recording's content in its input and English as the target
        // language.
        assertEquals("你好\n世界", activity.binding.contentInput.getText().toString());
        assertEquals("英语", activity.binding.toLanguageButton.getText().toString());
        activity.binding.translateButton.performClick();
        // Each line is translated separately: the two-line content comes back as two prefixed
        // lines, each ending in a newline.
        await(() -> "[zh→en] 你好\n[zh→en] 世界\n".equals(activity.binding.resultInput.getText().toString()));

        activity.binding.toLanguageButton.performClick();
        // Idling lets the language dialog lay out its list before a child is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.languageDialog.findViewById(R.id.language_list);
        list.getChildAt(2).performClick();
        assertEquals("日语", activity.binding.toLanguageButton.getText().toString());
        // Picking the third entry both changes the button text and stores "ja" as the target
        // language in the data manager.
        assertEquals("ja", model.getToLanguageValue());
        activity.binding.translateButton.performClick();
        await(() -> "[zh→ja] 你好\n[zh→ja] 世界\n".equals(activity.binding.resultInput.getText().toString()));

        activity.binding.copyButton.performClick();
        assertEquals("[zh→ja] 你好\n[zh→ja] 世界\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.binding.saveButton.performClick();
        // Saving writes a .txt named after the recording, without its .wav extension, into the
        // .Documents folder under the app's internal files.
        File saved = new File(PathUtils.getInternalAppFilesPath() + "/.Documents", "会议.txt");
        String translated = "[zh→ja] 你好\n[zh→ja] 世界\n";
        // The file is written after the click returns, so the test waits until its length matches
        // the UTF-8 byte count before reading it.
        await(() -> saved.length() == translated.getBytes(StandardCharsets.UTF_8).length);
        assertEquals(translated, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }
}
