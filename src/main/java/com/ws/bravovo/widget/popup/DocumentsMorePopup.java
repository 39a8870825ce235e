/*
 * Bottom-sheet menu whose constructor inflates dialog_documents_more, docks it at the bottom and
 * routes clicks on its three buttons to onClick, which tells them apart by object identity. The
 * listener given to the constructor must be a DocumentsMorePopupListener at run time, because the
 * export branch casts it to reach its fragment.
 */
package com.ws.bravovo.widget.popup;

import android.Manifest;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.activity.TextToAudioActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import razerdp.basepopup.BasePopupWindow;

import app.documents.DocumentsMorePopupListener;

/**
 * Bottom sheet with export, text-to-audio and cancel buttons; every button ends with dismiss(true) after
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

    // The content view has to be set first, because the findViewById calls below search it.
    setContentView(onCreateContentView());
    setPopupGravity(Gravity.BOTTOM);
    setAlignBackground(true);
    setAlignBackgroundGravity(Gravity.TOP);
    setOutSideTouchable(false);

    exportButton = findViewById(R.id.export);
    textToAudioButton = findViewById(R.id.text_to_audio);
    cancelButton = findViewById(R.id.cancel);

    exportButton.setOnClickListener(this);
    textToAudioButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
  }

  public View onCreateContentView() {
    return createPopupById(R.layout.dialog_documents_more);
  }

  @Override
  public void onClick(View v) {
    // Export does no file work in this popup. It only asks the fragment for the
    // write-external-storage permission, with request code 4, and then closes.
    if (v == exportButton) {
      ((DocumentsMorePopupListener) listener).fragment.requestPermissions(4, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      dismiss(true);
    } else if (v == textToAudioButton) {
      // ActivityUtils starts TextToAudioActivity from the class alone, so no context from this
      // popup is passed.
      com.blankj.utilcode.util.ActivityUtils.startActivity(TextToAudioActivity.class);
      dismiss(true);
    } else if (v == cancelButton) {
      dismiss(true);
    }
  }

  public interface ActionListener {
  }
}
