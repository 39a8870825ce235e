/*
 * Handles a tap on a recording row's confirm-then-delete action. Once the item listener's
 * checkAction passes, it shows the fragment's shared confirm dialog, wired to delete this row's
 * file, and then closes the row's swipe menu.
 */
package com.ws.bravovo.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.widget.easyswipemenu.EasySwipeMenuLayout;

import app.dialog.MessageDialog;
import app.documents.DeleteFileClickListener;
import app.documents.RecordingFileItemListener;

public class ConfirmDialogClickListener implements View.OnClickListener {

    public final RecordingFileAdapter adapter;
    public final RecordingFile file;
    public final BaseViewHolder holder;

    public ConfirmDialogClickListener(RecordingFileAdapter adapter, RecordingFile file, BaseViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // adapter.listener must be a RecordingFileItemListener, or the cast throws. A false result
        // from checkAction ends the click with no dialog shown and the swipe menu left open.
        if (!((RecordingFileItemListener) adapter.listener).checkAction(5, file))
            return;
        DocumentsFragment fragment = ((RecordingFileItemListener) adapter.listener).fragment;
        // The dialog is built once and cached on the fragment, so every row shares one instance.
        if (fragment.confirmDialog == null) {
            MessageDialog dialog = new MessageDialog(fragment.context);
            dialog.setTitleText(R.string.title_delete_recording);
            dialog.setMessage(R.string.message_move_to_recycle_bin);
            fragment.confirmDialog = dialog;
        }
        MessageDialog confirmDialog = fragment.confirmDialog;
        // This listener is replaced on each click, before show, so confirming deletes the file of
        // the row last tapped and not an earlier one.
        confirmDialog.secondListener = new DeleteFileClickListener(fragment, file);
        confirmDialog.show();
        EasySwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipeLayout);
        swipeMenuLayout.closeMenu();
    }
}
