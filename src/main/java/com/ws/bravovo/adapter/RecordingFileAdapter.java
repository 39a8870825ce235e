package com.ws.bravovo.adapter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import java.util.ArrayList;
import java.util.List;

import app.documents.RecordingFileItemListener;
import app.misc.TimeUtils;

/**
 * The recordings of the current group, narrowed by the search text. A row tap plays the file; its
 * swipe menu converts, renames, moves or deletes it.
 */
public class RecordingFileAdapter extends BaseQuickAdapter<RecordingFile, BaseViewHolder> {

    public final Callback listener;
    /**
     * Every file of the current group, whatever the search text.
     */
    public List<RecordingFile> files = new ArrayList<>();
    public RecordingFile playingFile;

    public interface Callback {
        boolean checkAction(int action, RecordingFile file);

        void updateHeader(boolean updateEmpty, String emptyTitle, boolean hideSubtitle);
    }

    public RecordingFileAdapter(Callback listener) {
        super(R.layout.item_recording_file);
        this.listener = listener;
    }

    public void filterFiles(List<RecordingFile> files) {
        this.files = files;
        search(null);
    }

    /**
     * Shows the files whose name or text holds the query; an empty query shows them all.
     */
    public void search(String query) {
        boolean searching = !StringUtils.isEmpty(query);
        List<RecordingFile> found = new ArrayList<>();
        for (RecordingFile file : files) {
            if (!searching || contains(file.getFileName(), query) || contains(file.getContent(), query)) {
                found.add(file);
            }
        }
        listener.updateHeader(true, StringUtils.getString(searching ? R.string.search_no_result : R.string.no_recording_file_data), searching);
        setList(found);
    }

    static boolean contains(String text, String query) {
        return text != null && text.toLowerCase().contains(query.toLowerCase());
    }

    public void setPlayingFile(RecordingFile file) {
        playingFile = file;
        notifyDataSetChanged();
    }

    /**
     * A row's name, time, length and size, the name marked while the file plays; the recycle bin's
     * rows show the same.
     */
    static BaseViewHolder showFile(BaseViewHolder holder, RecordingFile file, String time, RecordingFile playingFile) {
        return holder.setText(R.id.tv_file_name, file.getFileName())
                .setText(R.id.tv_create_time, time)
                .setText(R.id.tv_duration, TimeUtils.formatSeconds(file.getVoiceDuration()))
                .setText(R.id.tv_file_size, file.getFileSizeStr())
                .setTextColorRes(R.id.tv_file_name, file.equals(playingFile) ? R.color.text_link : R.color.text_primary);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordingFile file) {
        showFile(holder, file, file.getCreateTime(), playingFile);
        holder.getView(R.id.ll_content).setOnClickListener((View view) -> {
            if (listener.checkAction(1, file)) {
                DocumentsFragment.showPlayPopup(((RecordingFileItemListener) listener).fragment, file, true);
            }
        });
        holder.getView(R.id.btn_to_text).setOnClickListener(new ToTextClickListener(this, file, holder));
        holder.getView(R.id.btn_rename).setOnClickListener(new RenameClickListener(this, file, holder));
        holder.getView(R.id.btn_move).setOnClickListener(new GroupPickClickListener(this, file, holder));
        // A file holding text asks before it goes to the recycle bin; a bare recording goes at once.
        holder.getView(R.id.btn_delete).setOnClickListener(StringUtils.isEmpty(file.getContent())
                ? new DeleteClickListener(this, file, holder) : new ConfirmDialogClickListener(this, file, holder));
    }
}
