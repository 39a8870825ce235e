/*
 * Opens the fragment's shared rename dialog for a recording row, after checkAction with code 3
 * passes, with the current file name prefilled. The entered text goes to a RenameFileCallback
 * bound to this file, and the row's swipe menu then closes. The dialog's validator is an
 * EmptyNameChecker, set when the dialog is first built.
 */
package com.ws.bravovo.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.widget.easyswipemenu.EasySwipeMenuLayout;

import app.dialog.TextInputDialog;
import app.util.RecordingFileUtils;
import app.documents.RecordingFileItemListener;
import app.documents.EmptyNameChecker;
import app.documents.RenameFileCallback;

public class RenameClickListener implements View.OnClickListener {

    public final RecordingFileAdapter adapter;
    public final RecordingFile file;
    public final BaseViewHolder holder;

    public RenameClickListener(RecordingFileAdapter adapter, RecordingFile file, BaseViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!((RecordingFileItemListener) adapter.listener).checkAction(3, file))
            return;
        DocumentsFragment fragment = ((RecordingFileItemListener) adapter.listener).fragment;
        // the rename dialog is created once and reused
        if (fragment.renameDialog == null) {
            TextInputDialog dialog = new TextInputDialog(fragment.context);
            dialog.setTitleText(R.string.title_rename);
            dialog.setInputHint(R.string.hint_file_name);
            // The validator is set only on the first build, so the same instance serves every
            // later file.
            dialog.validator = new EmptyNameChecker(fragment);
            fragment.renameDialog = dialog;
        }
        TextInputDialog renameDialog = fragment.renameDialog;
        // This is swapped on every click so the rename applies to this row's file, not to one
        // renamed earlier through the same dialog.
        renameDialog.textListener = new RenameFileCallback(fragment, file);
        // show the name without its extension
        String fileName = file.getFileName();
        // The name is cut at the last dot, so "a.b.m4a" shows as "a.b"; a name with no dot shows
        // whole.
        renameDialog.setInputText(fileName.substring(0, fileName.length() - RecordingFileUtils.getFileExtension(fileName).length()));
        // The dialog is shown after the input text is set, so it opens already holding the current
        // name.
        fragment.renameDialog.show();
        EasySwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipeLayout);
        swipeMenuLayout.closeMenu();
    }
}
