/*
 * Closing the recycle-bin player stops playback and clears the playing mark in the activity's
 * list. Unlike the documents player's dismiss handling, it does not adjust the list layout.
 */
package com.ws.bravovo.widget.popup;

import razerdp.basepopup.BasePopupWindow;

import app.bravovo.listener.RecyclePlayListener;

public class RecyclePlayDismissListener extends BasePopupWindow.OnDismissListener {
  public final RecyclePlayPopup popup;

  public RecyclePlayDismissListener(RecyclePlayPopup recyclePlayPopup) {
    this.popup = recyclePlayPopup;
  }

  @Override
  public void onDismiss() {
    popup.player.stop();
    RecyclePlayListener listener = (RecyclePlayListener) popup.listener;
    listener.activity.adapter.setPlayingFile(null);
  }
}
