/*
 * Tests RecorderActivity against a fake microphone installed through ShadowAudioRecord. The
 * microphone's sample k is (short) (k * 7), and the static given counts the bytes it has handed
 * out. feedMicrophone resets that count before each test, and the WAV checks compare the saved
 * file byte by byte with those samples. The screen is opened either as the user reaches it, from
 * the documents tab after the record permission is granted, or built directly. Stored rows are
 * read off the main thread, and dialogs are found as the latest one shown. The tests cover the
 * recorder's state values, its buttons, its dialogs, the saved rows and the exact WAV layout.
 */
package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ws.bravovo.AppTestBase;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.utils.XRecorderUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicLong;

import app.dialog.MessageDialog;
import app.misc.TimeUtils;
import app.util.RecordingFileUtils;

public class RecorderActivityTest extends AppTestBase {

    /** Bytes the microphone has handed out; sample k it gives is (short) (k * 7). */
    private static final AtomicLong given = new AtomicLong();

    /** A microphone whose sample k is (short) (k * 7); given counts the bytes it has handed out. */
    static void countingMicrophone(AtomicLong given) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Resumes the sequence from the bytes already given: after 100 bytes the next read
                // starts at sample 50, worth 350, so samples run on unbroken across reads.
                long first = given.get() / 2;
                for (int i = 0; i + 1 < size; i += 2) {
                    short sample = (short) ((first + i / 2) * 7);
                    // Each sample is written little-endian, low byte first, as a 16-bit PCM WAV
                    // stores it.
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                // Counts the whole requested size as given and reports it all as read.
                given.addAndGet(size);
                return size;
            }
        });
    }

    @Before
    public void feedMicrophone() {
        // The count is static and shared by every test, so it must start again from 0.
        given.set(0);
        countingMicrophone(given);
        skipFirstStart();
        // Each frame moves the clock on by the frame delay: at the default 15 ms every 10 ms timer
        // tick's redraw would make the next tick due at once, and idling would never end.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
    }

    @After
    public void stopFeeding() {
        ShadowAudioRecord.clearSource();
    }

    /**
     * Set by openFromDocuments and read by documents(); it holds the last main screen built.
     */
    private static MainActivity main;

    /** Documents tab → record button → permission granted → the recorder, as the user opens it. */
    private static RecorderActivity openFromDocuments() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> documents() != null);
        documents().binding.llRecord.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The recorder start may be recorded on the activity or only on the application, so both
        // are checked.
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(RecorderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RecorderActivity.class, intent).setup().get();
    }

    private static DocumentsFragment documents() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose binding exists has its views, so fragments without one are
            // skipped.
            if (fragment instanceof DocumentsFragment && ((DocumentsFragment) fragment).binding != null) {
                return (DocumentsFragment) fragment;
            }
        }
        return null;
    }

    private static RecorderActivity open() {
        return Robolectric.buildActivity(RecorderActivity.class).setup().get();
    }

    private static void recordUntil(RecorderActivity screen, long bytes) {
        screen.binding.btnRecord.performClick();
        // Waits on bytes given, not time: for example 44100 bytes is half a second at 88200 bytes
        // per second.
        await(() -> given.get() >= bytes);
    }

    /** The stored rows, read off the main thread as Room requires. */
    private static List<RecordingFile> rows(RecorderActivity screen) {
        try {
            // supplyAsync runs the query on the common pool, off the main thread, and a failure
            // becomes an AssertionError so callers need no checked exceptions.
            return CompletableFuture.supplyAsync(screen.presenter.model.recordingDb.database.recordingDao()::getAllFiles).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static RecordingFile saved(RecorderActivity screen, String fileName) {
        for (RecordingFile row : rows(screen)) {
            if (row.getFileName().equals(fileName)) {
                return row;
            }
        }
        return null;
    }

    private static MessageDialog dialog() {
        return (MessageDialog) ShadowDialog.getLatestDialog();
    }

    /** Checks the file is a 44.1 kHz mono 16-bit WAV holding exactly the samples given, in order. */
    private static void assertWavOfGivenSamples(File file) throws Exception {
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        long data = given.get();
        // Checks the chunk ids at offsets 0, 8 to 16 and 36 together as one string.
        assertEquals("RIFFWAVEfmt data", new String(wav.array(), 0, 4, "US-ASCII")
                + new String(wav.array(), 8, 8, "US-ASCII") + new String(wav.array(), 36, 4, "US-ASCII"));
        // The RIFF size is 36 plus the data bytes, and every header field must match 44100 Hz mono
        // 16-bit with a byte rate of 88200 and a block align of 2.
        assertEquals(36 + data, wav.getInt(4));
        assertEquals(16, wav.getInt(16));
        assertEquals(1, wav.getShort(20));
        assertEquals(1, wav.getShort(22));
        assertEquals(44100, wav.getInt(24));
        assertEquals(88200, wav.getInt(28));
        assertEquals(2, wav.getShort(32));
        assertEquals(16, wav.getShort(34));
        assertEquals(data, wav.getInt(40));
        // The file holds the header and the data and nothing more; the loop below checks each
        // sample in order.
        assertEquals(44 + data, file.length());
        for (int k = 0; k < data / 2; k++) {
            assertEquals((short) (k * 7), wav.getShort(44 + 2 * k));
        }
    }

    @Test
    public void recordPauseResumeSaveListsTheRecording() {
        RecorderActivity screen = openFromDocuments();
        recordUntil(screen, 44100);
        int elapsed = screen.elapsedSeconds;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of looper time adds 1000 to elapsedSeconds, which therefore counts
        // milliseconds.
        assertEquals(elapsed + 1000, screen.elapsedSeconds);
        assertEquals(TimeUtils.formatDuration(screen.elapsedSeconds), screen.binding.tvHint.getText().toString());
        assertFalse(screen.binding.waveView.amplitudes.isEmpty());

        screen.binding.btnRecord.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // While paused, a further second leaves the counter where it was.
        assertEquals(elapsed + 1000, screen.elapsedSeconds);
        // 132300 bytes in all is 1.5 s at 88200 bytes per second.
        recordUntil(screen, 132300);
        String name = screen.binding.tvFileName.getText() + ".wav";
        screen.binding.btnSave.performClick();
        await(screen::isFinishing);

        RecordingFile row = saved(screen, name);
        // The stored duration is the bytes given over 88200, so 132300 bytes gives 1.5 s.
        assertEquals(given.get() / 88200.0, row.getVoiceDuration(), 1e-9);
        assertEquals(screen.outputFile, RecordingFileUtils.getFile(row));
        await(() -> documents().adapter.getData().contains(row));
        // Lets the list bind its rows before the duration text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView duration = documents().binding.rvRecordingFiles.findViewById(R.id.tv_duration);
        assertEquals(TimeUtils.formatSeconds(row.getVoiceDuration()), duration.getText().toString());
    }

    @Test
    public void deleteAsksThenDiscardsAndPreparesANewFile() {
        RecorderActivity screen = openFromDocuments();
        // 8820 bytes is a tenth of a second.
        recordUntil(screen, 8820);
        File first = screen.outputFile;
        screen.binding.btnDelete.performClick();
        // Pressing delete pauses into state 4 while the dialog waits for an answer.
        assertEquals(4, screen.state);
        dialog().secondButton.performClick();

        assertFalse(first.exists());
        // After discarding, a new empty output file is ready, the screen is back in state 2 with
        // delete disabled, and no row was stored.
        assertNotEquals(first, screen.outputFile);
        assertTrue(screen.outputFile.exists());
        assertEquals(2, screen.state);
        assertFalse(screen.binding.btnDelete.isEnabled());
        assertTrue(rows(screen).isEmpty());
    }

    @Test
    public void backWhileRecordingAsksAndFirstButtonDeletesAndLeaves() {
        RecorderActivity screen = openFromDocuments();
        recordUntil(screen, 8820);
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(4, screen.state);
        // When back is pressed while recording, the dialog's first button is labelled discard, and
        // pressing it removes the file and leaves without storing a row.
        assertEquals(screen.getString(R.string.discard), dialog().firstButton.getText().toString());
        dialog().firstButton.performClick();

        assertFalse(screen.outputFile.exists());
        assertTrue(screen.isFinishing());
        assertTrue(rows(screen).isEmpty());
    }

    @Test
    public void backWhileRecordingAsksAndSecondButtonSaves() {
        RecorderActivity screen = openFromDocuments();
        recordUntil(screen, 8820);
        screen.getOnBackPressedDispatcher().onBackPressed();
        // The second button saves instead: one row is stored and the file stays.
        dialog().secondButton.performClick();
        await(screen::isFinishing);

        assertEquals(1, rows(screen).size());
        assertTrue(screen.outputFile.exists());
    }

    @Test
    public void savedWavIsValidAndItsDurationMatchesTheSamplesFed() throws Exception {
        RecorderActivity screen = open();
        recordUntil(screen, 17640);
        screen.binding.btnSave.performClick();
        await(screen::isFinishing);

        assertWavOfGivenSamples(screen.outputFile);
        // The duration the project's recorder utility reads from the file agrees with the bytes
        // given over 88200.
        assertEquals(given.get() / 88200.0, new XRecorderUtils().getDuration(screen.outputFile.getPath()), 1e-9);
    }

    @Test
    public void pauseLeavesNoSamplesInTheFile() throws Exception {
        RecorderActivity screen = open();
        recordUntil(screen, 8820);
        screen.binding.btnRecord.performClick();
        long read = given.get();
        // Right after pausing, the file holds the header plus every byte read so far.
        assertEquals(44 + read, screen.outputFile.length());
        // 300 ms later neither the count nor the file has grown, so the microphone is not read
        // while paused.
        Thread.sleep(300);
        assertEquals(read, given.get());
        assertEquals(44 + read, screen.outputFile.length());

        // Recording resumes until another 8820 bytes have been given, and the saved file must
        // still match the unbroken sample sequence.
        recordUntil(screen, read + 8820);
        screen.binding.btnSave.performClick();
        await(screen::isFinishing);
        assertWavOfGivenSamples(screen.outputFile);
    }

    @Test
    public void buttonsFollowTheState() {
        RecorderActivity screen = open();
        // A new screen starts in state 2 with delete and save disabled and the start hint shown.
        assertEquals(2, screen.state);
        assertFalse(screen.binding.btnDelete.isEnabled() || screen.binding.btnSave.isEnabled());
        assertEquals(screen.getString(R.string.start_recording), screen.binding.tvHint.getText().toString());

        // 1764 bytes, 0.02 s, is enough to reach recording state 3.
        recordUntil(screen, 1764);
        assertEquals(3, screen.state);
        assertTrue(screen.binding.btnDelete.isEnabled() && screen.binding.btnSave.isEnabled());
        screen.binding.btnRecord.performClick();
        assertEquals(4, screen.state);
        assertTrue(screen.binding.btnDelete.isEnabled() && screen.binding.btnSave.isEnabled());

        screen.binding.btnSave.performClick();
        // Saving moves to state 5 and disables both buttons while the recording is stored.
        assertEquals(5, screen.state);
        assertFalse(screen.binding.btnDelete.isEnabled() || screen.binding.btnSave.isEnabled());
        // Back does nothing while the recording is being stored.
        screen.handleBackAction();
        assertEquals(5, screen.state);
        await(screen::isFinishing);

        RecorderActivity idle = open();
        // With nothing recorded, back finishes the screen at once, without a dialog.
        idle.binding.btnBack.performClick();
        assertTrue(idle.isFinishing());
    }
}
