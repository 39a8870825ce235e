/*
 * Deletes the row's recording at once through DocumentsFragment.deleteFile, with no dialog, and
 * then closes the row's swipe menu. checkAction with code 6 must return true first.
 */
package com.ws.bravovo.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.widget.easyswipemenu.EasySwipeMenuLayout;

import app.documents.RecordingFileItemListener;

public class DeleteClickListener implements View.OnClickListener {

    public final RecordingFileAdapter adapter;
    public final RecordingFile file;
    public final BaseViewHolder holder;

    public DeleteClickListener(RecordingFileAdapter adapter, RecordingFile file, BaseViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!((RecordingFileItemListener) adapter.listener).checkAction(6, file))
            return;
        // The fragment comes from the item listener, so adapter.listener must be a
        // RecordingFileItemListener. The menu closes only after the delete call returns.
        DocumentsFragment.deleteFile(((RecordingFileItemListener) adapter.listener).fragment, file, false);
        EasySwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipeLayout);
        swipeMenuLayout.closeMenu();
    }
}
