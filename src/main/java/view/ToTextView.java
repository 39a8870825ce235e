package view;

import android.net.Uri;

import app.ui.BaseView;

/**
 * The to-text screen as ToTextPresenter sees it: upload, conversion, translation, text file and
 * edit results.
 */
public interface ToTextView extends BaseView {
  void onConverting();

  void onUploaded();

  void onTranslationSaved();

  void onTextConverted();

  void onTextFileSaved(Uri uri);

  void onConversionCancelled();

  void onEditSaved();

  void onConversionPending();
}
