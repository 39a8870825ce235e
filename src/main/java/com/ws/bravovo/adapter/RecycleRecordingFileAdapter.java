package com.ws.bravovo.adapter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.activity.RecycleActivity;

import java.util.ArrayList;
import java.util.List;

import app.recording.room.RecordingFileCallback;
import databinding.RecycleBinding;

/**
 * The recordings in the recycle bin. In edit mode each row shows a check mark and the activity
 * shows its select, restore and delete bars; otherwise a row tap plays the file.
 */
public class RecycleRecordingFileAdapter extends BaseQuickAdapter<RecordingFile, BaseViewHolder> {
    public static final int NO_SELECTION = -1;

    public final Listener listener;
    public List<RecordingFile> files = new ArrayList<>();
    public boolean editMode;
    public RecordingFile playingFile;

    /**
     * The screen that shows the list.
     */
    public interface Listener {
    }

    public RecycleRecordingFileAdapter(Listener listener) {
        super(R.layout.item_recycle_recording_file);
        this.listener = listener;
        setOnItemClickListener(new RecordingFileCallback(this, listener));
    }

    /**
     * Every check is cleared; in edit mode the row at position starts checked (NO_SELECTION for
     * none).
     */
    public void setEditMode(boolean editMode, int position) {
        this.editMode = editMode;
        for (int i = 0; i < files.size(); i++) {
            files.get(i).setChecked(editMode && i == position);
        }
        RecycleBinding binding = ((RecycleActivity.AdapterListener) listener).activity.binding;
        binding.editLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        binding.bottomLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        binding.btnEdit.setVisibility(editMode ? View.GONE : View.VISIBLE);
        binding.btnSelectAll.setText(StringUtils.getString(R.string.select_all));
        notifyDataSetChanged();
    }

    /**
     * The select-all button then offers the opposite.
     */
    public void setAllChecked(boolean checked) {
        for (RecordingFile file : files) {
            file.setChecked(checked);
        }
        RecycleBinding binding = ((RecycleActivity.AdapterListener) listener).activity.binding;
        binding.btnSelectAll.setText(StringUtils.getString(checked ? R.string.not_select_all : R.string.select_all));
        notifyDataSetChanged();
    }

    public List<RecordingFile> getCheckedFiles() {
        List<RecordingFile> checked = new ArrayList<>();
        for (RecordingFile file : files) {
            if (file.isChecked()) {
                checked.add(file);
            }
        }
        return checked;
    }

    public void setPlayingFile(RecordingFile file) {
        playingFile = file;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordingFile file) {
        RecordingFileAdapter.showFile(holder, file, file.getModifyTime(), playingFile)
                .setGone(R.id.iv_check, !editMode)
                .setImageResource(R.id.iv_check, file.isChecked() ? R.drawable.ic_check_selected : R.drawable.ic_check_unselected);
    }
}
