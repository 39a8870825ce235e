package view;

import app.ui.BaseView;

/**
 * Single argument-free callback asking the view to reload its content.
 */
public interface ReloadView extends BaseView {
  void onReload();
}
