package com.ws.bravovo.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.blankj.utilcode.util.s_2;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.mvp.view.activity.RecycleActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.widget.WlSeekBar;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.presenter.RestoreFilesPresenter;

import app.bravovo.listener.RecyclePlayListener;

import app.misc.TimeUtils;

import helper.ViewBindings;

import animation.AnimationBuilder;
import animation.TranslationSpec;

import support.RecycleMediaInfoListener;
import support.RecycleSeekBarListener;

/**
 * Player for files in the recycle activity, following the same playback flow as PlayPopup but
 * without share or play modes.
 */
public class RecyclePlayPopup extends BasePopupWindow implements View.OnClickListener {

  public RecycleListener listener;

  public WlMedia player;

  public List<RecordingFile> playlist;
  public RecordingFile currentFile;

  public FancyButton closeButton;
  public TextView elapsedText;
  public WlSeekBar seekBar;
  public TextView durationText;
  public FancyButton moveButton;
  public FancyButton previousButton;
  public FancyButton playPauseButton;
  public FancyButton nextButton;
  public FancyButton restoreButton;

  // 3: playing, 4: paused
  public int playState;

  public RecyclePlayPopup(Context context, RecycleListener listener) {
    super(context);

    this.listener = listener;

    razerdp.basepopup.a_2 popupHelper = c;
    popupHelper.s = Gravity.BOTTOM;
    popupHelper.y = null;
    v(true);
    u(false);

    closeButton = (FancyButton) f(R.id.close);
    elapsedText = (TextView) f(R.id.elapsed);
    seekBar = (WlSeekBar) f(R.id.seek_bar);
    durationText = (TextView) f(R.id.duration);
    moveButton = (FancyButton) f(R.id.move);
    previousButton = (FancyButton) f(R.id.previous);
    playPauseButton = (FancyButton) f(R.id.play_pause);
    nextButton = (FancyButton) f(R.id.next);
    restoreButton = (FancyButton) f(R.id.restore);

    closeButton.setOnClickListener(this);
    moveButton.setOnClickListener(this);
    previousButton.setOnClickListener(this);
    playPauseButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    restoreButton.setOnClickListener(this);

    RecyclePlayDismissListener dismissListener = new RecyclePlayDismissListener(this);
    c.p = dismissListener;

    player = new WlMedia();
    player.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
    player.setSmoothTime(true);
    player.setOnMediaInfoListener(new RecycleMediaInfoListener(this));
    seekBar.setOnWlSeekBarChangeListener(new RecycleSeekBarListener(this));
  }

  public static void updateElapsedText(RecyclePlayPopup popup, double time) {
    popup.elapsedText.setText(TimeUtils.formatTime(time));
  }

  @Override
  public Animation l() {
    AnimationBuilder builder = new AnimationBuilder();
    TranslationSpec spec = TranslationSpec.SLIDE_IN;
    spec.duration = 300L;
    builder.add(spec);
    return builder.buildShow();
  }

  @Override
  public Animation n() {
    AnimationBuilder builder = new AnimationBuilder();
    TranslationSpec spec = TranslationSpec.SLIDE_OUT;
    spec.duration = 300L;
    builder.add(spec);
    return builder.buildDismiss();
  }

  @Override
  public View k() {
    return d(R.layout.dialog_recycle_play);
  }

  @Override
  public void onClick(View v) {
    if (v == closeButton) {
      e(true);
    } else if (v == moveButton) {
      // Wraps the current file in a one-element list for restoreFiles; the activity's presenter
      // must be a RestoreFilesPresenter.
      RecyclePlayListener recycleListener = (RecyclePlayListener) listener;
      ArrayList<RecordingFile> list = new ArrayList<>();
      list.add(currentFile);
      BaseActivity activity = recycleListener.activity;
      ((RestoreFilesPresenter) activity.presenter).restoreFiles(list);
      e(true);
    } else if (v == previousButton) {
      playAdjacent(3);
    } else if (v == playPauseButton) {
      // Only states 3 and 4 react; with the initial 0 the click does nothing until updatePlayIcon
      // has set a state.
      if (playState == 3) {
        updatePlayIcon(4);
        player.pause();
      } else if (playState == 4) {
        updatePlayIcon(3);
        player.resume();
      }
    } else if (v == nextButton) {
      playAdjacent(4);
    } else if (v == restoreButton) {
      // Passes the single current file to the activity's deleteFiles.
      RecyclePlayListener recycleListener = (RecyclePlayListener) listener;
      ArrayList<RecordingFile> list = new ArrayList<>();
      list.add(currentFile);
      RecycleActivity activity = recycleListener.activity;
      activity.deleteFiles(list);
      e(true);
    }
  }

  /**
   * Source handling matches PlayPopup, but here the adapter always marks currentFile, with no
   * check on the popup.
   */
  public final void preparePlayback() {
    if (s_2.d(player.getSource())) {
      player.setSource(ViewBindings.getFilePath(currentFile));
      player.prepared();
    } else {
      player.setSource(ViewBindings.getFilePath(currentFile));
      player.next();
    }

    ((RecyclePlayListener) listener).activity.adapter.setPlayingFile(currentFile);
  }

  /**
   * Any value other than 3 or 4 is stored but leaves the icon unchanged.
   */
  public final void updatePlayIcon(int playState) {
    this.playState = playState;
    if (playState == 3) {
      playPauseButton.setIconResource(R.drawable.pause);
    } else if (playState == 4) {
      playPauseButton.setIconResource(R.drawable.play);
    }
  }

  // direction 3 plays the previous file, 4 the next one
  public final void playAdjacent(int direction) {

    // Stops first, then wraps as in PlayPopup: next from the last of 3 files returns to index 0.
    player.stop();

    int size = playlist.size();
    int currentIndex = playlist.indexOf(currentFile);
    int nextIndex = 0;
    if (size != 1) {
      if (direction == 3) {
        nextIndex = currentIndex == 0 ? size - 1 : currentIndex - 1;
      } else if (direction == 4) {
        nextIndex = currentIndex == size - 1 ? 0 : currentIndex + 1;
      }
    }

    currentFile = playlist.get(nextIndex);

    preparePlayback();
  }

  /**
   * Empty marker; this class casts it to RecyclePlayListener.
   */
  public interface RecycleListener {
  }
}
