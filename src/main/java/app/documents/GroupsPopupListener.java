/*
 * Registers the documents fragment as the groups popup's listener, and the class body holds only
 * the fragment reference and its constructor.
 */
package app.documents;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.widget.popup.GroupsPopup;

/**
 * 分组弹窗的监听器。
 */
public class GroupsPopupListener implements GroupsPopup.GroupsListener {

    public final DocumentsFragment fragment;

    public GroupsPopupListener(DocumentsFragment fragment) {
        this.fragment = fragment;
    }
}
