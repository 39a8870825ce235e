/*
 * Serves as the action listener of the more popup for the documents fragment, and the class body
 * holds only the fragment reference and its constructor.
 */
package app.documents;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.widget.popup.DocumentsMorePopup;

/**
 * “更多”操作弹窗的监听器。
 */
public class DocumentsMorePopupListener implements DocumentsMorePopup.ActionListener {

    public final DocumentsFragment fragment;

    public DocumentsMorePopupListener(DocumentsFragment fragment) {
        this.fragment = fragment;
    }
}
