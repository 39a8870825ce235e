package view;

import com.ws.bravovo.data.bean.RecordingFile;

import app.ui.BaseView;

/**
 * Contract that receives a single recording file from the presenter.
 */
public interface FileView extends BaseView {

  void onFile(RecordingFile file);
}
