package view;

import android.net.Uri;

import app.ui.BaseView;

/**
 * Contract that delivers either a Uri or plain text, plus a request to navigate back.
 */
public interface UriView extends BaseView {
  void onUri(Uri uri);

  void onText(String text);

  void onNavigateBack();
}
