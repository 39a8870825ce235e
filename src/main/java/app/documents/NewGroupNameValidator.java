/*
 * Checks a new group name from the text input dialog: null, empty or whitespace-only text shows
 * the group name toast and fails, and anything else passes.
 */
package app.documents;

import com.blankj.utilcode.util.StringUtils;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import app.dialog.TextInputDialog;
import com.ws.bravovo.R;

/**
 * 群组名称校验器。
 */
public class NewGroupNameValidator implements TextInputDialog.TextValidator {

    public final DocumentsFragment fragment;

    public NewGroupNameValidator(DocumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(String text) {
        // 校验群组名称是否为空
        if (StringUtils.isTrimEmpty(text)) {
            // A name such as "   " trims to empty and lands here.
            fragment.showToastRes(R.string.toast_group_name_empty);
            return false;
        }
        // 如果不为空，则通过校验
        return true;
    }
}
