/*
 * Stores the play mode chosen in the play popup under the PLAY_TYPE preference key, reaching the
 * preferences through the presenter's model.
 */
package app.documents;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.widget.popup.PlayPopup;

import app.presenter.RecordingListPresenter;

/**
 * 播放类型选择监听器。
 */
public class PlayTypeListener implements PlayPopup.PlayListener {

    public final DocumentsFragment fragment;

    public PlayTypeListener(DocumentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSetPlayMode(int type) {
        // The type integer is saved exactly as given, with no range check made here.
        RecordingListPresenter presenter = fragment.presenter;
        // 将用户选择的播放类型通过Presenter保存起来。
        presenter.model.preferencesHelper.preferences.put("PLAY_TYPE", type);
    }
}
