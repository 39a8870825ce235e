/*
 * One callback pairs an owner with a second object, and each interface method casts both of them
 * to different types. apply runs SQL with bind arguments, onItemClick handles a row click in the
 * recycle list, and accept asks again for a text conversion. The caller must build it with the
 * pair that matches the interface it will use.
 */
package app.recording.room;

import android.view.View;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ws.bravovo.adapter.RecycleRecordingFileAdapter;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.activity.RecycleActivity;
import com.ws.bravovo.widget.popup.RecyclePlayPopup;

import java.util.Objects;

import app.bravovo.listener.RecyclePlayListener;
import app.presenter.ToTextPresenter;

public final class RecordingFileCallback implements androidx.arch.core.util.Function, OnItemClickListener, io.reactivex.functions.Consumer {
    /**
     * Set once; its type depends on which interface method is called, as does the type of
     * listener.
     */
    public final Object owner;
    public final Object listener;

    public RecordingFileCallback(Object owner, Object listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * Passes the string and the argument array held by this callback to the database.
     */
    @Override
    public Object apply(Object database) {
        String sql = (String) owner;
        Object[] bindArgs = (Object[])listener;
        ((SupportSQLiteDatabase)database).execSQL(sql, bindArgs);
        return null;
    }


    /**
     * Toggles the clicked file in edit mode, otherwise opens the play popup for it.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecycleRecordingFileAdapter fileAdapter = (RecycleRecordingFileAdapter)owner;
        RecycleRecordingFileAdapter.Listener listener =   (RecycleRecordingFileAdapter.Listener)this.listener;

        Objects.requireNonNull(fileAdapter);
        RecordingFile record = (RecordingFile) adapter.getItem(position);
        if (fileAdapter.editMode) {
            // Flips the flag and redraws only that row; for example, a checked file at position 3
            // becomes unchecked and row 3 is refreshed.
            record.setChecked(!record.isChecked());
            fileAdapter.notifyItemChanged(position);
        } else  {
            RecycleActivity activity = ((RecycleActivity.AdapterListener)listener).activity;

            // The popup is built on the first click and reused on later ones.
            if (activity.playPopup == null) {
                activity.playPopup = new RecyclePlayPopup(activity.context, new RecyclePlayListener(activity));
            }

            RecyclePlayPopup recyclePlayPopup = activity.playPopup;

            // Each click resets the playlist to the adapter's current files and sets the clicked
            // file before showing the popup, and playback is prepared only after it is shown.
            recyclePlayPopup.playlist = activity.adapter.files;
            recyclePlayPopup.currentFile = record;
            recyclePlayPopup.showPopupWindow();
            Objects.requireNonNull(recyclePlayPopup.player);
            recyclePlayPopup.preparePlayback();
        }

    }

    @Override
    public void accept(Object object) {
        // Here owner must be a ToTextPresenter and listener a RecordingFile. The argument is
        // ignored: the conversion is asked for again.
        ToTextPresenter presenter = (ToTextPresenter)owner;
        RecordingFile file = (RecordingFile)listener;
        presenter.convertToText(file);
        return ;
    }
}
