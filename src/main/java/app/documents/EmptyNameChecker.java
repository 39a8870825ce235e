/*
 * Rejects a name typed in a text input dialog when it is null, empty or only whitespace, and shows
 * a toast through the fragment. Any other text passes.
 */
package app.documents;

import com.blankj.utilcode.util.StringUtils;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import app.dialog.TextInputDialog;
import com.ws.bravovo.R;

/**
 * 名称校验器，名称为空时给出提示。
 */
public class EmptyNameChecker implements TextInputDialog.TextValidator {

    public final DocumentsFragment fragment;

    public EmptyNameChecker(DocumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(String text) {
        // 校验名称是否为空
        if (StringUtils.isTrimEmpty(text)) {
            // isTrimEmpty treats a name of spaces alone as empty, so "   " also gets this toast.
            fragment.showToastRes(R.string.toast_name_empty);
            return false;
        }
        // 如果不为空，则通过校验
        return true;
    }
}
