/*
 * Tests the screen that turns typed text into a stored audio recording and then hands it to the
 * to-text screen. Through the UI it is reached from main's documents tab by way of the more popup.
 * It needs a synthesis key from the server config, which main loads as it starts. A confirmed text
 * is saved as a .wav file and a database row, the screen finishes, and the recording goes to
 * ToTextActivity in the intent extra "EXTRA_RECORDING_FILE". The chosen voice language comes from
 * the "TEXT_TO_AUDIO_LANGUAGE" preference and shows up in the synthesized file's bytes.
 */
package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.ws.bravovo.AppTestBase;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.util.RecordingFileUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class TtsTextToAudioTest extends AppTestBase {

    /** Documents tab → more → text to audio, as the user opens it. */
    private static ActivityController<TextToAudioActivity> openFromDocuments() {
        skipFirstStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the documents fragment exists and its view binding is set, since the more
        // button lives on that binding.
        await(() -> documents(main) != null);
        DocumentsFragment documents = documents(main);
        documents.binding.btnMore.performClick();
        documents.morePopup.textToAudioButton.performClick();
        Intent intent = nextStarted(main);
        assertEquals(TextToAudioActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TextToAudioActivity.class, intent).setup();
    }

    private static DocumentsFragment documents(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A documents fragment without a binding has no view yet, so it is passed over.
            if (fragment instanceof DocumentsFragment && ((DocumentsFragment) fragment).binding != null) {
                return (DocumentsFragment) fragment;
            }
        }
        return null;
    }

    private static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Some screens are started through the application context, so if the activity recorded no
        // intent, the application's list is checked.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the last toast (utilcode shows it in its own view's message text). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast without its own view has its text read from Robolectric's record instead.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The stored recordings, read off the main thread as Room requires. */
    private static List<RecordingFile> storedFiles(TextToAudioActivity screen) {
        // Active files are read on the io scheduler, and blockingFirst waits for the result.
        return Observable.fromCallable(() -> screen.presenter.model.recordingDb.database.recordingDao().getActiveFiles())
                .subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** Types a text, confirms, and returns the recording handed to the next screen. */
    private static Intent synthesize(TextToAudioActivity screen, String text) {
        screen.binding.etContent.setText(text);
        // Confirming starts synthesis; the screen finishes once it has handed the recording on, so
        // the test waits for that.
        screen.binding.mode.performClick();
        await(screen::isFinishing);
        Intent intent = nextStarted(screen);
        assertEquals(ToTextActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String wavText(RecordingFile file) throws Exception {
        // ISO-8859-1 maps every byte to one character, so byte sequences in the file can be found
        // with String.contains.
        return new String(Files.readAllBytes(RecordingFileUtils.getFile(file).toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void textBecomesStoredRecordingOpenedInToText() throws Exception {
        TextToAudioActivity screen = openFromDocuments().get();
        // The key comes from the server's config, loaded as the main screen starts.
        await(() -> !SPUtils.getInstance("scanner_sp").getString("T2V_KEY").isEmpty());
        Intent intent = synthesize(screen, "你好 world");

        RecordingFile file = intent.getExtras().getParcelable("EXTRA_RECORDING_FILE");
        File wav = RecordingFileUtils.getFile(file);
        // Longer than 44 bytes means the file holds audio data beyond a WAV header.
        assertTrue(wav.getName().endsWith(".wav") && wav.length() > 44);
        assertTrue(file.getVoiceDuration() > 0);
        // With no language chosen, the recording is marked as Chinese to English.
        assertEquals("zh", file.getFromLanguageCode());
        assertEquals("en", file.getToLanguageCode());
        boolean stored = false;
        for (RecordingFile row : storedFiles(screen)) {
            // Any row with the same UUID and the typed text as its content makes the check pass.
            stored |= row.getUUID().equals(file.getUUID()) && "你好 world".equals(row.getContent());
        }
        assertTrue(stored);

        // Opened with the handed-over intent, the to-text screen shows the typed text without
        // converting anything.
        ToTextActivity toText = Robolectric.buildActivity(ToTextActivity.class, intent).setup().get();
        assertEquals("你好 world", toText.binding.tvContent.getText().toString());
    }

    @Test
    public void blankTextIsRefusedWithToast() {
        TextToAudioActivity screen = openFromDocuments().get();
        // Text of only spaces counts as blank.
        screen.binding.etContent.setText("  ");
        screen.binding.mode.performClick();
        // Runs the posted toast so that its text can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入文字", latestToast());
        assertNull(nextStarted(screen));
    }

    /** Without a key nothing is synthesized: no recording is kept and the failure is shown. */
    @Test
    public void failedSynthesisKeepsNoRecording() {
        SPUtils.getInstance("scanner_sp").put("T2V_KEY", "");
        // Built directly rather than through main, so no server config refills the cleared key.
        TextToAudioActivity screen = Robolectric.buildActivity(TextToAudioActivity.class).setup().get();
        screen.binding.etContent.setText("hello");
        screen.binding.mode.performClick();
        // The test waits for the "save failed" toast, since synthesis fails asynchronously.
        await(() -> "保存失败".equals(latestToast()));
        assertNull(nextStarted(screen));
        assertTrue(storedFiles(screen).isEmpty());
        File[] left = new File(RecordingFileUtils.getRecordingDirPath()).listFiles();
        // The recording directory is either absent or empty, so the failed attempt left no file
        // behind.
        assertTrue(left == null || left.length == 0);
    }

    /** The voice language is chosen through the language settings and the screen shows it. */
    @Test
    public void voiceLanguageChosenInSettingsIsShown() {
        ActivityController<TextToAudioActivity> controller = openFromDocuments();
        TextToAudioActivity screen = controller.get();
        // Chinese is shown before any choice is made.
        assertEquals("中文", screen.binding.lang.getText().toString());

        screen.binding.lang.performClick();
        LanguageSettingsActivity settings = Robolectric.buildActivity(LanguageSettingsActivity.class, nextStarted(screen)).setup().get();
        settings.binding.textToAudioButton.performClick();
        TextToAudioLanguageSettingsActivity voice = Robolectric.buildActivity(TextToAudioLanguageSettingsActivity.class, nextStarted(settings)).setup().get();
        // Choosing the second option stores it and closes the voice settings screen.
        voice.binding.secondOption.performClick();
        assertTrue(voice.isFinishing());

        // Pausing and resuming makes the screen reread the stored choice, which now shows English.
        controller.pause().resume();
        assertEquals("英语", screen.binding.lang.getText().toString());
    }

    /** Each stored choice reaches the synthesizer as its language and voice. */
    @Test
    public void languageChoiceReachesSynthesis() throws Exception {
        SPUtils preferences = SPUtils.getInstance("scanner_sp");
        // Any non-empty key passes the check the screen makes before synthesizing.
        preferences.put("T2V_KEY", "key");
        preferences.put("TEXT_TO_AUDIO_LANGUAGE", 1);
        TextToAudioActivity screen = Robolectric.buildActivity(TextToAudioActivity.class).setup().get();
        RecordingFile english = synthesize(screen, "hello").getExtras().getParcelable("EXTRA_RECORDING_FILE");
        // The voice name and locale for choice 1 appear in the file as NUL-terminated strings, so
        // the choice reached the synthesizer.
        assertTrue(wavText(english).contains("en-US-AmberNeural\0"));
        assertTrue(wavText(english).contains("en-US\0"));

        preferences.put("TEXT_TO_AUDIO_LANGUAGE", 0);
        screen = Robolectric.buildActivity(TextToAudioActivity.class).setup().get();
        RecordingFile chinese = synthesize(screen, "你好").getExtras().getParcelable("EXTRA_RECORDING_FILE");
        // Choice 0 gives the Chinese voice.
        assertTrue(wavText(chinese).contains("zh-CN-XiaohanNeural\0"));
    }
}
