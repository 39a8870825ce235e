package view;

import android.net.Uri;

import app.ui.BaseView;

/**
 * Share flow contract: start, cancel, done or failed, plus navigation and retry callbacks.
 */
public interface ShareView extends BaseView {
  void onShareStart();

  void onShareCancel();

  void onShareDone();

  void onShareFailed();

  void onUri(Uri uri);

  void onClose();

  void onBack();

  void onRetry();
}
