package com.ws.bravovo.widget.popup;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import razerdp.basepopup.BasePopupWindow;

import app.documents.PlayTypeListener;

public class PlayDismissListener extends BasePopupWindow.OnDismissListener {
  public final PlayPopup popup;

  public PlayDismissListener(PlayPopup playPopup) {
    this.popup = playPopup;
  }

  /**
   * Stops playback, clears the playing mark in the list and calls adjustListForPlayPopup with
   * false.
   */
  @Override
  public void onDismiss() {
    popup.player.stop();
    PlayTypeListener listener = (PlayTypeListener) popup.listener;
    listener.fragment.adapter.setPlayingFile(null);
    DocumentsFragment.adjustListForPlayPopup(listener.fragment, false);
  }
}
