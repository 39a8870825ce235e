package view;

import app.ui.BaseView;

/**
 * Single argument-free callback; what it means is set by the presenter.
 */
public interface ActionView extends BaseView {
  void onAction();
}
