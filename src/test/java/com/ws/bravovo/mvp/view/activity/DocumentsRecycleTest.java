/*
 * Drives the recycle bin screen as it is opened from the documents tab of a real MainActivity.
 * open() builds the main screen, waits for its documents fragment and takes the fragment's
 * recording DAO. It then clicks the recycle button and builds RecycleActivity from the intent that
 * click started. Each test adds recordings straight through that DAO in the recycle group and
 * waits for the bin's adapter to show them before clicking. It then reads the rows back with
 * stored to check restoring, confirmed deletion, and restoring or deleting from the play popup.
 */
package com.ws.bravovo.mvp.view.activity;

import static com.ws.bravovo.mvp.view.fragment.DocumentsTest.DEFAULT_GROUP;
import static com.ws.bravovo.mvp.view.fragment.DocumentsTest.RECYCLE_GROUP;
import static com.ws.bravovo.mvp.view.fragment.DocumentsTest.addRecording;
import static com.ws.bravovo.mvp.view.fragment.DocumentsTest.dialog;
import static com.ws.bravovo.mvp.view.fragment.DocumentsTest.idle;
import static com.ws.bravovo.mvp.view.fragment.DocumentsTest.latestToast;
import static com.ws.bravovo.mvp.view.fragment.DocumentsTest.row;
import static com.ws.bravovo.mvp.view.fragment.DocumentsTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.AppTestBase;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.mvp.view.fragment.DocumentsTest;
import com.ws.bravovo.widget.popup.RecyclePlayPopup;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.dialog.MessageDialog;
import app.recording.db.RecordingDao;

/**
 * The recycle bin, opened from the documents tab.
 */
public class DocumentsRecycleTest extends AppTestBase {

    RecordingDao dao;
    RecycleActivity bin;
    DocumentsFragment documents;

    void open() throws Exception {
        skipFirstStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> DocumentsTest.documents(main) != null);
        documents = DocumentsTest.documents(main);
        // The DAO is reached through the fragment's presenter, so rows the test writes land in the
        // same database both screens read.
        dao = documents.presenter.model.recordingDb.database.recordingDao();
        documents.binding.btnRecycle.performClick();
        // The bin is built from the intent the recycle click started, not a fresh one, so it is
        // the screen the user would reach.
        bin = Robolectric.buildActivity(RecycleActivity.class, DocumentsTest.nextStarted(main)).setup().get();
    }

    RecordingFile recycled(String name, int seconds) throws Exception {
        return addRecording(dao, name, seconds, RECYCLE_GROUP, null);
    }

    void tap(int position) {
        row(bin.binding.recyclerView, position).performClick();
        // Idling lets the work the click posted run before the caller asserts on selection or the
        // popup.
        idle();
    }

    @Test
    public void listsLiveSelectsAllAndRestoresToTheDefaultGroup() throws Exception {
        open();
        RecordingFile a = recycled("a", 1);
        RecordingFile b = recycled("b", 1);
        // A recording in the default group must not appear in the bin, so the count waited for
        // below stays 2, not 3.
        addRecording(dao, "kept", 1, DEFAULT_GROUP, null);
        await(() -> bin.adapter.getData().size() == 2);
        // Added after the bin has loaded, so the wait for 3 shows the list follows the database
        // without being reopened.
        RecordingFile c = recycled("c", 1);
        await(() -> bin.adapter.getData().size() == 3);

        bin.binding.btnEdit.performClick();
        assertEquals(View.VISIBLE, bin.binding.bottomLayout.getVisibility());
        assertEquals(View.GONE, bin.binding.btnEdit.getVisibility());
        tap(0);
        assertEquals(1, bin.adapter.getCheckedFiles().size());
        bin.binding.btnSelectAll.performClick();
        // Select all checks all three rows, including the one already tapped, and the button's
        // text switches to its opposite label.
        assertEquals(3, bin.adapter.getCheckedFiles().size());
        assertEquals(StringUtils.getString(R.string.not_select_all), bin.binding.btnSelectAll.getText().toString());

        bin.binding.btnRestore.performClick();
        await(() -> bin.adapter.getData().isEmpty());
        for (RecordingFile file : new RecordingFile[]{a, b, c}) {
            RecordingFile row = stored(dao, file.getUUID());
            assertFalse(row.isRecycle());
            assertEquals(DEFAULT_GROUP, row.getGroupUUID());
        }
        assertFalse(bin.adapter.editMode);
        assertEquals(StringUtils.getString(R.string.toast_restore_success), latestToast());
        // The documents tab then lists four: the recording kept in the default group plus the
        // three restored.
        await(() -> documents.adapter.getData().size() == 4);
    }

    @Test
    public void deletesCheckedRecordingsForGoodAfterConfirming() throws Exception {
        open();
        RecordingFile a = recycled("a", 1);
        recycled("b", 1);
        await(() -> bin.adapter.getData().size() == 2);

        bin.binding.btnEdit.performClick();
        bin.binding.btnDelete.performClick();
        // With nothing checked, delete only shows a toast; the dialog fetched later comes from the
        // second click.
        assertEquals(StringUtils.getString(R.string.unselected_recording_file), latestToast());
        // The row is looked up by position because the test does not rely on the order the bin
        // lists rows in.
        int position = bin.adapter.getData().indexOf(a);
        tap(position);
        bin.binding.btnDelete.performClick();
        MessageDialog confirm = dialog();
        // Until the dialog's second button is pressed the row is still not marked deleted.
        assertFalse(stored(dao, a.getUUID()).isDeleted());
        confirm.secondButton.performClick();
        await(() -> stored(dao, a.getUUID()).isDeleted());
        await(() -> bin.adapter.getData().size() == 1);
        assertFalse(bin.adapter.getData().contains(a));
        assertEquals("文件已删除", latestToast());
    }

    @Test
    public void playsARecycledRecordingThenRestoresOrDeletesItFromThePlayer() throws Exception {
        open();
        RecordingFile a = recycled("a", 2);
        RecordingFile b = recycled("b", 1);
        await(() -> bin.adapter.getData().size() == 2);

        tap(bin.adapter.getData().indexOf(a));
        RecyclePlayPopup popup = bin.playPopup;
        assertTrue(popup.isShowing());
        // The 2-second recording shows as "00:02" in the popup and becomes the adapter's playing
        // file.
        assertEquals(3, popup.playState);
        assertEquals("00:02", popup.durationText.getText().toString());
        assertEquals(a, bin.adapter.playingFile);
        popup.restoreButton.performClick();
        await(() -> !stored(dao, a.getUUID()).isRecycle());
        assertFalse(popup.isShowing());

        await(() -> bin.adapter.getData().size() == 1);
        // After a is restored only b is left in the bin, so it sits at position 0.
        tap(0);
        popup.deleteButton.performClick();
        ((MessageDialog) dialog()).secondButton.performClick();
        await(() -> stored(dao, b.getUUID()).isDeleted());
    }
}
