package com.ws.bravovo.widget.popup;

import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;

import razerdp.basepopup.BasePopupWindow;

import app.documents.PlayTypeListener;

public class PlayDismissListener extends BasePopupWindow.b_2 {
  public final PlayPopup popup;

  public PlayDismissListener(PlayPopup playPopup) {
    this.popup = playPopup;
  }

  /**
   * Stops playback, clears the playing mark in the list and calls updateListBottomMargin with
   * false.
   */
  @Override
  public void onDismiss() {
    popup.player.stop();
    PlayTypeListener listener = (PlayTypeListener) popup.listener;
    listener.fragment.adapter.setPlayingFile(null);
    DocumentsFragment.updateListBottomMargin(listener.fragment, false);
  }
}
