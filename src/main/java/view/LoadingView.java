package view;

import app.ui.BaseView;

/**
 * Minimal view contract with one callback signalling that loading has begun.
 */
public interface LoadingView extends BaseView {
  void onLoading();
}
