/*
 * Records audio into a WAV file while drawing a live waveform, then hands the recording to the
 * presenter or discards it. initViews runs prepareRecording, which names the file, builds the
 * recorder and sets state 2, before updateButtons, whose state-2 branch creates the Handler and
 * timer task that the later states post to or remove. The int state field selects the branches: 2
 * idle, 3 recording, 4 paused, 5 stopped. The record, delete, back and save actions move between
 * these states. Saving goes through stopRecording; discarding goes through the save dialog or the
 * delete dialog's listener.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.FileUtils;

import app.rx.RxTransformers;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.widget.waveview.WaveView;

import databinding.RecorderBinding;

import app.dialog.MessageDialog;

import io.reactivex.Observable;

import audiorecorder.AbstractRecorder;
import audiorecorder.AudioRecordConfig;
import audiorecorder.DefaultPullTransport;
import audiorecorder.OnAudioChunkPulledListener;
import audiorecorder.PullableSource;
import audiorecorder.Recorder;
import audiorecorder.WavRecorder;

import app.bravovo.listener.RecorderStopListener;
import app.bravovo.listener.RecordingTimerTick;

import app.misc.TimeUtils;

import app.presenter.NewDataObserver;
import app.presenter.RecordingFileMapper;
import app.presenter.SyncPresenter;


import view.ActionView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecorderActivity extends BaseActivity<RecorderBinding, SyncPresenter>
        implements ActionView {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Built in updateButtons' idle branch, posted when recording starts and removed on pause or
     * stop.
     */
    public Runnable waveUpdateTask;
    /**
     * Reset to 0 and 10 on each return to idle; RecordingTimerTick is given this activity and can
     * reach them.
     */
    public int elapsedSeconds;
    public int maxSeconds;
    public MessageDialog saveDialog;
    public MessageDialog discardDialog;
    public Recorder recorder;
    /**
     * Holds 0 until prepareRecording sets 2. handleBackAction has no branch for 5, so back does
     * nothing once stopRecording has succeeded.
     */
    public int state; // 录音状态
    /**
     * The display name, taken from the title text plus ".wav". It differs from outputFile, whose
     * name on disk is a generated id.
     */
    public String fileName; // 音频文件名
    public File outputFile; // 音频输出文件
    /**
     * Created in updateButtons' state-2 branch. States 3 to 5 post to it or remove from it, so it
     * must exist before any of those branches run.
     */
    public Handler handler;

    /** 处理返回动作 */
    public final void handleBackAction() {
        // Idle finishes at once. Recording is first paused and its buttons updated, then the save
        // prompt shows. Paused goes straight to the prompt.
        if (state == 2) {
            finish();
        } else if (state == 3) {
            ((AbstractRecorder) recorder).pauseRecording();
            state = 4;
            updateButtons();
            showSaveDialog();
        } else if (state == 4) {
            showSaveDialog();
        }
    }

    public final void updateButtons() {
        if (state == 2) {
            //当前状态为空闲状态时
            WaveView waveView = binding.waveView;
            //重置波形
            waveView.amplitudes.clear();
            // Clearing the amplitude list and calling reset and invalidate together redraws an
            // empty wave before a new recording.
            waveView.reset();
            waveView.invalidate();
            // A fresh Handler and timer task are made on each return to idle. Both must be ready
            // before state 3 posts the task.
            handler = new Handler();
            waveUpdateTask = new RecordingTimerTick(this);
            elapsedSeconds = 0;
            maxSeconds = 10;
            binding.tvHint.setText(R.string.start_recording);
            binding.btnDelete.setEnabled(false);
            binding.btnRecord.setIconResource(R.drawable.icon_microphone_primary);
            binding.btnSave.setEnabled(false);
        } else if (state == 3) {
            //当前状态为录音状态时
            binding.waveView.setVisibility(View.VISIBLE);
            //开始更新波形
            handler.postDelayed(waveUpdateTask, 0);
            binding.btnDelete.setEnabled(true);
            binding.btnRecord.setIconResource(R.drawable.icon_pause_circle);
            binding.btnSave.setEnabled(true);
        } else if (state == 4) {
            //当前状态为暂停状态时
            //取消更新波形
            handler.removeCallbacks(waveUpdateTask);
            binding.btnDelete.setEnabled(true);
            binding.btnRecord.setIconResource(R.drawable.icon_play_circle);
            binding.btnSave.setEnabled(true);
        } else if (state == 5) {
            //当前状态为结束状态时
            //取消更新波形
            handler.removeCallbacks(waveUpdateTask);
            binding.btnDelete.setEnabled(false);
            // State 5 disables delete and save. The record click has no branch for 5, so the
            // screen stays stopped from here.
            binding.btnRecord.setIconResource(R.drawable.icon_pause_circle);
            binding.btnSave.setEnabled(false);
        }
    }

    /**
     * An IOException from the recorder stores nothing and tells the user. Otherwise the state moves
     * to 5, and the file is passed to RecordingFileMapper with its display name.
     */
    public final void stopRecording() {
        try {
            ((WavRecorder) recorder).stopRecording();
        } catch (IOException e) {
            e.printStackTrace();
            showToastRes(R.string.global_101);
            return;
        }
        // Only reached after a clean stop. Moving to state 5 first disables delete and save before
        // the save work starts.
        state = 5;
        updateButtons();
        // Observable.just(1) supplies a single item, so the mapper runs exactly once inside the
        // ioToMain chain.
        presenter.addDisposable(Observable.just(Integer.valueOf(1))
                .map(new RecordingFileMapper(presenter, outputFile, fileName))
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new NewDataObserver(presenter, presenter.view)));
    }

    // 检查VIP状态
    public void checkVipStatus() {
        if (presenter.isLoggedIn()) {
            presenter.getUserInfo().isVip();
        }
    }

    public final void prepareRecording() {
        fileName = binding.tvFileName.getText().toString() + ".wav";
        // The name on disk is a generated id in the recording directory, so it doesn't depend on
        // the title text. createFileByDeleteOldFile removes anything already at that path before
        // creating the file.
        File file = new File(app.util.RecordingFileUtils.getRecordingDirPath(), app.util.RecordingFileUtils.generateUuid() + ".wav");
        FileUtils.createFileByDeleteOldFile(file);
        // outputFile must be set before the WavRecorder below is built, since the recorder is
        // given this file.
        outputFile = file;

        // Each pulled chunk is passed to the listener below, which turns it into one waveform bar.
        DefaultPullTransport transport = new DefaultPullTransport(new PullableSource(new AudioRecordConfig(1, 2, 16, 44100)),
                new OnAudioChunkPulledListener() {
                    @Override
                    public void onAudioChunkPulled(byte[] chunk, int length) {
                        // 每段PCM的峰值画成一条波形
                        int peak = 0;
                        // Samples are read as 16-bit little-endian pairs: bytes 0x34, 0x12 give
                        // 0x1234 = 4660. An odd trailing byte is skipped by the i + 1 < length
                        // test.
                        for (int i = 0; i + 1 < length; i += 2) {
                            peak = Math.max(peak, Math.abs((short) ((chunk[i] & 0xFF) | (chunk[i + 1] << 8))));
                        }
                        // Math.abs of -32768 is 32768, which doesn't fit in a short, so the peak
                        // is clamped to 32767 before the cast. Bytes 0x00, 0x80 take this path.
                        binding.waveView.addAmplitude((short) Math.min(peak, Short.MAX_VALUE));
                    }
                });
        // The recorder writes to outputFile, but recording only begins when the record button
        // opens its stream in state 2.
        recorder = new WavRecorder(transport, outputFile);

        state = 2;
    }

    public final void showSaveDialog() {
        // The dialog is built once and reused. Its listeners read recorder and outputFile when
        // clicked, not when the dialog is built.
        if (saveDialog == null) {
            saveDialog = new MessageDialog(context);
            saveDialog.setMessage(R.string.ensure_save_recording);
            saveDialog.setFirstButtonText(R.string.discard);
            saveDialog.firstListener = new MessageDialog.FirstClickListener() {
                @Override
                public void onClick() {
                    try {
                        ((WavRecorder) recorder).stopRecording();
                        FileUtils.delete(outputFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ActivityUtils.finishActivity(RecorderActivity.this, true);
                }
            };
            saveDialog.setSecondButtonText(R.string.save);
            saveDialog.secondListener = new MessageDialog.SecondClickListener() {
                @Override
                public void onClick() {
                    // Save takes the same path as the save button, so a failed stop shows a toast
                    // and keeps the screen open.
                    stopRecording();
                }
            };
        }
        saveDialog.show();
    }

    @Override
    public void onEmptyData() {
        // Empty data only re-runs the VIP check.
        checkVipStatus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.btnBack) {
            handleBackAction();
        } else if (v == binding.btnDelete) {
            // A running recording is paused and its buttons updated before the discard prompt
            // appears.
            if (state == 3) {
                ((AbstractRecorder) recorder).pauseRecording();
                state = 4;
                updateButtons();
            }
            // The dialog and its RecorderStopListener are created once; that listener is the
            // confirm action.
            if (discardDialog == null) {
                discardDialog = new MessageDialog(context);
                discardDialog.setMessage(R.string.ensure_discard_recording);
                discardDialog.secondListener = new RecorderStopListener(this);
            }
            discardDialog.show();
        } else if (v == binding.btnRecord) {
            //开始/暂停/继续录音
            if (state == 2) {
                // To start, a FileOutputStream is opened on the recorder's file, which truncates
                // the file prepared earlier. The stream is stored in the recorder, and the
                // recording task is submitted to its executor.
                AbstractRecorder rec = (AbstractRecorder) recorder;
                File file = rec.file;
                if (file == null) {
                    throw new RuntimeException("file is null !");
                }
                FileOutputStream stream;
                try {
                    stream = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    // A file that can't be opened surfaces as a RuntimeException carrying the file
                    // name and the original cause.
                    throw new RuntimeException("could not build OutputStream from this file " + file.getName(), e);
                }
                rec.outputStream = stream;
                rec.executorService.submit(rec.recordingTask);
                state = 3;
                updateButtons();
            } else if (state == 3) {
                ((AbstractRecorder) recorder).pauseRecording();
                state = 4;
                updateButtons();
            } else if (state == 4) {
                AbstractRecorder rec = (AbstractRecorder) recorder;
                // Resuming sets pullEnabled back to true and resubmits the same task. The stream
                // is not reopened, so audio continues into the same file.
                rec.pullTransport.pullableSource.pullEnabled = true;
                rec.executorService.submit(rec.recordingTask);
                state = 3;
                updateButtons();
            }
        } else if (v == binding.btnSave) {
            stopRecording();
        }
    }

    @Override
    public void onAction() {
        finish();
    }

    @Override
    public void initViews() {
        // The default title is the current time as text from TimeUtils. prepareRecording reads it
        // next as the display name, so this line must come first.
        binding.tvFileName.setText(TimeUtils.nowDashSecond());
        checkVipStatus();
        // prepareRecording must run before updateButtons: it sets state 2, and that branch creates
        // the handler the other states rely on.
        prepareRecording();
        updateButtons();
        // This enabled callback routes the system back action to handleBackAction instead of the
        // default finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
        setClickListeners(binding.btnBack, binding.btnDelete, binding.btnRecord, binding.btnSave);
    }

    @Override
    public void initBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_recorder, null, false);
        // i tracks the ID being looked up, so the exception names the first missing view in this
        // lookup order.
        int i = R.id.back_button;
        FancyButton btnBack = (FancyButton) ViewBindings.findChildViewById(view, R.id.back_button);
        if (btnBack != null) {
            i = R.id.delete_button;
            FancyButton btnDelete = (FancyButton) ViewBindings.findChildViewById(view, R.id.delete_button);
            if (btnDelete != null) {
                i = R.id.record_button;
                FancyButton btnRecord = (FancyButton) ViewBindings.findChildViewById(view, R.id.record_button);
                if (btnRecord != null) {
                    i = R.id.finish_button;
                    FancyButton btnSave = (FancyButton) ViewBindings.findChildViewById(view, R.id.finish_button);
                    if (btnSave != null) {
                        i = R.id.control_layout;
                        RelativeLayout controlLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.control_layout);
                        if (controlLayout != null) {
                            i = R.id.hint_text;
                            AppCompatTextView tvHint = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.hint_text);
                            if (tvHint != null) {
                                i = R.id.title_text;
                                AppCompatTextView tvFileName = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                        R.id.title_text);
                                if (tvFileName != null) {
                                    i = R.id.wave_view;
                                    WaveView waveView = (WaveView) ViewBindings.findChildViewById(view, R.id.wave_view);
                                    if (waveView != null) {
                                        // The inflated root must be a LinearLayoutCompat, or this
                                        // cast throws.
                                        binding = new RecorderBinding((LinearLayoutCompat) view, btnBack, btnDelete,
                                                btnRecord, btnSave, controlLayout, tvHint, tvFileName, waveView);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
