package view;

import com.ws.bravovo.data.bean.RecordingFile;

import java.util.List;

import app.ui.BaseView;

/**
 * Contract that receives one loaded list of recording files to display.
 */
public interface FileListView extends BaseView {
  void onFilesLoaded(List<RecordingFile> files);
}
