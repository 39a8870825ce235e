package view;

import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.RecordingFile;

import java.util.List;

import app.ui.BaseView;

/**
 * List screen contract. Files and temps arrive as separate lists, and a group is selected by its
 * index.
 */
public interface RecordingListView extends BaseView {
  void onRefreshStart();

  void onRefreshEnd();
  
  void onFilesLoaded(List<RecordingFile> files, List<RecordingFile> temps);

  void onEmpty();

  void onShow();
  
  void onHide();
  
  void onGroupSelected(int position);
  
  void onGroupsLoaded(List<Group> groups);
}
