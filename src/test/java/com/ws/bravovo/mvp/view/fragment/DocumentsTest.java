/*
 * Drives the main activity's documents tab under Robolectric, with recordings stored the way the
 * recorder stores them, and checks listing, search, playback, sharing, rename, delete, move,
 * groups, import and the permission step. Each test calls open() first: it builds MainActivity,
 * waits for a documents fragment whose binding exists, takes the Room DAO from that fragment's
 * presenter, and waits for the empty list. Static helpers write silent WAV files, insert rows
 * through io() off the main thread, find rows by scrolling the RecyclerView, and read the latest
 * dialog, toast and started intent, so other test classes can reuse them. Any step that posts work
 * to the main looper is followed by idle() or idleFor(), so the UI has caught up before the next
 * assertion.
 */
package com.ws.bravovo.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.AppTestBase;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.activity.MainActivity;
import com.ws.bravovo.mvp.view.activity.RecorderActivity;
import com.ws.bravovo.mvp.view.activity.RecycleActivity;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;
import com.ws.bravovo.widget.popup.PlayPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.dialog.BottomPermissionDialog;
import app.dialog.GroupPickerDialog;
import app.dialog.MessageDialog;
import app.dialog.TextInputDialog;
import app.recording.db.RecordingDao;
import app.util.RecordingFileUtils;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The documents tab as the user reaches it, with recordings stored the way the app stores them:
 * a file in the recording directory and its row.
 */
public class DocumentsTest extends AppTestBase {

    /**
     * Group UUIDs the tests use as the default group and the recycle bin; addRecording flags a row
     * as recycled exactly when it is given RECYCLE_GROUP.
     */
    public static final String DEFAULT_GROUP = "111111111-2222-3333-4444-555555666666";
    public static final String RECYCLE_GROUP = "999999999-9999-9999-9999-999999999999";
    /**
     * Set by open() and read by the instance helpers; they stay null until open() runs, so add(),
     * row() and click() must come after it.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    DocumentsFragment documents;
    RecordingDao dao;

    /**
     * Waits twice: first until documents() finds the fragment with a binding, then until the
     * adapter shows its empty view, so each test starts from a loaded empty list and not one still
     * loading. The DAO is taken from the fragment's own database, so rows inserted through it are
     * the ones the tab observes.
     */
    void open() {
        skipFirstStart();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        await(() -> documents(main) != null);
        documents = documents(main);
        dao = documents.presenter.model.recordingDb.database.recordingDao();
        await(() -> documents.adapter.isUseEmpty());
    }

    /**
     * Skips a DocumentsFragment whose binding is still null, so a caller only gets a fragment
     * whose views exist; returns null when none qualifies, which open() polls on.
     */
    public static DocumentsFragment documents(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DocumentsFragment && ((DocumentsFragment) fragment).binding != null) {
                return (DocumentsFragment) fragment;
            }
        }
        return null;
    }

    /** Room refuses the main thread, as in the app. */
    public static <T> T io(Callable<T> work) {
        // Runs the work on the io scheduler and blocks the caller until it returns, so reads and
        // writes happen in test order; an exception thrown by the work comes out of blockingGet.
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }

    /** A WAV file of silence (8 kHz mono 16-bit), as a recording or a file to import. */
    public static File writeWav(File wav, int seconds) throws Exception {
        // 8000 samples a second at 2 bytes each give 16000 data bytes a second; for 2 seconds the
        // data is 32000 bytes, the RIFF size field holds 32036, and the file ends up 32044 bytes
        // long.
        int data = seconds * 16000;
        // Mode rw creates the file or reuses it; setLength at the end also cuts off anything
        // longer left at that path.
        try (RandomAccessFile out = new RandomAccessFile(wav, "rw")) {
            out.writeBytes("RIFF");
            // The RIFF size counts everything after its own 8-byte header: the remaining 36 header
            // bytes plus the data. writeInt writes big-endian, so every field is byte-reversed
            // into the little-endian order WAV uses.
            out.writeInt(Integer.reverseBytes(36 + data));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // Two 16-bit fields in one int: format 1 (PCM) in the low half and 1 channel in the
            // high half, which the byte swap writes in that order.
            out.writeInt(Integer.reverseBytes(0x10001));
            out.writeInt(Integer.reverseBytes(8000));
            // Byte rate, 8000 samples times 2 bytes.
            out.writeInt(Integer.reverseBytes(16000));
            // Block align 2 in the low half and 16 bits per sample in the high half.
            out.writeInt(Integer.reverseBytes(0x100002));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data));
            // Grows the file to the 44-byte header plus the data length instead of writing samples
            // one by one.
            out.setLength(44 + data);
        }
        return wav;
    }

    /** A recording's file and row, as the recorder stores them. */
    public static RecordingFile addRecording(RecordingDao dao, String name, int seconds, String group, String content) throws Exception {
        // The UUID has to be set before the file is created, because RecordingFileUtils derives
        // the file's path from it; the display name is the given name plus .wav, which is what
        // row() and click() match on.
        RecordingFile file = new RecordingFile();
        file.setUUID(RecordingFileUtils.generateUuid());
        file.setFileName(name + ".wav");
        File wav = writeWav(RecordingFileUtils.createRecordingFile(file.getUUID(), ".wav"), seconds);
        file.setGroupUUID(group);
        // Rows placed in the bin group also carry the recycle flag, matching what the delete test
        // expects of a recycled row.
        file.setRecycle(RECYCLE_GROUP.equals(group));
        file.setContent(content);
        file.setCreateTime("2024.01.01 10:00");
        file.setModifyTime("2024.01.01 10:00:00");
        file.setVoiceDuration(seconds);
        // The size text is taken from the written file, so it must come after writeWav.
        file.setFileSizeStr(RecordingFileUtils.formatFileSize(wav));
        // The insert runs off the main thread; the returned 1 only satisfies Callable.
        io(() -> {
            dao.insertFile(file);
            return 1;
        });
        return file;
    }

    RecordingFile add(String name, int seconds) throws Exception {
        return addRecording(dao, name, seconds, DEFAULT_GROUP, null);
    }

    /**
     * Reads every row and matches by UUID, returning null when none matches; tests poll it inside
     * await, including for rows already moved to the bin or to another group.
     */
    public static RecordingFile stored(RecordingDao dao, String uuid) {
        for (RecordingFile file : io(dao::getAllFiles)) {
            if (file.getUUID().equals(uuid)) {
                return file;
            }
        }
        return null;
    }

    /**
     * Runs the tasks already due on the paused main looper; idleFor below also moves the looper
     * clock forward, which is what lets playback timers and other delayed work fire.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row's view, scrolled into sight. */
    public static View row(RecyclerView list, int position) {
        // 50 ms of looper time before and after scrolling lets the layout pass run so a holder
        // exists; findViewHolderForAdapterPosition returns null for a position not laid out, which
        // here would end in a NullPointerException.
        idleFor(50);
        list.scrollToPosition(position);
        idleFor(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Finds the adapter position by the exact file name, extension included, and fails the test
     * when no row has it.
     */
    View row(String fileName) {
        idleFor(50);
        List<RecordingFile> data = documents.adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getFileName().equals(fileName)) {
                return row(documents.binding.rvRecordingFiles, i);
            }
        }
        throw new AssertionError("no row " + fileName);
    }

    void click(String fileName, int viewId) {
        // Clicks a child of the named row by view id, then drains the looper so the dialog, toast
        // or started activity it causes is there for the next assertion.
        row(fileName).findViewById(viewId).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T dialog() {
        // The cast is unchecked, so a dialog of another type fails with ClassCastException where
        // the caller assigns the result.
        return (T) ShadowDialog.getLatestDialog();
    }

    /** Types into the text dialog and presses its confirm button. */
    static void enter(TextInputDialog dialog, String text) {
        // The input is set directly on the dialog's field and confirm is clicked; idle lets any
        // refusal toast or dismissal settle before the caller checks.
        dialog.inputView.setText(text);
        dialog.confirmButton.performClick();
        idle();
    }

    /** utilcode shows its toast text in its own view. */
    public static String latestToast() {
        // Falls back to Robolectric's recorded text when there is no toast or it has no custom
        // view; otherwise reads the message TextView inside that view.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The activity a click started, wherever utilcode started it from. */
    public static Intent nextStarted(Activity activity) {
        // Checks the activity first and then the application, where a start through the
        // application context is recorded; returns null when neither holds one. Each call consumes
        // the intent it returns.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fifteen rows go in the default group and one in another group, so a count of 15 shows only
     * the current group is listed; 15 rows are enough that showing row 14 scrolls past the top,
     * and the home button must bring position 0 back within 3000 ms of looper time.
     */
    @Test
    public void listsTheCurrentGroupLiveShowsTheEmptyStateAndScrollsToTop() throws Exception {
        open();
        assertTrue(documents.adapter.hasEmptyView());
        assertEquals(StringUtils.getString(R.string.no_recording_file_data), documents.emptyTitle.getText().toString());

        for (int i = 0; i < 15; i++) {
            add("r" + i, 1);
        }
        addRecording(dao, "elsewhere", 1, "another-group", null);
        await(() -> documents.adapter.getData().size() == 15);
        RecyclerView list = documents.binding.rvRecordingFiles;
        row(list, 14);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        main.binding.homeButton.performClick();
        idleFor(3000);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void searchesByNameAndTextAndLeavesSearchByCancelOrBack() throws Exception {
        open();
        addRecording(dao, "meeting", 1, DEFAULT_GROUP, "budget plan");
        add("call", 1);
        await(() -> documents.adapter.getData().size() == 2);

        documents.binding.btnSearch.performClick();
        idle();
        // Search mode shows the search bar and hides the activity's navigation bar.
        assertEquals(View.VISIBLE, documents.binding.llSearch.getVisibility());
        assertEquals(View.GONE, main.binding.navigationBar.getVisibility());
        // Matching ignores case and includes the transcribed content: BUDGET finds the row whose
        // content is budget plan though its name does not contain it.
        documents.binding.etSearch.setText("BUDGET");
        await(() -> documents.adapter.getData().size() == 1);
        assertEquals("meeting.wav", documents.adapter.getData().get(0).getFileName());
        documents.binding.etSearch.setText("nothing like it");
        await(() -> documents.adapter.getData().isEmpty());
        // An empty result shows the no-result title instead of the no-recordings title.
        assertEquals(StringUtils.getString(R.string.search_no_result), documents.emptyTitle.getText().toString());

        // Cancel leaves search mode, brings back the navigation bar and reloads both rows.
        documents.binding.btnCancelSearch.performClick();
        idle();
        assertFalse(documents.searchMode);
        assertEquals(View.VISIBLE, main.binding.navigationBar.getVisibility());
        await(() -> documents.adapter.getData().size() == 2);

        documents.binding.btnSearch.performClick();
        // Back while searching closes the search and not the activity, so main must not be
        // finishing.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(documents.searchMode);
        assertEquals(View.GONE, documents.binding.llSearch.getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void playsPausesSkipsSeeksAndPausesWhileTheAppIsAway() throws Exception {
        open();
        RecordingFile first = add("a", 2);
        RecordingFile second = add("b", 3);
        await(() -> documents.adapter.getData().size() == 2);

        click("a.wav", R.id.ll_content);
        PlayPopup popup = documents.playPopup;
        assertTrue(popup.isShowing());
        // Clicking the row opens the popup already playing; 3 is the state seen while playing and
        // 4 the one after the play/pause button.
        assertEquals(3, popup.playState);
        assertEquals("00:02", popup.durationText.getText().toString());
        assertEquals(first, documents.adapter.playingFile);
        // 1050 ms of looper time moves the elapsed label to one second; while paused, 2000 more ms
        // leave it there.
        idleFor(1050);
        assertEquals("00:01", popup.elapsedText.getText().toString());

        popup.playPauseButton.performClick();
        assertEquals(4, popup.playState);
        idleFor(2000);
        assertEquals("00:01", popup.elapsedText.getText().toString());
        popup.playPauseButton.performClick();
        assertEquals(3, popup.playState);

        // Seeking to 0 sets the elapsed label back to zero.
        seek(popup, 0d);
        assertEquals("00:00", popup.elapsedText.getText().toString());

        // Next and previous follow the list order: b after a, then back to a, each with its own
        // duration label.
        popup.nextButton.performClick();
        idle();
        assertEquals(second, popup.currentFile);
        assertEquals("00:03", popup.durationText.getText().toString());
        popup.previousButton.performClick();
        idle();
        assertEquals(first, popup.currentFile);

        // One press from the starting mode gives mode 2 and stores it under PLAY_TYPE in the
        // scanner_sp preferences, the same key the next test sets directly.
        popup.modeButton.performClick();
        assertEquals(2, popup.playMode);
        assertEquals(2, SPUtils.getInstance("scanner_sp").getInt("PLAY_TYPE", 0));

        // Pausing the activity pauses playback and resuming starts it again.
        controller.pause();
        assertEquals(4, popup.playState);
        controller.resume();
        assertEquals(3, popup.playState);

        // A file still downloading is refused and the player keeps its file.
        RecordingFile file = add("c", 1);
        // The downloading flag is saved through the DAO so the list reloads the row with it.
        file.setDownloading(true);
        io(() -> {
            dao.updateFile(file);
            return 1;
        });
        await(() -> documents.adapter.getData().size() == 3);
        // Clicking the downloading row shows its toast, and the popup keeps the first file.
        click("c.wav", R.id.ll_content);
        assertEquals(StringUtils.getString(R.string.toast_file_downloading), latestToast());
        assertEquals(first, popup.currentFile);
    }

    /** Drags the seek bar to the end, so the playing file completes. */
    static void playToEnd(PlayPopup popup) {
        seek(popup, 1d);
    }

    /** Drags the seek bar to the part (0 to 1) of the file. */
    static void seek(PlayPopup popup, double progress) {
        // Calls the listener's start and stop callbacks around setProgress as a drag would; 150 ms
        // of looper time then lets the seek, and any completion it causes, take effect.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(popup.seekBar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(popup.seekBar);
        popup.seekBar.setProgress(progress);
        seek.onStopTrackingTouch(popup.seekBar);
        idleFor(150);
    }

    @Test
    public void playModesChooseTheNextRecording() throws Exception {
        open();
        add("a", 1);
        RecordingFile b = add("b", 1);
        add("c", 1);
        await(() -> documents.adapter.getData().size() == 3);
        // Mode 3 is set before playback starts, and finishing b plays b again in that mode.
        SPUtils.getInstance("scanner_sp").put("PLAY_TYPE", 3);
        click("b.wav", R.id.ll_content);
        PlayPopup popup = documents.playPopup;
        playToEnd(popup);
        assertEquals(b, popup.currentFile);
        assertEquals(3, popup.playState);

        popup.modeButton.performClick();
        // One press gives mode 1, where five completions in a row each move to a different file.
        assertEquals(1, popup.playMode);
        for (int i = 0; i < 5; i++) {
            RecordingFile before = popup.currentFile;
            playToEnd(popup);
            assertNotEquals(before, popup.currentFile);
        }

        popup.modeButton.performClick();
        assertEquals(2, popup.playMode);
        // In mode 2 the next file is the next playlist entry with wraparound: with 3 entries,
        // index i goes to (i + 1) % 3.
        int index = popup.playlist.indexOf(popup.currentFile);
        playToEnd(popup);
        assertEquals(popup.playlist.get((index + 1) % 3), popup.currentFile);
        // Starting the last entry directly makes the wrap from index 2 to index 0 the case under
        // test.
        popup.currentFile = popup.playlist.get(2);
        popup.preparePlayback();
        idle();
        playToEnd(popup);
        assertEquals(popup.playlist.get(0), popup.currentFile);
    }

    @Test
    public void sharesThePlayingRecording() throws Exception {
        open();
        RecordingFile file = add("a", 2);
        await(() -> documents.adapter.getData().size() == 1);
        click("a.wav", R.id.ll_content);
        documents.playPopup.shareButton.performClick();
        idle();

        // Share goes through a chooser wrapping ACTION_SEND; the stream is a content URI ending in
        // the UUID-based file name rather than the display name, and the popup closes.
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.toString().endsWith(file.getUUID() + ".wav"));
        assertFalse(documents.playPopup.isShowing());
    }

    @Test
    public void renamesARecordingAndRefusesAnEmptyName() throws Exception {
        open();
        RecordingFile file = add("old name", 1);
        await(() -> documents.adapter.getData().size() == 1);
        click("old name.wav", R.id.btn_rename);

        // The dialog is prefilled with the name minus .wav; input of only spaces is refused with a
        // toast and the dialog stays open.
        TextInputDialog dialog = dialog();
        assertEquals("old name", dialog.inputView.getText().toString());
        enter(dialog, "  ");
        assertTrue(dialog.isShowing());
        assertEquals(StringUtils.getString(R.string.toast_name_empty), latestToast());
        enter(dialog, "new name");
        assertFalse(dialog.isShowing());
        // The row is renamed in the database and the list, and the file on disk is still found
        // through the updated row.
        await(() -> "new name.wav".equals(stored(dao, file.getUUID()).getFileName()));
        await(() -> documents.adapter.getData().get(0).getFileName().equals("new name.wav"));
        assertTrue(RecordingFileUtils.getFile(stored(dao, file.getUUID())).exists());

        // A name with no extension, as an imported file may have, shows whole.
        RecordingFile memo = add("memo", 1);
        // The stored name loses its extension, so the rename dialog must show it whole and not cut
        // anything off.
        memo.setFileName("memo");
        io(() -> {
            dao.updateFile(memo);
            return 1;
        });
        await(() -> documents.adapter.getData().stream().anyMatch(row -> "memo".equals(row.getFileName())));
        click("memo", R.id.btn_rename);
        assertEquals("memo", ((TextInputDialog) dialog()).inputView.getText().toString());
    }

    @Test
    public void deletesToTheRecycleBinWithAndWithoutConfirming() throws Exception {
        open();
        RecordingFile bare = add("bare", 1);
        RecordingFile transcribed = addRecording(dao, "transcribed", 1, DEFAULT_GROUP, "some text");
        await(() -> documents.adapter.getData().size() == 2);

        // Reset so a null latest dialog proves no confirmation was shown for a row without text.
        ShadowDialog.reset();
        click("bare.wav", R.id.btn_delete);
        assertNull(ShadowDialog.getLatestDialog());
        await(() -> stored(dao, bare.getUUID()).isRecycle());
        // Deleting moves the row into RECYCLE_GROUP and flags it, rather than removing it.
        assertEquals(RECYCLE_GROUP, stored(dao, bare.getUUID()).getGroupUUID());
        await(() -> documents.adapter.getData().size() == 1);

        // A row with transcribed content asks first and stays out of the bin until the dialog's
        // second button is pressed.
        click("transcribed.wav", R.id.btn_delete);
        MessageDialog confirm = dialog();
        assertFalse(stored(dao, transcribed.getUUID()).isRecycle());
        confirm.secondButton.performClick();
        await(() -> stored(dao, transcribed.getUUID()).isRecycle());
        await(() -> documents.adapter.getData().isEmpty());
    }

    @Test
    public void movesARecordingToAnotherGroup() throws Exception {
        open();
        RecordingFile file = add("a", 1);
        Group work = new Group();
        work.setGroupUUID("work-group");
        work.setGroupName("工作");
        io(() -> {
            dao.insertGroup(work);
            return 1;
        });
        // Waits until the tab has loaded the inserted group, so the picker can list it.
        await(() -> documents.adapter.getData().size() == 1 && documents.groups.size() == 3);

        click("a.wav", R.id.btn_move);
        GroupPickerDialog picker = dialog();
        // The picker preselects the row's current group; position 2 is the inserted group here.
        assertEquals(DEFAULT_GROUP, picker.selectedGroup.getGroupUUID());
        row(picker.groupList, 2).performClick();
        assertEquals("work-group", picker.selectedGroup.getGroupUUID());
        picker.confirmButton.performClick();
        await(() -> "work-group".equals(stored(dao, file.getUUID()).getGroupUUID()));
        // Once moved, the row leaves the default group's list.
        await(() -> documents.adapter.getData().isEmpty());
    }

    @Test
    public void opensTheTextScreenAndPromptsGuestsToLogIn() throws Exception {
        open();
        RecordingFile file = add("a", 1);
        await(() -> documents.adapter.getData().size() == 1);

        // A guest gets a login prompt naming the app instead of the text screen.
        click("a.wav", R.id.btn_to_text);
        MessageDialog prompt = dialog();
        assertTrue(prompt.isShowing());
        assertEquals(StringUtils.getString(R.string.login_prompt_message, "示例应用"), prompt.messageView.getText().toString());
        assertNull(nextStarted(main));
        prompt.dismiss();
        // A refresh by a guest shows the same prompt again and ends the refreshing state.
        documents.binding.refreshLayout.autoRefresh();
        idleFor(2000);
        assertTrue(prompt.isShowing());
        assertFalse(documents.binding.refreshLayout.isRefreshing());

        // Once logged in, the click starts ToTextActivity carrying the recording as a parcelable
        // extra, matched by UUID.
        documents.presenter.setLoggedIn(true);
        click("a.wav", R.id.btn_to_text);
        Intent intent = nextStarted(main);
        assertEquals(ToTextActivity.class.getName(), intent.getComponent().getClassName());
        RecordingFile extra = intent.getExtras().getParcelable("EXTRA_RECORDING_FILE");
        assertEquals(file.getUUID(), extra.getUUID());
    }

    /**
     * Position of the group with this exact name in the groups popup, or -1; tests poll on it
     * after creating, renaming and deleting.
     */
    int groupRow(String name) {
        List<Group> groups = documents.groupsPopup.adapter.getData();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroupName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void groupsPopupCountsSwitchesCreatesRenamesDeletesAndOpensTheBin() throws Exception {
        open();
        add("a", 1);
        addRecording(dao, "b", 1, RECYCLE_GROUP, null);
        // One row in the default group and one in the bin; the popup shows each group's row count,
        // so both read 1.
        await(() -> documents.adapter.getData().size() == 1 && documents.groups.size() == 2);
        documents.binding.btnGroup.performClick();
        idle();
        assertTrue(documents.groupsPopup.isShowing());
        assertEquals(1, documents.groupsPopup.adapter.getData().get(groupRow("默认分组")).getCount());
        assertEquals(1, documents.groupsPopup.adapter.getData().get(groupRow("回收站")).getCount());

        documents.groupsPopup.newGroupButton.performClick();
        TextInputDialog create = dialog();
        // An empty group name is refused with a toast and the dialog stays open.
        enter(create, "");
        assertTrue(create.isShowing());
        assertEquals(StringUtils.getString(R.string.toast_group_name_empty), latestToast());
        enter(create, "工作");
        await(() -> groupRow("工作") >= 0);

        // Clicking a group switches the tab to it: the presenter, the title and the now empty list
        // all follow.
        row(documents.groupsPopup.groupList, groupRow("工作")).performClick();
        assertEquals("工作", documents.presenter.getGroupName());
        assertEquals("工作", documents.binding.tvGroupName.getText().toString());
        await(() -> documents.adapter.getData().isEmpty());

        documents.binding.btnGroup.performClick();
        // Edit mode brings out each row's rename and delete buttons.
        documents.groupsPopup.editButton.performClick();
        row(documents.groupsPopup.groupList, groupRow("工作")).findViewById(R.id.edit_group).performClick();
        TextInputDialog rename = dialog();
        assertEquals("工作", rename.inputView.getText().toString());
        // A blank rename is refused like a blank new name.
        enter(rename, " ");
        assertTrue(rename.isShowing());
        enter(rename, "学习");
        await(() -> groupRow("学习") >= 0 && groupRow("工作") < 0);

        row(documents.groupsPopup.groupList, groupRow("学习")).findViewById(R.id.delete).performClick();
        MessageDialog delete = dialog();
        // Deleting the current group sends the tab back to the default group, whose one row
        // reappears.
        delete.secondButton.performClick();
        await(() -> groupRow("学习") < 0 && "默认分组".equals(documents.binding.tvGroupName.getText().toString()));
        await(() -> documents.adapter.getData().size() == 1);

        // The bin row opens RecycleActivity instead of switching groups.
        row(documents.groupsPopup.groupList, groupRow("回收站")).performClick();
        assertEquals(RecycleActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void importsAPickedAudioFile() throws Exception {
        // The storage permission is granted first so the import button goes straight to the audio
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        documents.binding.btnImport.performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("audio/*", picker.intent.getType());

        File song = writeWav(new File(main.getCacheDir(), "song.wav"), 3);
        // The picked file is copied into the app's storage: same name and byte length, a 3 s
        // duration read from the WAV, the default group and en as target language.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        await(() -> documents.adapter.getData().size() == 1);
        RecordingFile file = documents.adapter.getData().get(0);
        assertEquals("song.wav", file.getFileName());
        assertEquals("en", file.getToLanguageCode());
        assertEquals(3.0, file.getVoiceDuration(), 0.001);
        assertEquals(DEFAULT_GROUP, file.getGroupUUID());
        assertEquals(song.length(), RecordingFileUtils.getFile(file).length());
    }

    /** Made by Debian's ffmpeg from its arguments: a file in the cache directory, such as the user picks. */
    File ffmpeg(String name, String... args) throws Exception {
        // The output path goes last, after the given arguments; -y overwrites a file left by an
        // earlier call.
        File out = new File(main.getCacheDir(), name);
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));
        command.addAll(Arrays.asList(args));
        command.add(out.getPath());
        // Output is merged and read to the end before waitFor so a full pipe cannot stall the
        // process, and a nonzero exit fails the test.
        Process ffmpeg = new ProcessBuilder(command).redirectErrorStream(true).start();
        ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
        return out;
    }

    /** A video with a 440 Hz tone of the given seconds. */
    File video(int seconds) throws Exception {
        // Two lavfi inputs, a sine tone and a 32x32 blue frame stream of the same length, muxed
        // with -shortest into clip.mp4 as mpeg4 video with AAC audio.
        return ffmpeg("clip.mp4", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-f", "lavfi",
                "-i", "color=c=blue:s=32x32:d=" + seconds, "-shortest", "-c:v", "mpeg4", "-c:a", "aac");
    }

    /** A provider that holds no files: opening one fails, as after the picked video was deleted. */
    public static class GoneProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * ContentProvider's default openFile throws FileNotFoundException, so with no override
         * here any attempt to open a URI under this provider fails.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    ShadowActivity.IntentForResult videoPicker() {
        // Opens the more popup and presses its export button, which asks for a video pick; returns
        // that pending request.
        documents.binding.btnMore.performClick();
        idle();
        documents.morePopup.exportButton.performClick();
        idle();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void extractsTheAudioOfAPickedVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // A pick that is no local file (its provider has lost it) is refused with a message.
        Robolectric.setupContentProvider(GoneProvider.class, "media.gone");
        shadowOf(main).receiveResult(videoPicker().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.gone/video/1")));
        // The failure ends in the parse-error toast and must not leave the loading dialog up.
        assertEquals(StringUtils.getString(R.string.parse_error_try_later), latestToast());
        assertFalse(documents.loadingDialog.isShowing());

        ShadowActivity.IntentForResult picker = videoPicker();
        assertEquals("video/*", picker.intent.getType());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video(1))));
        await(() -> documents.adapter.getData().size() == 1);
        RecordingFile file = documents.adapter.getData().get(0);
        // The audio track is saved as clip.aac: the video's base name with the aac extension.
        assertEquals("clip.aac", file.getFileName());
        assertEquals("en", file.getToLanguageCode());
        assertTrue(RecordingFileUtils.getFile(file).length() > 0);
    }

    /** An imported MP3 and an extracted AAC play with their real length, pause, seek, and each finishes once. */
    @Test
    public void playsImportedMp3AndExtractedAacWithTheirRealLength() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        documents.binding.btnImport.performClick();
        idle();
        // A 3 s MP3 imported through the audio picker and a 2 s clip through the video picker give
        // two rows.
        File song = ffmpeg("song.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=3");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(song)));
        shadowOf(main).receiveResult(videoPicker().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video(2))));
        await(() -> documents.adapter.getData().size() == 2);

        click("song.mp3", R.id.ll_content);
        PlayPopup popup = documents.playPopup;
        assertEquals("00:03", popup.durationText.getText().toString());
        idleFor(1050);
        assertEquals("00:01", popup.elapsedText.getText().toString());
        popup.playPauseButton.performClick();
        idleFor(2000);
        assertEquals("00:01", popup.elapsedText.getText().toString());
        popup.playPauseButton.performClick();
        seek(popup, 0d);
        assertEquals("00:00", popup.elapsedText.getText().toString());

        // The shuffle mode goes on to the other file once the first has finished.
        idleFor(2600);
        assertEquals("song.mp3", popup.currentFile.getFileName());
        idleFor(500);
        assertEquals("clip.aac", popup.currentFile.getFileName());
        assertEquals("00:02", popup.durationText.getText().toString());
        idleFor(1600);
        assertEquals("clip.aac", popup.currentFile.getFileName());
        idleFor(600);
        assertEquals("song.mp3", popup.currentFile.getFileName());
    }

    @Test
    public void permissionStepOpensTheScreenOrPickerOnlyWhenGranted() throws Exception {
        open();
        // Without RECORD_AUDIO, recording first shows an explanation dialog with its audio row,
        // and cancel starts nothing.
        documents.binding.llRecord.performClick();
        idle();
        BottomPermissionDialog explain = dialog();
        assertTrue(explain.isShowing());
        assertEquals(View.VISIBLE, explain.audioRow.getVisibility());
        explain.cancelButton.performClick();
        idle();
        assertNull(nextStarted(main));

        documents.binding.btnImport.performClick();
        idle();
        explain = dialog();
        // Confirming requests the storage permission; the only pending start is the system
        // request, and the picker opens only after the granted result arrives.
        explain.confirmButton.performClick();
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        idle();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        // With RECORD_AUDIO already granted the explanation is skipped and RecorderActivity starts
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        documents.binding.llRecord.performClick();
        idle();
        assertEquals(RecorderActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
