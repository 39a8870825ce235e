/*
 * Hides the soft keyboard when the user starts dragging the recordings list, using the fragment's
 * context as the Activity for both the visibility check and the hide call.
 */
package app.documents;

import com.blankj.utilcode.util.KeyboardUtils;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

/**
 * 滚动监听器，负责在滚动时处理软键盘的隐藏。
 */
public class DocumentsScrollListener extends RecyclerView.OnScrollListener {

    public final DocumentsFragment fragment;

    public DocumentsScrollListener(DocumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the DRAGGING state acts, and settling or idle is ignored. Both calls cast
        // fragment.context to Activity, so a context of any other type throws ClassCastException
        // on the first drag.
        super.onScrollStateChanged(recyclerView, newState);
        // 当列表开始被拖动时，如果此时软键盘是可见的，我们就隐藏它。
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                && KeyboardUtils.isSoftInputVisible((Activity) fragment.context)) {
            // 使用AndroidUtilCode提供的工具类来隐藏软键盘。
            KeyboardUtils.hideSoftInput((Activity) fragment.context);
        }
    }
}
