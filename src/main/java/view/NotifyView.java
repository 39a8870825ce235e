package view;

import app.ui.BaseView;

/**
 * Single argument-free notification callback; the presenter decides what it signals.
 */
public interface NotifyView extends BaseView {

  void onNotify();
}
