/*
 * Audio player sheet for files in the recycle bin, whose listener must be a RecyclePlayListener at
 * run time so that the activity can be reached. It follows PlayPopup's playback path:
 * preparePlayback loads currentFile into a WlMedia player and marks it in the activity's list, and
 * playAdjacent steps through playlist with wrap-around. It has no play mode and no share button.
 * Instead, the restore and delete buttons hand the current file to the activity and close the
 * sheet. Closing runs RecyclePlayDismissListener, which stops the player.
 */
package com.ws.bravovo.widget.popup;

import com.blankj.utilcode.util.StringUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.activity.RecycleActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.widget.WlSeekBar;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.bravovo.listener.RecyclePlayListener;

import app.misc.TimeUtils;

import app.util.RecordingFileUtils;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import support.RecycleMediaInfoListener;
import support.PlaySeekBarListener;

public class RecyclePlayPopup extends BasePopupWindow implements View.OnClickListener {

  public RecycleListener listener;

  public WlMedia player;

  public List<RecordingFile> playlist;
  public RecordingFile currentFile;

  public FancyButton closeButton;
  public TextView elapsedText;
  public WlSeekBar seekBar;
  public TextView durationText;
  public FancyButton restoreButton;
  public FancyButton previousButton;
  public FancyButton playPauseButton;
  public FancyButton nextButton;
  public FancyButton deleteButton;

  // 3: playing, 4: paused
  public int playState;

  public RecyclePlayPopup(Context context, RecycleListener listener) {
    super(context);

    this.listener = listener;

    setContentView(onCreateContentView());
    setPopupGravity(Gravity.BOTTOM);
    // As in PlayPopup, with no background, outside touches reach the views behind without closing
    // the sheet.
    setBackground(null);
    setOutSideTouchable(true);
    setOutSideDismiss(false);

    closeButton = findViewById(R.id.close);
    elapsedText = findViewById(R.id.elapsed);
    seekBar = findViewById(R.id.seek_bar);
    durationText = findViewById(R.id.duration);
    restoreButton = findViewById(R.id.move);
    previousButton = findViewById(R.id.previous);
    playPauseButton = findViewById(R.id.play_pause);
    nextButton = findViewById(R.id.next);
    deleteButton = findViewById(R.id.restore);

    closeButton.setOnClickListener(this);
    restoreButton.setOnClickListener(this);
    previousButton.setOnClickListener(this);
    playPauseButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    deleteButton.setOnClickListener(this);

    RecyclePlayDismissListener dismissListener = new RecyclePlayDismissListener(this);
    setOnDismissListener(dismissListener);

    player = new WlMedia();
    player.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
    player.setSmoothTime(true);
    player.setOnMediaInfoListener(new RecycleMediaInfoListener(this));
    // The seek bar shares PlaySeekBarListener with PlayPopup, while player callbacks go to
    // RecycleMediaInfoListener.
    seekBar.setOnWlSeekBarChangeListener(new PlaySeekBarListener(this));
  }

  public static void updateElapsedText(RecyclePlayPopup popup, double time) {
    popup.elapsedText.setText(TimeUtils.formatSeconds(time));
  }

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
    return createPopupById(R.layout.dialog_recycle_play);
  }

  @Override
  public void onClick(View v) {
    if (v == closeButton) {
      dismiss(true);
    } else if (v == restoreButton) {
      // Restore wraps currentFile in a one-element list for the presenter's restoreFiles, then
      // dismisses the sheet, which stops playback.
      RecyclePlayListener recycleListener = (RecyclePlayListener) listener;
      ArrayList<RecordingFile> list = new ArrayList<>();
      list.add(currentFile);
      recycleListener.activity.presenter.restoreFiles(list);
      dismiss(true);
    } else if (v == previousButton) {
      playAdjacent(3);
    } else if (v == playPauseButton) {
      // Only states 3 and 4 are handled here. While playState holds any other value, such as the
      // default 0, the tap does nothing.
      if (playState == 3) {
        updatePlayIcon(4);
        player.pause();
      } else if (playState == 4) {
        updatePlayIcon(3);
        player.resume();
      }
    } else if (v == nextButton) {
      playAdjacent(4);
    } else if (v == deleteButton) {
      // Passes the single current file to the activity's confirmDelete.
      RecyclePlayListener recycleListener = (RecyclePlayListener) listener;
      ArrayList<RecordingFile> list = new ArrayList<>();
      list.add(currentFile);
      RecycleActivity activity = recycleListener.activity;
      activity.confirmDelete(list);
      dismiss(true);
    }
  }

  /**
   * A player with no source yet calls prepared(), while one already used calls next(). Afterwards
   * currentFile is marked in the activity's list unconditionally, unlike PlayPopup, which checks
   * whether the popup is showing.
   */
  public final void preparePlayback() {
    if (StringUtils.isTrimEmpty(player.getSource())) {
      player.setSource(RecordingFileUtils.getFilePath(currentFile));
      player.prepared();
    } else {
      player.setSource(RecordingFileUtils.getFilePath(currentFile));
      player.next();
    }

    ((RecyclePlayListener) listener).activity.adapter.setPlayingFile(currentFile);
  }

  /**
   * State 3 shows the pause icon and state 4 the play icon. Other values are stored without
   * changing the icon.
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

    player.stop();

    // Same wrap-around as PlayPopup: with three files, previous from index 0 gives 2 and next from
    // index 2 gives 0. A single file always gives index 0, and currentFile must be in playlist for
    // indexOf to find it.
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

  public interface RecycleListener {
  }
}
