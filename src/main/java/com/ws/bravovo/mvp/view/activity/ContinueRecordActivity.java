/*
 * Screen that adds new audio to an existing recording. It reads the recording from the launch
 * intent and streams each PCM frame from a Recorder into a new .pcm file and onto a wave view. It
 * also shows a running duration that starts from the recording's existing length. setState (1
 * ready, 2 recording, 3 paused) posts tasks to the recorder's handler, starts and stops a
 * one-second timer, and switches which controls are visible. The back button and system back share
 * handleBack, which asks before discarding once recording has begun. Save closes the file and
 * passes it, the recording and the chosen name to SaveFunction in an Rx chain, while discard and
 * destroy go through stopRecording.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.FileUtils;

import com.blankj.utilcode.util.StringUtils;

import com.blankj.utilcode.util.ActivityUtils;

import app.rx.RxTransformers;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.dialog.MessageDialog;

import com.ws.bravovo.R;
import com.ws.bravovo.audio.base.Frame;
import com.ws.bravovo.audio.base.PcmFrame;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.widget.popup.InputPopup;
import com.ws.bravovo.widget.waveview.WaveView;


import pcmrecorder.FrameListener;
import pcmrecorder.PauseTask;
import pcmrecorder.Recorder;
import pcmrecorder.ResumeTask;
import pcmrecorder.StopTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;


import databinding.ContinueRecordBinding;

import listener.CallStatePauseCheck;

import view.ActionView;

import app.presenter.SyncPresenter;
import presenter.SaveFunction;
import app.presenter.NewDataObserver;

import listener.InputCallback;
import listener.InputValidator;

import app.misc.TimeUtils;

public class ContinueRecordActivity extends BaseActivity<ContinueRecordBinding, SyncPresenter>
        implements ActionView {

    public static final int NONE = 0;

    public RecordingFile recordingFile;
    /**
     * Current screen state as set by setState: 1 ready, 2 recording, 3 paused.
     */
    public int state;
    public File pcmFile = null;
    public FileOutputStream outputStream = null;
    public TelephonyManager telephonyManager;
    public Recorder recorder = null;
    public MessageDialog exitDialog;
    public InputPopup inputPopup;
    public boolean flag;


    /**
     * Timer step in milliseconds, added to elapsedMillis on each tick and also used as the repost
     * delay.
     */
    public int tickInterval;
    /**
     * Duration shown on screen, seeded from the existing recording so new audio counts on from its
     * end.
     */
    public int elapsedMillis;
    /**
     * Created in setState(1) together with handler, so states 2 and 3 and stopRecording rely on
     * that call having run first.
     */
    public Runnable timerTask;
    public Handler handler;


    @Override
    public void initViews() {
        recordingFile = getIntent().getExtras().getParcelable("EXTRA_RECORDING_FILE");

        binding.viewFlipper.setFlipInterval(3000);
        binding.viewFlipper.setInAnimation(context, R.anim.flipper_slide_in);
        binding.viewFlipper.setOutAnimation(context, R.anim.flipper_slide_out);
        binding.viewFlipper.startFlipping();

        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Polls once a second with a CallStatePauseCheck observer; adding it to the presenter's
        // disposables ties the subscription's lifetime to the presenter.
        presenter.addDisposable(Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.ioToMain())
                .subscribe(new CallStatePauseCheck(this)));

        // If creating or opening the file fails, nothing can be recorded: the user is told and the
        // screen closes.
        try {
            // Each visit writes to a new file named from the current time, so earlier takes are
            // not overwritten.
            pcmFile = app.util.RecordingFileUtils.createFile(TimeUtils.currentTimeName(), ".pcm");
            outputStream = new FileOutputStream(pcmFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToastRes(R.string.global_101);
            finish();
        }
        // The listener passed here receives every captured frame; see frameListener for how frames
        // reach the file and the wave view.
        recorder = new Recorder(frameListener);

        // Must run before any other state change because it creates the handler and timer task
        // that later states use.
        setState(1); // ready
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        setOnClickListener(binding.btnBack, binding.llRename, binding.btnRecord, binding.btnSave);
    }

    @Override
    public void initBinding() {
        // Binds the layout's child views; a missing view fails with its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_continue_record, null, false);
        // Holds the id of the view being looked up, so the exception below names the first view
        // that was not found.
        int missingId = 2131296465;
        FancyButton btnBack = (FancyButton) ViewBindings.findChildViewById(view, 2131296465);
        if (btnBack != null) {
            missingId = 2131296517;
            FancyButton btnRecord = (FancyButton) ViewBindings.findChildViewById(view, 2131296517);
            if (btnRecord != null) {
                missingId = 2131296525;
                FancyButton btnSave = (FancyButton) ViewBindings.findChildViewById(view, 2131296525);
                if (btnSave != null) {
                    missingId = 2131296676;
                    LinearLayoutCompat llRename = (LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131296676);
                    if (llRename != null) {
                        missingId = 2131297233;
                        AppCompatTextView tvPauseTip = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131297233);
                        if (tvPauseTip != null) {
                            missingId = 2131297243;
                            AppCompatTextView tvFileName = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131297243);
                            if (tvFileName != null) {
                                missingId = 2131297257;
                                AppCompatTextView tvDuration = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131297257);
                                if (tvDuration != null) {
                                    missingId = 2131297297;
                                    ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(view, 2131297297);
                                    if (viewFlipper != null) {
                                        missingId = 2131297305;
                                        WaveView waveView = (WaveView) ViewBindings.findChildViewById(view, 2131297305);
                                        if (waveView != null) {
                                            // Only reached when every lookup succeeded; the root
                                            // view is cast to LinearLayoutCompat, so the layout's
                                            // root must be of that type.
                                            binding = new ContinueRecordBinding((LinearLayoutCompat) view, btnBack,
                                                    btnRecord, btnSave, llRename, tvPauseTip, tvFileName, tvDuration,
                                                    viewFlipper, waveView);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing id to its resource name so the exception message shows a readable
        // name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            handleBack();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super so the file, recorder and timer are released however the screen ends.
        stopRecording();
    }

    public FrameListener frameListener = new FrameListener() {

        @Override
        public void onFrame(Frame frame) {
            try{
                PcmFrame pcmFrame = ((PcmFrame) frame);
                ByteBuffer buffer = pcmFrame.buffer;

                // buffer.get fills the whole array, so it needs capacity bytes remaining: the
                // frame's buffer must be at position zero with its limit at capacity, or a
                // BufferUnderflowException is thrown, which this catch does not handle.
                int capacity = buffer.capacity();  // 获取容量
                byte[] byteArray = new byte[capacity];

                buffer.get(byteArray); // 将数据复制到字节数组

                // Raw bytes go to the file before the samples are decoded for drawing, so the file
                // holds exactly what the recorder delivered.
                outputStream.write(byteArray); // 存入文件outputStream

                // Reads the bytes as little-endian 16-bit samples; with an odd byte count the last
                // byte is dropped by the division below.
                ShortBuffer shortBuffer = ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                short[] shortArray = new short[byteArray.length / 2];
                shortBuffer.get(shortArray);

                // Draws only every 60th sample to keep the wave light: a 3200-byte frame gives
                // 1600 samples, and indices 0, 60, … 1560 send 27 points to the view.
                for(int num = 0; num < shortArray.length; num+=60){
                    binding.waveView.addAmplitude(shortArray[num]); // 波形渲染
                }

            }catch (IOException e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String message) {

        }
    };

    /**
     * A ready screen has nothing to lose and closes at once. Recording is paused first, which
     * stops audio and the timer while the dialog is open, so cancelling leaves the screen paused.
     */
    public final void handleBack() {
        switch (state) {
            case 1: // ready
                finish();
                break;
            case 2: // recording
                setState(3);
                showExitDialog();
                break;
            case 3: // paused
                showExitDialog();
                break;
        }
    }

    public final void stopRecording() {
        // The stream is closed quietly (also when it never opened), so the recorder and the timer
        // are always stopped.
        try {
            // Closed before the file is deleted; the recorder stop is posted to the recorder's own
            // handler rather than run here.
            CloseUtils.closeIOQuietly(outputStream);
            FileUtils.delete(pcmFile);
            recorder.handler.post(new StopTask(recorder));
            // Cancels any pending tick so the timer task no longer updates the view after the
            // screen is gone.
            handler.removeCallbacks(timerTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setState(int state) {
        this.state = state;
        if (state == 1) { // ready
            binding.viewFlipper.setVisibility(View.INVISIBLE);
            binding.waveView.clearData();
            handler = new Handler();
            timerTask = new Runnable() {

                @Override
                public void run() {
                    // The task reposts itself before updating the text, so ticks continue every
                    // tickInterval until removeCallbacks is called.
                    elapsedMillis = elapsedMillis + tickInterval;
                    handler.postDelayed(this, tickInterval);
                    binding.tvDuration.setText(TimeUtils.formatDuration(elapsedMillis));
                }
            };
            // The stored duration is scaled by 1000 and truncated, e.g. 12.3456 becomes 12345,
            // then shown as the starting time.
            elapsedMillis = (int) (recordingFile.getVoiceDuration() * 1000.0);
            tickInterval = 1000;

            binding.tvDuration.setText(TimeUtils.formatDuration(elapsedMillis));

            binding.llRename.setVisibility(View.INVISIBLE);
            // Existing text is kept, so the file name only falls back to the recording's name
            // without extension, e.g. "meeting.m4a" gives "meeting", when nothing is set yet.
            if (StringUtils.isEmpty(binding.tvFileName.getText())) { // 更新文件名
                binding.tvFileName.setText(FileUtils.getFileNameNoExtension(recordingFile.getFileName()));
            }

            binding.btnRecord.setIconResource(R.drawable.ic_record_start);
            binding.tvPauseTip.setVisibility(View.INVISIBLE);
            binding.btnSave.setVisibility(View.GONE);
        }

        else if (state == 2) { // recording
            // Resuming is posted to the recorder's handler, which keeps recorder control on that
            // handler's thread.
            recorder.handler.post(new ResumeTask(recorder));

            binding.viewFlipper.setVisibility(View.VISIBLE);
            binding.waveView.setVisibility(View.VISIBLE);
            // The first tick comes one second after recording starts; each pause removes the
            // pending tick, and each resume schedules a new one.
            handler.postDelayed(timerTask, 1000);

            binding.llRename.setVisibility(View.INVISIBLE);
            binding.btnRecord.setIconResource(R.drawable.ic_record_pause);
            binding.tvPauseTip.setVisibility(View.INVISIBLE);
            binding.btnSave.setVisibility(View.GONE);
        }

        else if (state == 3) { // paused
            // Pausing also shows rename and save, so a recording can only be renamed or saved
            // while paused.
            recorder.handler.post(new PauseTask(recorder));

            binding.viewFlipper.setVisibility(View.INVISIBLE);
            handler.removeCallbacks(timerTask);

            binding.llRename.setVisibility(View.VISIBLE);
            binding.btnRecord.setIconResource(R.drawable.ic_record_start);
            binding.tvPauseTip.setVisibility(View.VISIBLE);
            binding.btnSave.setVisibility(View.VISIBLE);
        }
    }

    public final void showExitDialog() {
        // Built once and reused; only the second-button listener acts, stopping the recording
        // before closing the screen.
        if (exitDialog == null) {
            exitDialog = new MessageDialog(context);
            exitDialog.setTitleText(R.string.tips);
            exitDialog.setMessage(R.string.ensure_discard_recording);
            exitDialog.setConfirmColor(R.color.dialog_confirm_red);
            exitDialog.secondListener = new MessageDialog.SecondClickListener() {
                @Override
                public void onClick() {
                    stopRecording();
                    ActivityUtils.finishActivity(ContinueRecordActivity.this, true);
                }
            };
        }
        exitDialog.show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.btnBack) {
            handleBack();
        }
        else if (view == binding.llRename) { // 文件重命名
            ensureInputPopup();
            inputPopup.setInputText(binding.tvFileName.getText().toString());
            inputPopup.showPopup();
        }
        else if (view == binding.btnRecord) { // 暂停/播放
            // Toggles between recording and paused, with ready leading into recording; any other
            // state value is ignored.
            if (state == 1) {
                setState(2);
            } else if (state == 2) {
                setState(3);
            } else if (state == 3) {
                setState(2);
            }
        }
        else if (view == binding.btnSave) { // 确定并保存
            try {
                // Closing first flushes every written frame to pcmFile before SaveFunction works
                // on it.
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The name is read here on the UI side, so SaveFunction gets a plain string rather
            // than touching the view.
            String fileName = binding.tvFileName.getText().toString();
            // The single value only starts the chain; SaveFunction does the work, and
            // NewDataObserver reports the outcome through the presenter's view.
            presenter.addDisposable(Observable.just(Integer.valueOf(1))
                    .map(new SaveFunction(presenter, pcmFile, recordingFile, fileName))
                    .compose(RxTransformers.ioToMain())
                    .subscribeWith(new NewDataObserver(presenter, presenter.view)));
        }
    }

    private void ensureInputPopup() {
        // Built once; the current file name is put into the field each time the popup opens.
        if (inputPopup == null) {
            inputPopup = new InputPopup(context);
            inputPopup.titleText.setText(R.string.title_rename);
            inputPopup.inputField.setHint(R.string.hint_file_name);
            inputPopup.validator = new InputValidator(this);
            inputPopup.callback = new InputCallback(this);
        }
    }

    public void closeActivity() {
        finish();
    }

    /**
     * The recording is saved.
     */
    @Override
    public void onAction() {
        // Ends the screen through closeActivity, which only calls finish.
        closeActivity();
    }

}
