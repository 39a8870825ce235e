package view;

import app.ui.BaseView;

/**
 * Two argument-free callbacks, one per state; the presenter picks which one fires.
 */
public interface TwoStateView extends BaseView {

  void onFirst();

  void onSecond();
}
