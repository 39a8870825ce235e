/*
 * Cuts a chosen time range out of a recording into a new file. initViews draws the waveform, wires
 * the range bar and builds the player, using the binding and titleBinding that initBinding sets
 * up. playState (1 preparing, 2 prepared, 3 playing, 4 paused, 5 resumed) is assigned only in
 * setPlayState, which also issues the matching player call. Drag callbacks, player callbacks and
 * the play button drive that state. Every time comparison truncates to one decimal with
 * BigDecimal, and both previewing and cutting need a range of at least 1.0. The cut runs as an
 * FFmpeg command, and onAction or onProcessFailed then closes the screen.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.StringUtils;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import soundfile.SoundFileLoader;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.audioclip.RangeSeekBar;
import com.ws.bravovo.widget.audioclip.WaveformView;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.widget.popup.AdjustmentPopup;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;

import app.util.ViewUtils;

import listener.FFmpegCancelCallback;

import ffmpeg.FFmpegCommandRunner;


import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import toolbar.ToolbarBinding;

import listener.FFmpegErrorCallback;

import databinding.ClipActivityBinding;

import view.ActionView;

import app.presenter.SyncPresenter;

import adjustment.AdjustmentHandler;
import listener.FFmpegSuccessCallback;

import app.misc.TimeUtils;

/**
 * 音频切割界面
 */
public class ClipActivity extends BaseActivity<ClipActivityBinding, SyncPresenter> implements ActionView {
    public static final int DEFAULT_POSITION = 0;

    /** 播放器状态：1-准备中，2-已准备，3-开始播放，4-已暂停，5-继续播放 */
    public int playState;
    /**
     * Created in initViews, then released both when the back button is pressed and in onDestroy.
     */
    public WlMedia mediaPlayer;
    public RecordingFile recordingFile;
    /**
     * Assigned only when a cut starts; before that it is null, and cleanUpTempFiles then deletes
     * nothing.
     */
    public RecordingFile clipRecordingFile;
    /**
     * Created on first use by showAdjustmentPopup and reused after that; onClick dismisses it when
     * it is showing.
     */
    public AdjustmentPopup adjustmentPopup;
    public ToolbarBinding titleBinding;

    @Override
    public void initViews() {
        // The launching intent must carry a RecordingFile under this key, because later lines use
        // recordingFile without a null check.
        recordingFile = getIntent().getExtras().getParcelable("EXTRA_RECORDING_FILE");
        // Reads presenter's preferences, so presenter must already exist when initViews runs.
        updateStatusBar();
        titleBinding.titleText.setText(StringUtils.getString(R.string.title_clip));
        // If loading the sound file throws, the error image is shown instead of the waveform, and
        // setup continues, so the range bar and player are still built.
        try {
            WaveformView waveformView = binding.waveformView;
            SoundFileLoader loader = SoundFileLoader.load(app.util.RecordingFileUtils.getFilePath(recordingFile), new SoundFileLoader.LoadCallback() {
            });
            waveformView.setSoundFile(loader);
        } catch (Exception e) {
            binding.errorView.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
        RangeSeekBar rangeSeekBar = binding.rangeSeekBar;
        // The bar's total is the recording's stored duration; onTimeInfo compares the bar's end
        // against this total to tell a mid-file end from the file's end.
        rangeSeekBar.setTotalTime(recordingFile.getVoiceDuration());
        rangeSeekBar.setOnRangeChangeListener(new RangeListener() {
            @Override
            public void onStartDrag() {
                // Pauses only while audio is running (3 or 5), so the range can change under a
                // still player; states 1, 2 and 4 are left as they are.
                if (playState == 3 || playState == 5) {
                    setPlayState(4);
                }
            }

            @Override
            public void onRangeChange(double startTime, double endTime) {
                updateTimeText();
            }

            @Override
            public void onEndDrag() {
                // checkAndSeek rejects ranges under 1.0 and moves the player into the range. Any
                // state 4 then resumes, including one paused by the play button before the drag,
                // because state 4 does not record why it paused.
                if (checkAndSeek()) {
                    if (playState == 4) {
                        setPlayState(5);
                    }
                }
            }
        });

        mediaPlayer = new WlMedia();
        // Audio only, with loop play on; onLoopPlay below pauses on each loop, so reaching the
        // file's end leaves the player paused.
        mediaPlayer.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        mediaPlayer.setSmoothTime(true);
        mediaPlayer.setLoopPlay(true);
        WlOnMediaInfoListener mediaInfoListener = new WlOnMediaInfoListener() {
            /**
             * 播放Pcm数据
             */
            @Override
            public byte[] onPcmData(byte[] pcmData) {
                // Both data hooks return an empty array and do no other work.
                return new byte[0];
            }

            /**
             * 音频重采样数据
             */
            @Override
            public byte[] onResampleData(int size) {
                return new byte[0];
            }

            /**
             * 异步准备好
             */
            @Override
            public void onPrepared() {
                LogUtils.d("异步准备好 onPrepared");
                // Moves to state 2, which enables the play button that state 1 disabled.
                setPlayState(2);
            }

            /**
             * 当前播放时间
             * @param currentTime  当前播放时间
             * @param duration     总时长
             */
            @Override
            public void onTimeInfo(double currentTime, double duration) {
                // Writes the cursor position straight into the bar and redraws it; checkAndSeek
                // later reads this value back through getPlayingTime.
                binding.rangeSeekBar.playingTime = currentTime;
                binding.rangeSeekBar.invalidate();
                // Double.toString feeds BigDecimal the printed decimal, so 0.1 becomes exactly 0.1
                // rather than its long binary expansion before truncation.
                BigDecimal totalTimeBigDecimal = new BigDecimal(Double.toString(binding.rangeSeekBar.getTotalTime())).setScale(1, RoundingMode.DOWN);
                BigDecimal endTimeBigDecimal = new BigDecimal(Double.toString(binding.rangeSeekBar.getEndTime())).setScale(1, RoundingMode.DOWN);
                BigDecimal currentTimeBigDecimal = new BigDecimal(Double.toString(currentTime)).setScale(1, RoundingMode.DOWN);
                // Pauses at the range end only when that end is not the file's end. For example,
                // total 12.37 becomes 12.3, end 8.46 becomes 8.4, and current 8.49 becomes 8.4:
                // they are equal, so playback pauses. When the end equals the total, onLoopPlay
                // does the pausing instead.
                if (totalTimeBigDecimal.compareTo(endTimeBigDecimal) != 0
                        && currentTimeBigDecimal.compareTo(endTimeBigDecimal) == 0) {
                    if (playState == 3 || playState == 5) {
                        setPlayState(4);
                    }
                }
            }

            /**
             * 播放完成回调
             */
            @Override
            public void onComplete(WlComplete type, String msg) {
                LogUtils.d("播放完成 onComplete: ", "type: " + type, "msg: " + msg);
            }

            /**
             * 异步状态错误信息回调
             * @param code 错误码
             */
            @Override
            public void onError(int code, String msg) {
                LogUtils.e("错误信息 onError: ", "code: " + code,
                        "msg: " + msg);
            }

            /**
             * 加载回调接口
             */
            @Override
            public void onLoad(boolean load) {
                LogUtils.d("加载回调接口 onLoad: ", "load: " + load);
            }

            /**
             * 暂停回调
             */
            @Override
            public void onPause(boolean pause) {
                LogUtils.d("暂停回调 onPause: ", "pause: " + pause);
            }

            /**
             * 循环播放回调
             * @param loop 第几次循环
             */
            @Override
            public void onLoopPlay(int loop) {
                LogUtils.d("循环播放次数 onLoopPlay: ", "loopCount: " + loop);
                // The file's end has been reached, so playback stops and the play button shows
                // play again.
                if (playState == 3 || playState == 5) {
                    setPlayState(4);
                }
            }

            /**
             * seek 完成
             */
            @Override
            public void onSeekFinish() {
                LogUtils.d("seek 完成 onSeekFinish: ", "onSeekFinish");
            }
        };
        // The listener must be set before setPlayState(1) starts preparing, or onPrepared would
        // not reach this screen.
        mediaPlayer.setOnMediaInfoListener(mediaInfoListener);
        // Shows the initial clip length from the bar's starting range.
        updateTimeText();
        // Sets the source and starts asynchronous preparation; the play button stays disabled
        // until onPrepared moves to state 2.
        setPlayState(1);
        setClickListeners(binding.rootLayout, binding.tipView, titleBinding.backButton, binding.playButton, binding.clipButton);
    }

    @Override
    public void initBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_clip, null, false);
        // id always holds the ID being looked up, so if a lookup fails the exception below can
        // name that view.
        int id = R.id.btn_play;
        FancyButton playButton = (FancyButton) ViewBindings.findChildViewById(view, id);
        if (playButton != null) {
            id = R.id.btn_clip;
            FancyButton clipButton = (FancyButton) ViewBindings.findChildViewById(view, id);
            if (clipButton != null) {
                id = R.id.iv_error;
                AppCompatImageView errorView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (errorView != null) {
                    id = R.id.ll_tip;
                    LinearLayoutCompat tipView = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                    if (tipView != null) {
                        id = R.id.range_seek_bar;
                        RangeSeekBar rangeSeekBar = (RangeSeekBar) ViewBindings.findChildViewById(view, id);
                        if (rangeSeekBar != null) {
                            // The inflated root is the layout itself; it is passed to the binding
                            // twice, as its root and as its rootLayout field.
                            RelativeLayout rootLayout = (RelativeLayout) view;
                            id = R.id.tv_clip_time;
                            AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (timeText != null) {
                                id = R.id.waveform_view;
                                WaveformView waveformView = (WaveformView) ViewBindings.findChildViewById(view, id);
                                if (waveformView != null) {
                                    binding = new ClipActivityBinding(rootLayout, playButton, clipButton, errorView, tipView, rangeSeekBar, rootLayout, timeText, waveformView);
                                    // The toolbar's views live inside this layout, so they are
                                    // bound from the same root.
                                    titleBinding = ToolbarBinding.bind(rootLayout);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that view's ID, which the
        // message names.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void updateStatusBar() {
        // Defaults to true, so the tip shows until the user taps it and onClick stores false.
        boolean isFirst = presenter.model.preferencesHelper.preferences.getBoolean("IS_FIRST_IN_CLIP", true);
        if (isFirst) {
            // A darker status bar goes with the visible tip overlay; the light one is used once
            // the tip is gone.
            getWindow().setStatusBarColor(ViewUtils.getColor(R.color.grey_600));
            binding.tipView.setVisibility(View.VISIBLE);
        } else {
            getWindow().setStatusBarColor(ViewUtils.getColor(R.color.grey_50));
            binding.tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows end minus start after truncating each to one decimal. For example, start 1.27 becomes
     * 1.2 and end 5.91 becomes 5.9, so 4.7 is shown.
     */
    public final void updateTimeText() {
        double startTime = binding.rangeSeekBar.getStartTime();
        double endTime = binding.rangeSeekBar.getEndTime();

        BigDecimal startTimeBigDecimal = new BigDecimal(Double.toString(startTime)).setScale(1, RoundingMode.DOWN);
        BigDecimal endTimeBigDecimal = new BigDecimal(Double.toString(endTime)).setScale(1, RoundingMode.DOWN);
        BigDecimal clipTimeBigDecimal = endTimeBigDecimal.subtract(startTimeBigDecimal).setScale(1, RoundingMode.DOWN);
        binding.timeText.setText(StringUtils.getString(R.string.tip_clip_time, clipTimeBigDecimal.toPlainString()));
    }

    /**
     * Returns false with a toast when the truncated range is under 1.0; otherwise it seeks and
     * returns true. Playback inside [start, end) keeps its truncated position, and anything else
     * jumps to start. With start 2.0 and end 6.0, playing 3.45 seeks to 3.4, while 7.3, or exactly
     * 6.0, seeks to 2.0. Exactly one of the two branches runs, since the second condition is the
     * negation of the first.
     */
    public final boolean checkAndSeek() {
        BigDecimal startTimeBigDecimal = new BigDecimal(Double.toString(binding.rangeSeekBar.getStartTime())).setScale(1, RoundingMode.DOWN);
        BigDecimal endTimeBigDecimal = new BigDecimal(Double.toString(binding.rangeSeekBar.getEndTime())).setScale(1, RoundingMode.DOWN);
        BigDecimal diffTimeBigDecimal = endTimeBigDecimal.subtract(startTimeBigDecimal);
        BigDecimal minClipTimeBigDecimal = BigDecimal.ONE;
        if (diffTimeBigDecimal.compareTo(minClipTimeBigDecimal) < 0) {
            showToast(R.string.tip_clip_time_too_short);
            return false;
        }
        BigDecimal playingTimeBigDecimal = new BigDecimal(Double.toString(binding.rangeSeekBar.getPlayingTime())).setScale(1, RoundingMode.DOWN);
        if (playingTimeBigDecimal.compareTo(startTimeBigDecimal) >= 0
                && playingTimeBigDecimal.compareTo(endTimeBigDecimal) < 0) {
            // Each seek is wrapped in seekStart and seekEnd.
            mediaPlayer.seekStart();
            mediaPlayer.seek(playingTimeBigDecimal.doubleValue());
            mediaPlayer.seekEnd();
        } else if (!(playingTimeBigDecimal.compareTo(startTimeBigDecimal) >= 0
                && playingTimeBigDecimal.compareTo(endTimeBigDecimal) < 0)) {
            mediaPlayer.seekStart();
            mediaPlayer.seek(startTimeBigDecimal.doubleValue());
            mediaPlayer.seekEnd();
        }
        return true;
    }

    /**
     * 设置播放器状态
     * @param state 1-准备中，2-已准备，3-开始播放，4-已暂停，5-继续播放
     */
    public final void setPlayState(int state) {
        playState = state;
        if (state == 1) {
            String playablePath = app.util.RecordingFileUtils.getFilePath(recordingFile);
            mediaPlayer.setSource(playablePath);
            mediaPlayer.prepared();
            // Disabled here so the button cannot act before preparation completes.
            binding.playButton.setEnabled(false);
        } else if (state == 2) {
            binding.playButton.setEnabled(true);
            binding.playButton.setIconResource(R.drawable.ic_play_triangle_filled);
        } else if (state == 3) {
            mediaPlayer.start();
            binding.playButton.setEnabled(true);
            binding.playButton.setIconResource(R.drawable.ic_pause_filled);
        } else if (state == 4) {
            mediaPlayer.pause();
            binding.playButton.setEnabled(true);
            binding.playButton.setIconResource(R.drawable.ic_play_triangle_filled);
        } else if (state == 5) {
            mediaPlayer.resume();
            binding.playButton.setEnabled(true);
            binding.playButton.setIconResource(R.drawable.ic_pause_filled);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.tipView) {
            // Stores false, so updateStatusBar hides the tip now and later visits read false.
            presenter.model.preferencesHelper.preferences.put("IS_FIRST_IN_CLIP", false);
            updateStatusBar();
        } else if (view == titleBinding.backButton) {
            // Releases the player before closing, on this path as well as in onDestroy.
            mediaPlayer.release();
            finish();
        } else if (view == binding.playButton) {
            // Starting (2 to 3) and resuming (4 to 5) happen only after checkAndSeek passes, while
            // pausing (3 or 5 to 4) needs no check; in state 1 a click does nothing.
            if (playState == 2 && checkAndSeek()) {
                setPlayState(3);
            } else if (playState == 3 || playState == 5) {
                setPlayState(4);
            } else if (playState == 4 && checkAndSeek()) {
                setPlayState(5);
            }
        } else if (view == binding.clipButton) {
            double startTime = binding.rangeSeekBar.getStartTime();
            double endTime = binding.rangeSeekBar.getEndTime();
            BigDecimal startTimeBigDecimal = new BigDecimal(Double.toString(startTime)).setScale(1, RoundingMode.DOWN);
            BigDecimal endTimeBigDecimal = new BigDecimal(Double.toString(endTime)).setScale(1, RoundingMode.DOWN);
            BigDecimal clipTimeBigDecimal = endTimeBigDecimal.subtract(startTimeBigDecimal);
            BigDecimal minClipTimeBigDecimal = BigDecimal.ONE;
            // The same 1.0 minimum as checkAndSeek, but with its own message.
            if (clipTimeBigDecimal.compareTo(minClipTimeBigDecimal) < 0) {
                showToast(R.string.tip_clip_range_too_short);
            } else {
                // onAction hides this dialog; onProcessFailed closes the screen without hiding it.
                showLoadingDialog(R.string.loading);
                File inputFile = app.util.RecordingFileUtils.getFile(recordingFile);
                // The new UUID names both the output file and the new record, so cleanUpTempFiles
                // can reach the file through clipRecordingFile.
                String outputFileUUID = app.util.RecordingFileUtils.generateUuid();
                // The output keeps the input's extension, which FFmpeg uses to choose the output
                // format.
                String extension = app.util.RecordingFileUtils.getFileExtension(recordingFile.getFileName());
                File outputFile = app.util.RecordingFileUtils.createRecordingFile(outputFileUUID, extension);

                // 创建切割后的文件记录对象
                clipRecordingFile = new RecordingFile();
                clipRecordingFile.setUUID(outputFileUUID);
                clipRecordingFile.setFileName(StringUtils.getString(R.string.fmt_clip_title, com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(recordingFile.getFileName()) + extension));

                // The untruncated doubles go to the command, so the cut uses exact bar positions
                // while the length checks used truncated ones.
                String startTimeStr = TimeUtils.format(startTime);
                String endTimeStr = TimeUtils.format(endTime);
                ArrayList<String> cmds = new ArrayList<>();
                // -y overwrites an existing output. With -ss and -to placed after -i, FFmpeg trims
                // while writing the output.
                cmds.add("-y");
                cmds.add("-i");
                // Paths are quoted because argumentsToString joins the arguments into one
                // space-separated string, and a path containing spaces would otherwise split.
                cmds.add("\"" + inputFile.getPath() + "\"");
                cmds.add("-ss");
                cmds.add(startTimeStr);
                cmds.add("-to");
                cmds.add(endTimeStr);
                cmds.add("\"" + outputFile.getPath() + "\"");
                String command = FFmpegKitConfig.argumentsToString(cmds.toArray(new String[0]));
                LogUtils.d("cmd: " + command);
                FFmpegCommandRunner.execute(command,
                        new FFmpegSuccessCallback(this),
                        new FFmpegErrorCallback(this),
                        new FFmpegCancelCallback(this));
            }
        }
        // Runs after every click, handled or not, so any tap closes an open adjustment popup.
        if (adjustmentPopup != null) {
            if (adjustmentPopup.isShowing()) {
                adjustmentPopup.dismiss(true);
            }
        }
    }

    /**
     * Shows a failure toast, deletes any partial output through cleanUpTempFiles, then closes the
     * screen.
     */
    public void onProcessFailed() {
        showToast(R.string.tip_clip_failed);
        cleanUpTempFiles();
        finish();
    }

    /**
     * The range picker's touch-down pauses playback through this.
     */
    public void updatePlayState(int state) {
        setPlayState(state);
    }

    /**
     * The clip is stored as a recording.
     */
    @Override
    public void onAction() {
        hideLoading();
        showToast(R.string.wscg);
        finish();
    }

    /**
     * Removes what a failed cut left of the clip's file.
     */
    public void cleanUpTempFiles() {
        if (clipRecordingFile != null) {
            com.blankj.utilcode.util.FileUtils.delete(app.util.RecordingFileUtils.getFile(clipRecordingFile));
        }
    }

    /**
     * The range picker's listener; the picker reaches this screen through activity.
     */
    public abstract class RangeListener implements RangeSeekBar.OnRangeChangeListener {
        /**
         * Exposes the enclosing screen to code that holds the listener.
         */
        public final ClipActivity activity = ClipActivity.this;

        public abstract void onStartDrag();

        public abstract void onRangeChange(double startTime, double endTime);

        public abstract void onEndDrag();
    }

    /**
     * Static, taking the screen as self; it reuses one popup but installs a new AdjustmentHandler
     * with onPosition on each call, so the latest call's position is the one used. The popup is
     * anchored to the range bar.
     */
    public static void showAdjustmentPopup(ClipActivity self, int onPosition) {
        if (self.adjustmentPopup == null) {
            self.adjustmentPopup = new AdjustmentPopup(self.context);
        }
        self.adjustmentPopup.setOnAdjustmentPopupListener(new AdjustmentHandler(self, onPosition));
        self.adjustmentPopup.showPopupWindow(self.binding.rangeSeekBar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed, including when the back button already
        // released it.
        mediaPlayer.release();
    }
}
