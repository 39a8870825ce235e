/*
 * Audio player sheet for a list of recording files, built on a WlMedia player set to audio only;
 * playlist and the starting currentFile are not assigned in this class. preparePlayback loads
 * currentFile into the player and marks it in the fragment's list. playAdjacent moves currentFile
 * through playlist with wrap-around and then calls preparePlayback. updatePlayIcon and
 * updatePlayModeIcon store playState and playMode and swap the matching button icons, and onClick
 * reads these two values to decide what the play/pause and mode buttons do. Closing the popup runs
 * PlayDismissListener, which stops the player.
 */
package com.ws.bravovo.widget.popup;

import com.blankj.utilcode.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.DocumentsFragment;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.widget.WlSeekBar;

import java.util.List;
import java.util.Random;

import razerdp.basepopup.BasePopupWindow;

import app.util.RecordingFileUtils;

import app.misc.TimeUtils;

import app.documents.PlayTypeListener;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import support.PlayMediaInfoListener;
import support.PlaySeekBarListener;

public class PlayPopup extends BasePopupWindow implements View.OnClickListener {

  public PlayListener listener;

  public WlMedia player;

  public boolean pausedBySwitchApp;

  public List<RecordingFile> playlist;
  public RecordingFile currentFile;

  public FancyButton closeButton;
  public FancyButton shareButton;
  public FancyButton modeButton;
  public TextView elapsedText;
  public WlSeekBar seekBar;
  public TextView durationText;
  public FancyButton previousButton;
  public FancyButton playPauseButton;
  public FancyButton nextButton;

  // 1: ready, 2: prepared, 3: playing, 4: paused
  public int playState;
  /**
   * 1 is shuffle, 2 repeat all and 3 repeat one, as updatePlayModeIcon shows. The default 0
   * matches none of these.
   */
  public int playMode;

  public PlayPopup(Context context, PlayListener listener) {
    super(context);

    this.listener = listener;

    setContentView(onCreateContentView());
    setPopupGravity(Gravity.BOTTOM);
    // With no background, touches outside the sheet reach the views behind, and
    // setOutSideDismiss(false) keeps such a tap from closing the popup.
    setBackground(null);
    setOutSideTouchable(true);
    setOutSideDismiss(false);

    closeButton = findViewById(R.id.close);
    shareButton = findViewById(R.id.share);
    modeButton = findViewById(R.id.mode);
    elapsedText = findViewById(R.id.elapsed);
    seekBar = findViewById(R.id.seek_bar);
    durationText = findViewById(R.id.duration);
    previousButton = findViewById(R.id.previous);
    playPauseButton = findViewById(R.id.play_pause);
    nextButton = findViewById(R.id.next);

    closeButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    modeButton.setOnClickListener(this);
    previousButton.setOnClickListener(this);
    playPauseButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);

    PlayDismissListener dismissListener = new PlayDismissListener(this);
    setOnDismissListener(dismissListener);

    player = new WlMedia();
    player.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
    player.setSmoothTime(true);
    // Player callbacks go to PlayMediaInfoListener and seek-bar changes go to PlaySeekBarListener;
    // both hold this popup.
    player.setOnMediaInfoListener(new PlayMediaInfoListener(this));
    seekBar.setOnWlSeekBarChangeListener(new PlaySeekBarListener(this));
  }

  public static void updateElapsedText(PlayPopup popup, double time) {
    popup.elapsedText.setText(TimeUtils.formatSeconds(time));
  }

  /**
   * The sheet slides up from the bottom over 300 ms, and the dismiss animation below reverses this
   * over the same 300 ms.
   */
  @Override
  public Animation onCreateShowAnimation() {
    AnimationHelper.AnimationBuilder builder = AnimationHelper.asAnimation();
    TranslationConfig spec = TranslationConfig.FROM_BOTTOM;
    spec.duration(300L);
    builder.withTranslation(spec);
    return builder.toShow();
  }

  @Override
  public Animation onCreateDismissAnimation() {
    AnimationHelper.AnimationBuilder builder = AnimationHelper.asAnimation();
    TranslationConfig spec = TranslationConfig.TO_BOTTOM;
    spec.duration(300L);
    builder.withTranslation(spec);
    return builder.toDismiss();
  }

  public View onCreateContentView() {
    return createPopupById(R.layout.dialog_play);
  }

  @Override
  public void onClick(View v) {
    if (v == closeButton) {
      dismiss(true);
    } else if (v == shareButton) {
      // Shares the current file's URI through a chooser intent flagged FLAG_ACTIVITY_NEW_TASK. The
      // popup is dismissed right afterwards, which stops playback through PlayDismissListener.
      PlayTypeListener playListener = (PlayTypeListener) listener;
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_STREAM, RecordingFileUtils.getFileUri(currentFile));
      intent.setType("application/*");
      Intent chooser = Intent.createChooser(intent, "");
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      playListener.fragment.startActivity(chooser);
      dismiss(true);
    } else if (v == modeButton) {
      // Cycles 1 to 2 to 3 and back to 1. The new mode is stored by updatePlayModeIcon and also
      // reported to the listener. If playMode is outside 1 to 3, the tap does nothing.
      if (playMode == 1) {
        updatePlayModeIcon(2);
        ((PlayTypeListener) listener).onSetPlayMode(2);
      } else if (playMode == 2) {
        updatePlayModeIcon(3);
        ((PlayTypeListener) listener).onSetPlayMode(3);
      } else if (playMode == 3) {
        updatePlayModeIcon(1);
        ((PlayTypeListener) listener).onSetPlayMode(1);
      }
    } else if (v == previousButton) {
      playAdjacent(3);
    } else if (v == playPauseButton) {
      // State 1 starts playback, 3 pauses and 4 resumes, with the icon updated before each player
      // call. In state 2, or with any other value, the tap does nothing.
      if (playState == 1) {
        updatePlayIcon(3);
        player.start();
      } else if (playState == 3) {
        updatePlayIcon(4);
        player.pause();
      } else if (playState == 4) {
        updatePlayIcon(3);
        player.resume();
      }
    } else if (v == nextButton) {
      playAdjacent(4);
    }
  }

  /**
   * Draws a uniform index from 0 to bound minus 1 with a fresh Random, drawing again by recursion
   * whenever the result equals exclude. For bound 4 and exclude 2, the result is 0, 1 or 3.
   */
  public final int pickRandomIndex(int bound, int exclude) {

    Random random = new Random();
    int next = random.nextInt(bound);
    if (next == exclude) {
      next = pickRandomIndex(bound, exclude);
    }
    return next;
  }

  /**
   * Both branches set the same source; a blank previous source decides whether prepared() or
   * next() follows.
   */
  public final void preparePlayback() {
    if (StringUtils.isTrimEmpty(player.getSource())) {
      player.setSource(RecordingFileUtils.getFilePath(currentFile));
      player.prepared();
    } else {
      player.setSource(RecordingFileUtils.getFilePath(currentFile));
      player.next();
    }
    DocumentsFragment fragment = ((PlayTypeListener) listener).fragment;
    // The list marks currentFile as playing only while fragment.playPopup.isShowing() holds, otherwise it
    // clears the mark.
    fragment.adapter.setPlayingFile(fragment.playPopup.isShowing() ? currentFile : null);
  }

  /**
   * States 2 and 3 show the pause icon, and 1 and 4 show the play icon. Any other value is stored
   * without changing the icon.
   */
  public final void updatePlayIcon(int playState) {
    this.playState = playState;
    if (playState == 1) {
      playPauseButton.setIconResource(R.drawable.play);
    } else if (playState == 2) {
      playPauseButton.setIconResource(R.drawable.pause);
    } else if (playState == 3) {
      playPauseButton.setIconResource(R.drawable.pause);
    } else if (playState == 4) {
      playPauseButton.setIconResource(R.drawable.play);
    }
  }

  /**
   * Sets the mode button's icon and label together. Values outside 1 to 3 are stored but leave the
   * button unchanged.
   */
  public void updatePlayModeIcon(int playMode) {
    this.playMode = playMode;
    if (playMode == 1) {
      modeButton.setIconResource(R.drawable.shuffle);
      modeButton.setText(StringUtils.getString(R.string.shuffle));
    } else if (playMode == 2) {
      modeButton.setIconResource(R.drawable.repeat_all);
      modeButton.setText(StringUtils.getString(R.string.repeat_all));
    } else if (playMode == 3) {
      modeButton.setIconResource(R.drawable.repeat_one);
      modeButton.setText(StringUtils.getString(R.string.repeat_one));
    }
  }

  // direction 3 plays the previous file, 4 the next one
  public final void playAdjacent(int direction) {

    player.stop();

    // Wraps at both ends: in a five-file list, previous from index 0 gives 4 and next from index 4
    // gives 0. currentFile must be in playlist for indexOf to find it. With one file, or a
    // direction other than 3 or 4, nextIndex stays 0, and an empty list makes get(0) throw.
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
   * Told the play mode the user picks; this class casts it to PlayTypeListener wherever it calls
   * back.
   */
  public interface PlayListener {
    void onSetPlayMode(int type);
  }
}
