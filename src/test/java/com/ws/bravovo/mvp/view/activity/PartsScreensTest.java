/*
 * Tests ClipActivity and ContinueRecordActivity, each opened with a recording the test stores.
 * wav() and tone() build a mono 16-bit PCM WAV of a 440 Hz tone in memory. recording() writes that
 * file into the recording directory and saves its row on a worker thread, and row() finds a stored
 * row by file name the same way. open() keeps the activity controller, so destroyScreen can pause,
 * stop and destroy the screen after each test. destroyScreen also clears the AudioRecord source
 * that the continue-recording tests install.
 */
package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ws.bravovo.AppTestBase;
import com.ws.bravovo.App;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsTest;
import com.ws.bravovo.widget.audioclip.RangeSeekBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import app.recording.RecordingDataManager;
import app.util.RecordingFileUtils;

/**
 * The other version's clip and continue-recording screens, each started by its intent with a
 * recording the test stores.
 */
public class PartsScreensTest extends AppTestBase {

    private ActivityController<?> controller;

    @After
    public void destroyScreen() {
        if (controller != null) {
            // Tearing the screen down releases its player or recorder before the next test starts.
            controller.pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
    }

    private static RecordingDataManager model() {
        return ((App) RuntimeEnvironment.getApplication()).component.dataManagerProvider.get();
    }

    /** Mono 16-bit WAV of the samples at the rate. */
    private static byte[] wav(short[] samples, int rate) {
        // 44 header bytes plus 2 bytes per sample: for 1 s at 44100 Hz that is 88200 data bytes
        // and 88244 in all.
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples.length).order(ByteOrder.LITTLE_ENDIAN);
        // Writes the RIFF size (36 plus data, 88236 for the example above), a 16-byte fmt chunk
        // with PCM format 1 and one channel, the rate, a byte rate of twice the rate, a block
        // align of 2, 16 bits per sample and the data size.
        wav.put("RIFF".getBytes()).putInt(36 + 2 * samples.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(2 * samples.length);
        for (short sample : samples) {
            wav.putShort(sample);
        }
        return wav.array();
    }

    /** seconds of a 440 Hz tone. */
    private static short[] tone(double seconds) {
        // Always 44100 samples per second, whatever rate wav() is later given: labelled 16000 Hz,
        // the 44100 samples of tone(1) last 44100 / 16000 = 2.75625 s.
        short[] samples = new short[(int) (44100 * seconds)];
        for (int i = 0; i < samples.length; i++) {
            // Amplitude 8000 keeps the tone well inside the 16-bit range.
            samples[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
        }
        return samples;
    }

    /** A recording in the list: its file in the recording directory and its row. */
    private static RecordingFile recording(String fileName, byte[] data, double seconds) throws Exception {
        RecordingFile file = new RecordingFile();
        file.setUUID(RecordingFileUtils.generateUuid());
        file.setFileName(fileName);
        Files.write(RecordingFileUtils.createRecordingFile(file.getUUID(), ".wav").toPath(), data);
        file.setVoiceDuration(seconds);
        // The save runs on another thread because the database refuses main-thread access, and
        // get() blocks until the row is written.
        Executors.newSingleThreadExecutor().submit(() -> model().saveRecording(file)).get();
        return file;
    }

    private static RecordingFile row(String fileName) throws Exception {
        for (RecordingFile row : Executors.newSingleThreadExecutor().submit(
                () -> model().recordingDb.database.recordingDao().getAllFiles()).get()) {
            if (row.getFileName().equals(fileName)) {
                return row;
            }
        }
        // Null when no row has the name; callers assert it is not null.
        return null;
    }

    private <A extends android.app.Activity> A open(Class<A> screen, RecordingFile file) {
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_RECORDING_FILE", file);
        ActivityController<A> started = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)).setup();
        // Kept so destroyScreen tears down whichever screen the test opened last.
        controller = started;
        return started.get();
    }

    private static void drag(RangeSeekBar bar, float fromX, float toX) {
        // Touches at the bar's vertical middle: down, one move, then up at the target, 10 ms
        // apart.
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void clipKeepsTheChosenRangeAsANewRecording() throws Exception {
        skipFirstStart();
        RecordingFile source = recording("会议.wav", wav(tone(4), 44100), 4);
        ClipActivity clip = open(ClipActivity.class, source);
        await(() -> clip.playState == 2);
        clip.binding.tipView.performClick();
        RangeSeekBar bar = clip.binding.rangeSeekBar;
        // The track the thumbs move on is the width minus one thumb at each end.
        int inner = bar.getWidth() - 2 * bar.thumbWidth;
        assertTrue(inner > 0);

        // A thumb dragged past the edge in one step stops at it: the whole recording is chosen.
        drag(bar, bar.thumbWidth / 2f, bar.thumbWidth / 2f + inner / 4f);
        // Drags the start thumb far past the left edge to show it clamps at 0 s.
        drag(bar, bar.thumbWidth / 2f + inner / 4f, -inner);
        assertEquals(0.0, bar.getStartTime(), 1e-9);
        drag(bar, bar.getWidth() - bar.thumbWidth / 2f, bar.getWidth() - bar.thumbWidth / 2f - inner / 4f);
        // Likewise the end thumb past the right edge clamps at the full 4 s.
        drag(bar, bar.getWidth() - bar.thumbWidth / 2f - inner / 4f, bar.getWidth() + inner);
        assertEquals(4.0, bar.getEndTime(), 1e-9);

        drag(bar, bar.thumbWidth / 2f, bar.thumbWidth / 2f + inner / 4f);
        drag(bar, bar.getWidth() - bar.thumbWidth / 2f, bar.getWidth() - bar.thumbWidth / 2f - inner / 4f);
        // Each thumb moved a quarter of the track inward on a 4 s recording: start 4 × 1/4 = 1.0
        // s, end 4 × 3/4 = 3.0 s, within 0.05.
        assertEquals(1.0, bar.getStartTime(), 0.05);
        assertEquals(3.0, bar.getEndTime(), 0.05);
        // The end, cut to tenths, one step earlier through the adjustment popup.
        ClipActivity.showAdjustmentPopup(clip, 2);
        clip.adjustmentPopup.minusButton.performClick();
        // The 1e-9 keeps a value such as 2.9 from floating just under itself and flooring to 2.8.
        double end = Math.floor(bar.getEndTime() * 10 + 1e-9) / 10;
        double start = bar.getStartTime();
        assertTrue(end < 3.0);

        clip.binding.clipButton.performClick();
        await(clip::isFinishing);
        // The clip is saved as a new row whose name is the source name with a prefix added.
        RecordingFile saved = row("剪辑_会议.wav");
        assertNotNull(saved);
        // Its duration is the chosen span, end minus start, within 0.03 s.
        assertEquals(end - start, saved.getVoiceDuration(), 0.03);
        assertTrue(RecordingFileUtils.getFile(saved).isFile());
        // The source stays whole: 44 + 2 × 44100 × 4 = 352844 bytes.
        assertEquals(44 + 2 * 44100 * 4, RecordingFileUtils.getFile(source).length());
    }

    @Test
    public void continueRecordingAppendsTheMicrophoneToTheRecording() throws Exception {
        skipFirstStart();
        AtomicLong given = new AtomicLong();
        RecorderActivityTest.countingMicrophone(given);
        short[] before = tone(1);
        RecordingFile source = recording("采访.wav", wav(before, 44100), 1);
        ContinueRecordActivity screen = open(ContinueRecordActivity.class, source);
        assertEquals("采访", screen.binding.tvFileName.getText().toString());

        screen.binding.btnRecord.performClick();
        // 44100 bytes is half a second at the 88200 bytes per second the durations below assume.
        await(() -> given.get() >= 44100);
        screen.binding.btnRecord.performClick();
        // The second record click stops recording and leaves the screen in state 3.
        assertEquals(3, screen.state);
        // Saving waits until every byte handed out by the microphone has reached the temporary PCM
        // file.
        await(() -> screen.pcmFile.length() == given.get());

        screen.binding.llRename.performClick();
        screen.inputPopup.inputField.setText("采访续");
        screen.inputPopup.confirmButton.performClick();
        screen.binding.btnSave.performClick();
        await(screen::isFinishing);

        RecordingFile saved = row("采访续.wav");
        assertNotNull(saved);
        long added = given.get();
        // Duration is all data bytes over 88200: 88200 bytes of the old tone plus the added bytes,
        // so 1 s plus added / 88200.
        assertEquals((2 * before.length + added) / 88200.0, saved.getVoiceDuration(), 1e-9);
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(RecordingFileUtils.getFile(saved).toPath()))
                .order(ByteOrder.LITTLE_ENDIAN);
        // The data size field at offset 40 covers the old samples and the new bytes, and the RIFF
        // size at offset 4 is the file length minus 8.
        assertEquals(2 * before.length + added, wav.getInt(40));
        assertEquals(wav.capacity() - 8, wav.getInt(4));
        // Old sample 100 sits at byte 200 past the header, so the original audio is kept in place.
        assertEquals(before[100], wav.getShort(44 + 200));
        for (int k = 0; k < added / 2; k++) {
            // The appended samples follow the old ones directly and run 0, 7, 14, … as the
            // counting microphone produced them.
            assertEquals((short) (k * 7), wav.getShort(44 + 2 * before.length + 2 * k));
        }
        // The temporary PCM file is removed once the recording is saved.
        assertTrue(!screen.pcmFile.exists());
    }

    /** With nowhere to write the new audio (a file stands where its folder belongs), the screen says so and closes. */
    @Test
    public void continueRecordingClosesWhenItsAudioCannotBeWritten() throws Exception {
        skipFirstStart();
        RecordingFile source = recording("采访.wav", wav(tone(1), 44100), 1);
        // A plain file is created at the temporary path so the screen cannot use that place for
        // its new audio.
        File parts = new File(RecordingFileUtils.tempFilePath());
        parts.getParentFile().mkdirs();
        assertTrue(parts.createNewFile());
        ContinueRecordActivity screen = open(ContinueRecordActivity.class, source);
        // Removed straight after opening so it does not stay in place once the screen has met it.
        assertTrue(parts.delete());
        assertTrue(screen.isFinishing());
        // The screen is already finishing when open() returns, after showing the global_101
        // message.
        assertEquals(screen.getString(R.string.global_101), DocumentsTest.latestToast());
    }

    /** A 16 kHz recording, as dictation saves it: the new 44.1 kHz audio is joined in its format. */
    @Test
    public void continueRecordingJoinsTheMicrophoneToA16kHzRecording() throws Exception {
        skipFirstStart();
        AtomicLong given = new AtomicLong();
        RecorderActivityTest.countingMicrophone(given);
        short[] before = tone(1);
        // A 16000 Hz WAV of 44100 samples: 44100 / 16000 = 2.75625 s.
        RecordingFile source = recording("口述.wav", wav(before, 16000), before.length / 16000.0);
        ContinueRecordActivity screen = open(ContinueRecordActivity.class, source);
        screen.binding.btnRecord.performClick();
        await(() -> given.get() >= 44100);
        screen.binding.btnRecord.performClick();
        await(() -> screen.pcmFile.length() == given.get());
        screen.binding.btnSave.performClick();
        await(screen::isFinishing);

        RecordingFile saved = row("口述.wav");
        double seconds = before.length / 16000.0 + given.get() / 88200.0;
        // The new bytes count at 88200 per second and are added to the old 2.75625 s, checked
        // within a millisecond.
        assertEquals(seconds, saved.getVoiceDuration(), 0.001);
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(RecordingFileUtils.getFile(saved).toPath()))
                .order(ByteOrder.LITTLE_ENDIAN);
        // The joined file keeps the recording's 16000 Hz rate, and its data size is the file
        // length minus the 44-byte header.
        assertEquals(16000, wav.getInt(24));
        assertEquals(wav.capacity() - 44, wav.getInt(40));
        for (int k = 0; k < before.length; k++) {
            // Every original sample is unchanged at the start of the data.
            assertEquals(before[k], wav.getShort(44 + 2 * k));
        }
    }
}
