package com.ws.bravovo.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.activity.TextToAudioActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import razerdp.basepopup.BasePopupWindow;

import app.documents.DocumentsMorePopupListener;

/**
 * Bottom sheet with export, text-to-audio and cancel buttons; every button ends with e(true) after
 * its own action.
 */
public class DocumentsMorePopup extends BasePopupWindow implements View.OnClickListener {

  public ActionListener listener;

  public FancyButton exportButton;
  public FancyButton textToAudioButton;
  public FancyButton cancelButton;

  public DocumentsMorePopup(Context context, ActionListener listener) {
    super(context);

    this.listener = listener;

    c.s = Gravity.BOTTOM;
    t(true);
    c.z = 48;
    w(false);

    exportButton = (FancyButton) f(R.id.export);
    textToAudioButton = (FancyButton) f(R.id.text_to_audio);
    cancelButton = (FancyButton) f(R.id.cancel);

    exportButton.setOnClickListener(this);
    textToAudioButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
  }

  @Override
  public View k() {
    return d(R.layout.dialog_documents_more);
  }

  @Override
  public void onClick(View v) {
    // ActionListener declares nothing, yet export casts it to DocumentsMorePopupListener and asks
    // its fragment for write-storage permission with request code 4, so a listener of any other
    // type throws ClassCastException here.
    if (v == exportButton) {
      ((DocumentsMorePopupListener) listener).fragment.requestPermission(4, "android.permission.WRITE_EXTERNAL_STORAGE");
      e(true);
    } else if (v == textToAudioButton) {
      com.blankj.utilcode.util.a_2.g(TextToAudioActivity.class);
      e(true);
    } else if (v == cancelButton) {
      e(true);
    }
  }

  /**
   * Empty marker type; the popup reaches its fragment only through the cast in onClick.
   */
  public interface ActionListener {
  }
}
