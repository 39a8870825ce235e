/*
 * Holds the documents fragment as the group picker dialog's callback, and declares nothing beyond
 * that reference and its constructor.
 */
package app.documents;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import app.dialog.GroupPickerDialog;

/**
 * 分组选择器回调监听器。
 */
public class DocumentsFragmentListener implements GroupPickerDialog.Callback {

    public final DocumentsFragment fragment;

    public DocumentsFragmentListener(DocumentsFragment fragment) {
        this.fragment = fragment;
    }
}
