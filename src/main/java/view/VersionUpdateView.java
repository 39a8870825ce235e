package view;

import com.ws.bravovo.data.bean.VersionUpdate;

import app.ui.BaseView;

/**
 * View contract that receives the version update result to present.
 */
public interface VersionUpdateView extends BaseView {
  void onVersionUpdate(VersionUpdate versionUpdate);
}
