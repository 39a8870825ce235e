/*
 * Handles the system back key for the documents screen: in search mode a back press leaves search
 * mode, otherwise it finishes MainActivity through ActivityUtils.
 */
package app.documents;

import com.blankj.utilcode.util.ActivityUtils;

import androidx.activity.OnBackPressedCallback;

import com.ws.bravovo.mvp.view.activity.MainActivity;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

/**
 * 返回键监听器。
 */
public class BackPressCallback extends OnBackPressedCallback {

    public final DocumentsFragment fragment;

    public BackPressCallback(DocumentsFragment fragment, boolean enabled) {
        // The enabled flag goes to OnBackPressedCallback, and while it is false the dispatcher
        // does not call handleOnBackPressed.
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // 当用户按下系统的返回键时
        if (fragment.searchMode) {
            // 如果当前处于搜索模式，则退出搜索模式。
            fragment.exitSearchMode();
        } else {
            // 如果不在搜索模式，则交由工具类针对MainActivity处理。
            ActivityUtils.finishActivity(MainActivity.class, true);
        }
    }
}
