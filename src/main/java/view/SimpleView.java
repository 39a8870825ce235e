package view;

import app.ui.BaseView;

/**
 * Single completion callback with no payload; the presenter decides when work is done.
 */
public interface SimpleView extends BaseView {

  void onDone();
}
