/*
 * Runs a live dictation screen: a cloud speech recognizer turns Mandarin speech into text that
 * accumulates in one buffer, while each listening session writes its raw audio to a new PCM file
 * and feeds sampled amplitudes to a wave view. A single integer state drives the screen. setState
 * switches the toolbar, and both the click handlers and the recognizer callbacks branch on it.
 * When a session's final result or a handled error arrives, the state decides what follows:
 * listening restarts in state 3, the recording is saved in state 5, and the stop dialog opens in
 * state 6. Saving runs through submitRecording, which hands the title, audio files, recognized
 * text and translation to an Rx pipeline. For users without VIP status, starting dictation and
 * translating each pass through a per-device counter fetched by the presenter.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.FileUtils;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.StringUtils;

import app.rx.RxTransformers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.DeviceLimitInfo;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.widget.waveview.WaveView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import databinding.RealToTextBinding;

import view.UriView;

import app.presenter.HaveNewDataSubscriber;
import app.presenter.RecordingSaver;
import app.presenter.TranslationPresenter;

import app.bravovo.listener.FontSizeListener;
import app.bravovo.listener.CopyResultListener;
import app.bravovo.listener.SpeakTextListener;
import app.bravovo.listener.EditChoiceListener;
import app.bravovo.listener.EditResultListener;
import app.bravovo.listener.TranscriptTimerTick;
import app.bravovo.listener.SaveShareListener;
import app.bravovo.listener.TtsInitListener;

import app.dialog.OptionsDialog;
import app.dialog.InputDialog;
import app.dialog.MessageDialog;
import app.dialog.ShareDialog;
import app.dialog.LanguageDialog;
import app.dialog.FontDialog;
import app.dialog.ConfirmDialog;

import app.misc.TimeUtils;

import app.util.ViewUtils;
import io.reactivex.Observable;

/**
 * The overridden callbacks further down (onText, onUri, onNavigateBack, onDeviceLimitReached,
 * onEmptyData) react to presenter work started from this class.
 */
public class RealToTextActivity extends BaseActivity<RealToTextBinding, TranslationPresenter> implements UriView {

    public static final int NONE = 0;

    // 1 initializing, 2 ready, 3 listening, 4 paused, 5 stopping to save, 6 stopping on back
    public int state;
    /**
     * Set to 0 in initViews and not written anywhere else in this class.
     */
    public int elapsedMillis;
    /**
     * Set to 10 in initViews.
     */
    public int tickInterval;
    /**
     * A timestamp string from TimeUtils.nowDashSecond, shown as the screen title and passed to
     * RecordingSaver on save.
     */
    public String fileTitle;
    /**
     * Gets one PCM file per startListening call, so a session that restarts after each final
     * result spans several files. Replaced with an empty list whenever state 1 is entered.
     */
    public List<File> audioFiles;
    /**
     * Null until onText delivers a translation. Whether it is blank decides if the translation
     * group is shown in the save, copy, share and read-aloud dialogs.
     */
    public String translatedText;
    /**
     * Every recognizer result is appended here, followed by a space. It is replaced only when
     * state 1 is entered, so pausing and resuming keep adding to the same text.
     */
    public StringBuffer recognizedText;
    /**
     * Created in initViews and bound to the looper of the calling thread. timerTask is posted with
     * no delay when listening starts and removed at every pause or stop.
     */
    public Handler uiHandler;
    public Runnable timerTask;
    /**
     * Created in initViews. Its InitListener moves the screen from state 1 to 2. Cancelled and
     * destroyed in onDestroy.
     */
    public SpeechRecognizer recognizer;
    public TextToSpeech tts;
    /**
     * Recomputed by updateVipStatus. When true, the device-limit checks before dictation and
     * translation are skipped.
     */
    public boolean isVip;

    /**
     * Each dialog below is created on first use and then reused, so its listener is bound once and
     * later clicks only show it again.
     */
    public InputDialog editDialog;
    public ShareDialog shareDialog;
    public MessageDialog stopConfirmDialog;
    public MessageDialog emptyConfirmDialog;
    public ConfirmDialog editChoiceDialog;
    public LanguageDialog readAloudDialog;
    public FontDialog textSizeDialog;
    public OptionsDialog copyDialog;

    @Override
    public void initBinding() {
        // Inflated without a parent. The root is later cast to LinearLayoutCompat, so the layout's
        // root must be of that type.
        View rootView = getLayoutInflater().inflate(R.layout.activity_real_to_text, null, false);
        int id;
        // Each lookup stores its id before searching. On the first null, break jumps past the
        // return to the throw, which reports that id's resource name. For example, if wave_view
        // were absent, the 16 earlier lookups would succeed and the exception would name
        // wave_view.
        missingId:
        {
            id = R.id.back_button;
            FancyButton backButton = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.bar_button_1;
            FancyButton copyButton = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
                break missingId;
            }
            id = R.id.bar_button_2;
            FancyButton saveButton = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.language_button;
            FancyButton languageButton = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (languageButton == null) {
                break missingId;
            }
            id = R.id.start_pause_button;
            FancyButton startPauseButton = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (startPauseButton == null) {
                break missingId;
            }
            id = R.id.finish_button;
            FancyButton finishButton = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (finishButton == null) {
                break missingId;
            }
            id = R.id.bar_button_3;
            FancyButton recordButton = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (recordButton == null) {
                break missingId;
            }
            id = R.id.playback_button;
            FancyButton playButton = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.bar_button_4;
            FancyButton shareButton = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.translate_button;
            FancyButton translateButton = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (translateButton == null) {
                break missingId;
            }
            id = R.id.control_layout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }
            id = R.id.card_layout;
            LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }
            id = R.id.content_text;
            AppCompatTextView recognizedTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (recognizedTextView == null) {
                break missingId;
            }
            id = R.id.hint_text;
            AppCompatTextView hintTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintTextView == null) {
                break missingId;
            }
            id = R.id.title_text;
            AppCompatTextView titleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }
            id = R.id.translation_text;
            AppCompatTextView translatedTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (translatedTextView == null) {
                break missingId;
            }
            id = R.id.wave_view;
            WaveView waveView = (WaveView) ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }
            // Views are passed by position. bar_button_1 becomes copyButton, bar_button_2
            // saveButton, bar_button_3 recordButton, bar_button_4 shareButton, and control_layout
            // relativeLayout, so the constructor order must match these arguments.
            binding = new RealToTextBinding((LinearLayoutCompat) rootView, backButton, copyButton, saveButton,
                    languageButton, startPauseButton, finishButton, recordButton, playButton, shareButton,
                    translateButton, relativeLayout, linearLayout, recognizedTextView, hintTextView, titleTextView,
                    translatedTextView, waveView);
            // Skips the throw below, which is reached only through a break.
            return;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews() {
        updateVipStatus();
        fileTitle = TimeUtils.nowDashSecond();
        binding.titleTextView.setText(fileTitle);
        // State 1 shows loading, clears the buffers and disables every control until the
        // recognizer reports that it is ready.
        setState(1);
        recognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                // Runs once the recognizer finishes its asynchronous setup, which is why state 2
                // is entered here rather than right after createRecognizer.
                LogUtils.d("SpeechRecognizer init() code = " + code);
                // Only code 0 enables the start button via state 2; on any other code nothing can
                // be dictated and the activity closes.
                if (code == 0) {
                    setState(2);
                } else {
                    LogUtils.d("初始化失败，错误码：" + code + ",请点击网址 https://www.xfyun.cn/document/error-code 查询解决方案");
                    finish();
                }
            }
        });
        uiHandler = new Handler();
        timerTask = new TranscriptTimerTick(this);
        elapsedMillis = 0;
        tickInterval = 10;
        binding.hintTextView.setText(R.string.zg);
        tts = new TextToSpeech(this, new TtsInitListener(this));
        // Routes the system back gesture to handleBack, so it follows the same state rules as the
        // on-screen back button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });
        // this is registered for all ten controls, and onClick tells them apart by comparing
        // identity with the binding's views.
        setClickListeners(new View[]{binding.backButton, binding.saveButton, binding.translateButton,
                binding.copyButton, binding.recordButton, binding.shareButton, binding.playButton,
                binding.languageButton, binding.startPauseButton, binding.finishButton});
    }

    /**
     * State 2 (nothing recorded) simply closes the screen. In state 3 the state becomes 6 before
     * stopListening, so the final result or error callback sees 6 and opens the stop dialog. State
     * 4 opens the dialog directly. In states 1 and 5, back does nothing.
     */
    public final void handleBack() {
        if (state == 2) {
            finish();
        } else if (state == 3) {
            showLoading(R.string.sbqx);
            setState(6);
            recognizer.stopListening();
            uiHandler.removeCallbacks(timerTask);
        } else if (state == 4) {
            showStopDialog();
        }
    }

    public final void submitRecording() {
        // Hides any loading shown by a finish or back in progress before the save starts.
        hideLoading();
        // Observable.just(1) only triggers the chain. RecordingSaver does the work in map, and the
        // presenter keeps the disposable.
        presenter.addDisposable(Observable.just(1)
                .map(new RecordingSaver(presenter, fileTitle, audioFiles, recognizedText, translatedText))
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new HaveNewDataSubscriber(presenter, presenter.view)));
    }

    /**
     * This and the five helpers below share one pattern: each toggles enabled and swaps both the
     * icon and the text colour, so a button never looks enabled while it is disabled.
     */
    public final void setCopyButtonState(boolean enabled) {
        binding.copyButton.setEnabled(enabled);
        binding.copyButton.setIconResource(enabled ? R.drawable.ic_btn_copy : R.drawable.ic_btn_no_copy);
        binding.copyButton.setTextColor(ViewUtils.getColor(enabled ? R.color.black : R.color.ccc));
    }

    public final void setSaveButtonState(boolean enabled) {
        binding.saveButton.setEnabled(enabled);
        binding.saveButton.setIconResource(enabled ? R.drawable.ic_btn_save : R.drawable.ic_btn_no_save);
        binding.saveButton.setTextColor(ViewUtils.getColor(enabled ? R.color.black : R.color.ccc));
    }

    public final void setRecordButtonState(boolean enabled) {
        binding.recordButton.setEnabled(enabled);
        binding.recordButton.setIconResource(enabled ? R.drawable.ic_btn_record : R.drawable.ic_btn_no_record);
        binding.recordButton.setTextColor(ViewUtils.getColor(enabled ? R.color.black : R.color.ccc));
    }

    public final void setPlayButtonState(boolean enabled) {
        binding.playButton.setEnabled(enabled);
        binding.playButton.setIconResource(enabled ? R.drawable.ic_btn_play : R.drawable.ic_btn_no_play);
        binding.playButton.setTextColor(ViewUtils.getColor(enabled ? R.color.black : R.color.ccc));
    }

    public final void setShareButtonState(boolean enabled) {
        binding.shareButton.setEnabled(enabled);
        binding.shareButton.setIconResource(enabled ? R.drawable.ic_btn_share : R.drawable.ic_btn_no_share);
        binding.shareButton.setTextColor(ViewUtils.getColor(enabled ? R.color.black : R.color.ccc));
    }

    /**
     * Controls translateButton, whose click starts a translation.
     */
    public final void setEditButtonState(boolean enabled) {
        binding.translateButton.setEnabled(enabled);
        binding.translateButton.setIconResource(enabled ? R.drawable.ic_btn_edit : R.drawable.ic_btn_no_edit);
        binding.translateButton.setTextColor(ViewUtils.getColor(enabled ? R.color.black : R.color.ccc));
    }

    public void updateVipStatus() {
        // getUserInfo is consulted only when isLoggedIn is true, because && short-circuits.
        isVip = presenter.isLoggedIn() && presenter.getUserInfo().isVip();
    }

    public void setState(int state) {
        this.state = state;
        if (state == 1) {
            showLoading(R.string.sbqx);
            // New list and buffer objects mean a fresh session starts with no audio files or text.
            audioFiles = new ArrayList<>();
            recognizedText = new StringBuffer();

            // Update UI components visibility and state
            setSaveButtonState(false);
            setEditButtonState(false);
            setCopyButtonState(false);
            setRecordButtonState(false);
            setShareButtonState(false);
            setPlayButtonState(false);
            // The start and finish buttons are disabled directly, since they have no icon-state
            // helper.
            binding.startPauseButton.setEnabled(false);
            binding.finishButton.setEnabled(false);
        } else if (state == 2) {
            // Clearing the amplitudes, resetting the view and invalidating it redraws an empty
            // wave. The finish button stays disabled until state 3.
            WaveView waveView = binding.waveView;
            waveView.amplitudes.clear();
            waveView.reset();
            waveView.invalidate();
            hideLoading();
            binding.startPauseButton.setEnabled(true);
        } else if (state == 3) {
            binding.waveView.setVisibility(View.VISIBLE);
            binding.startPauseButton.setIconResource(R.drawable.ic_btn_pause);
            setSaveButtonState(false);
            setEditButtonState(false);
            setCopyButtonState(false);
            setRecordButtonState(false);
            setShareButtonState(false);
            setPlayButtonState(false);
            binding.finishButton.setEnabled(true);
        } else if (state == 4 || state == 5 || state == 6) {
            binding.startPauseButton.setIconResource(R.drawable.ic_start_record);
            setRecordButtonState(true);
        }
    }

    @Override
    public void onEmptyData() {
        // Refreshes the VIP flag, for example after the user returns from a login or purchase flow
        // that the presenter reports as empty data.
        updateVipStatus();
    }

    public final void showStopDialog() {
        // The first button deletes the temp recording directory, which holds the PCM files from
        // startListening, and then finishes. The second button saves instead.
        if (stopConfirmDialog == null) {
            MessageDialog dialog = new MessageDialog(context);
            dialog.setMessage(R.string.querenweiyizhi);
            dialog.setFirstButtonText(R.string.quxiao);
            dialog.firstListener = new MessageDialog.FirstClickListener() {
                @Override
                public void onClick() {
                    FileUtils.delete(app.util.RecordingFileUtils.tempFilePath());
                    com.blankj.utilcode.util.ActivityUtils.finishActivity(RealToTextActivity.this, true);
                }
            };
            dialog.setSecondButtonText(R.string.bc);
            dialog.secondListener = new MessageDialog.SecondClickListener() {
                @Override
                public void onClick() {
                    submitRecording();
                }
            };
            dialog.dismissListener = new DismissHandler(RealToTextActivity.this);
            stopConfirmDialog = dialog;
        }
        stopConfirmDialog.show();
    }

    public final void showEmptyDialog() {
        // Only a save button is configured here. It is shown from recordButton when the buffer
        // holds no non-whitespace text.
        if (emptyConfirmDialog == null) {
            MessageDialog dialog = new MessageDialog(context);
            dialog.setMessage(R.string.lsjlkongkong);
            dialog.setSecondButtonText(R.string.bc);
            dialog.secondListener = new MessageDialog.SecondClickListener() {
                @Override
                public void onClick() {
                    submitRecording();
                }
            };
            emptyConfirmDialog = dialog;
        }
        emptyConfirmDialog.show();
    }

    public final void startListening() {
        // 设置参数
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "plain");
        // 设置语言
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");

        // 设置语音前端点
        recognizer.setParameter(SpeechConstant.VAD_BOS, "10000");
        // 设置语音后端点
        recognizer.setParameter(SpeechConstant.VAD_EOS, "10000");
        // 设置标点符号
        recognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存格式
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        // 设置音频保存路径
        File file = new File(app.util.RecordingFileUtils.tempFilePath(), app.util.RecordingFileUtils.generateUuid() + ".pcm");
        // A fresh UUID-named file is created for every session. It is added to audioFiles before
        // listening starts, so audio from a session that ends in an error is still saved.
        FileUtils.createFileByDeleteOldFile(file);
        audioFiles.add(file);
        recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, file.getPath());

        int ret = recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
                // 假设数据是16位PCM音频数据
                int numSamples = data.length / 2;
                short[] audioData = new short[numSamples];
                // Reads the buffer as little-endian 16-bit samples.
                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(audioData);

                // 将音频数据传递给WaveView进行绘制
                for (int i = 0; i < numSamples; i += 60) { // 跳过一些数据以化简波形
                    binding.waveView.addAmplitude(audioData[i]);
                }
            }

            @Override
            public void onBeginOfSpeech() {
                LogUtils.d("开始录制");
            }

            @Override
            public void onEndOfSpeech() {
                LogUtils.d("结束录制");
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                String text = result.getResultString();
                LogUtils.d(text);

                // The whole buffer is re-rendered on every result, and the trailing space
                // separates consecutive chunks.
                recognizedText.append(text);
                recognizedText.append(" ");

                String result1 = recognizedText.toString();
                binding.recognizedTextView.setText(result1);

                // 按钮文字启用和禁用切换
                if (state == 3) {
                    setSaveButtonState(false);
                    setEditButtonState(false);
                    setCopyButtonState(false);
                    setShareButtonState(false);
                    setPlayButtonState(false);
                } else if (state == 4 || state == 5 || state == 6) {
                    if (StringUtils.isTrimEmpty(result1)) {
                        setSaveButtonState(false);
                        setEditButtonState(false);
                        setCopyButtonState(false);
                        setShareButtonState(false);
                        setPlayButtonState(false);
                    } else {
                        setSaveButtonState(true);
                        setEditButtonState(true);
                        setCopyButtonState(true);
                        setShareButtonState(true);
                        setPlayButtonState(true);
                    }
                }

                // Only the last result of a session decides what comes next. State 3 starts a new
                // session at once, with a new PCM file, so dictation continues past the
                // recognizer's end of segment. State 5 saves and state 6 asks. In state 4 nothing
                // more happens.
                if (isLast) {
                    LogUtils.d("onResult 结束");
                    if (state == 3) {
                        startListening();
                    } else if (state == 5) {
                        submitRecording();
                    } else if (state == 6) {
                        showStopDialog();
                    }
                }
            }

            @Override
            public void onError(SpeechError error) {
                int errorCode = error.getErrorCode();
                LogUtils.d("onError: errorCode: " + errorCode + ", description: " + error.getPlainDescription(true));
                // 按钮文字启用和禁用切换
                if (StringUtils.isTrimEmpty(recognizedText.toString())) {
                    setSaveButtonState(false);
                    setEditButtonState(false);
                    setCopyButtonState(false);
                    setShareButtonState(false);
                    setPlayButtonState(false);
                } else {
                    setSaveButtonState(true);
                    setEditButtonState(true);
                    setCopyButtonState(true);
                    setShareButtonState(true);
                    setPlayButtonState(true);
                }
                // 检查是否是错误码10118
                if (errorCode == 10118) {
                    if (state == 3) {
                        startListening();
                    } else if (state == 5) {
                        submitRecording();
                    } else if (state == 6) {
                        showStopDialog();
                    }
                } else if (state == 3) {
                    // Any other error ends listening: the page pauses and says why.
                    setState(4);
                    uiHandler.removeCallbacks(timerTask);
                    showToast(error.getPlainDescription(true));
                } else if (state == 5) {
                    submitRecording();
                } else if (state == 6) {
                    showStopDialog();
                }
            }

            @Override
            public void onEvent(int event, int arg1, int arg2, Bundle bundle) {
            }
        });
        // A non-zero return is only logged, and the state the caller already set stays as it is.
        if (ret != 0) {
            LogUtils.d("听写失败，错误码：" + ret + ",请点击网址 https://www.xfyun.cn/document/error-code 查询解决方案");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.backButton) {
            handleBack();
        } else if (view == binding.saveButton) {
            // saveButton opens the ConfirmDialog with EditChoiceListener. Its group is shown only
            // when a non-blank translation exists.
            if (editChoiceDialog == null) {
                editChoiceDialog = new ConfirmDialog(context, new EditChoiceListener(this));
            }
            editChoiceDialog.show();
            boolean visible = !StringUtils.isTrimEmpty(translatedText);
            editChoiceDialog.group.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (view == binding.translateButton) {
            // With VIP, translation starts immediately. Otherwise, checkDeviceLimit(2) leads to
            // onDeviceLimitReached with request code 2, which continues from there.
            if (isVip) {
                presenter.translateText(recognizedText.toString());
            } else {
                presenter.checkDeviceLimit(2);
            }
        } else if (view == binding.copyButton) {
            if (copyDialog == null) {
                copyDialog = new OptionsDialog(context, new CopyResultListener(this));
            }
            copyDialog.show();
            copyDialog.setGroupVisible(!StringUtils.isTrimEmpty(translatedText));
        } else if (view == binding.recordButton) {
            // recordButton pauses an active session before choosing between the empty-text dialog
            // and ShareDialog with SaveShareListener.
            if (state == 3) {
                setState(4);
                recognizer.stopListening();
                uiHandler.removeCallbacks(timerTask);
            }
            if (StringUtils.isTrimEmpty(recognizedText.toString())) {
                showEmptyDialog();
            } else {
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(context, new SaveShareListener(this));
                }
                shareDialog.show();
                shareDialog.setGroupVisible(!StringUtils.isTrimEmpty(translatedText));
            }
        } else if (view == binding.shareButton) {
            // shareButton opens the font-size dialog, whose listener ends in setTextSizes.
            if (textSizeDialog == null) {
                textSizeDialog = new FontDialog(context, new FontSizeListener(this));
            }
            textSizeDialog.show();
        } else if (view == binding.playButton) {
            // playButton also pauses listening first, then opens LanguageDialog with
            // SpeakTextListener, which ends in speak.
            if (state == 3) {
                setState(4);
                recognizer.stopListening();
                uiHandler.removeCallbacks(timerTask);
            }
            if (readAloudDialog == null) {
                readAloudDialog = new LanguageDialog(context, new SpeakTextListener(this));
            }
            readAloudDialog.show();
            readAloudDialog.setGroupVisible(!StringUtils.isTrimEmpty(translatedText));
        } else if (view == binding.languageButton) {
            // Listening is paused before another activity is opened.
            if (state == 3) {
                setState(4);
                recognizer.stopListening();
                uiHandler.removeCallbacks(timerTask);
            }
            com.blankj.utilcode.util.ActivityUtils.startActivity(LanguageSettingsActivity.class);
        } else if (view == binding.startPauseButton) {
            // Starting is allowed from ready, paused, or the back-stop state 6. Only the first
            // start from state 2 goes through the device limit for users without VIP, using
            // request code 1. Resuming from state 4 does not check again.
            if (state == 2 || state == 4 || state == 6) {
                if (state == 2 && !isVip) {
                    presenter.checkDeviceLimit(1);
                    return;
                }
                // Stops any text-to-speech playback before a new recording session starts.
                if (tts != null && tts.isSpeaking()) {
                    tts.stop(); // 停止当前语音播放
                }
                setState(3);
                startListening();
                uiHandler.postDelayed(timerTask, 0);
            } else if (state == 3) {
                setState(4);
                // 停止录音
                recognizer.stopListening();
                uiHandler.removeCallbacks(timerTask);
            }
        } else if (view == binding.finishButton) {
            // In state 3, finishing moves to state 5 and waits for the last result or error
            // callback to call submitRecording. In state 4 no session is running, so the save
            // happens at once.
            if (state == 3) {
                showLoading(R.string.sbqx);
                setState(5);
                // 停止录音
                recognizer.stopListening();
                uiHandler.removeCallbacks(timerTask);
            } else if (state == 4) {
                submitRecording();
            }
        }
    }

    @Override
    public void onDeviceLimitReached(int requestCode, DeviceLimitInfo deviceLimit) {
        // Request code 1 is the dictation start and 2 is translation. Each has its own counter,
        // capped below 500. For example, 499 is raised to 500, written back through the presenter,
        // and the action proceeds. At 500 the next request is refused, and requireVip runs only if
        // requireLogin returns true.
        if (requestCode == 1) {
            int audioTextCount = deviceLimit.getRealTimeAudioToText();
            if (audioTextCount < 500) {
                audioTextCount++;
                deviceLimit.setRealTimeAudioToText(audioTextCount);
                presenter.updateDeviceLimit(deviceLimit);
                // Mirrors the start branch of onClick, but this path does not stop text-to-speech
                // first.
                setState(3);
                startListening();
                uiHandler.postDelayed(timerTask, 0);
            } else {
                if (requireLogin()) {
                    requireVip();
                }
            }
        } else if (requestCode == 2) {
            int translationCount = deviceLimit.getTranslation();
            if (translationCount < 500) {
                translationCount++;
                deviceLimit.setTranslation(translationCount);
                presenter.updateDeviceLimit(deviceLimit);
                presenter.translateText(recognizedText.toString());
            } else {
                if (requireLogin()) {
                    requireVip();
                }
            }
        }
    }

    @Override
    public void onText(String text) {
        // Storing the translation also makes the dialogs opened afterwards show their translation
        // group, and revealing relativeLayout makes the translated text visible.
        translatedText = text;
        binding.relativeLayout.setVisibility(View.VISIBLE);
        binding.translatedTextView.setText(text);
    }

    @Override
    public void onUri(Uri uri) {
        // Shares the given URI through a system chooser with a generic application MIME type and
        // an empty title. FLAG_ACTIVITY_NEW_TASK is added to the chooser intent.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("application/*");
        Intent chooser = Intent.createChooser(shareIntent, "");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
    }

    @Override
    public void onNavigateBack() {
        // Shows a toast and closes the screen.
        showToastRes(R.string.wscg);
        finish();
    }

    /**
     * Static helpers take the activity explicitly. This one applies the same size to the
     * recognized and translated text.
     */
    public static void setTextSizes(RealToTextActivity activity, float size) {
        activity.binding.recognizedTextView.setTextSize(size);
        activity.binding.translatedTextView.setTextSize(size);
    }

    public static void speak(RealToTextActivity activity, String text) {
        // 进行语音播放
        int result = activity.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, app.util.RecordingFileUtils.generateUuid());
        if (result == TextToSpeech.ERROR) {
            LogUtils.e("TTS 播放失败！");
        }
    }

    /**
     * The dialog is shared, so each call overwrites its requestCode and text. The cursor is placed
     * at the end of the inserted text.
     */
    public static void showEditDialog(RealToTextActivity activity, int requestCode, String text) {
        if (activity.editDialog == null) {
            activity.editDialog = new InputDialog(activity.context, new EditResultListener(activity));
        }
        activity.editDialog.show();

        InputDialog dialog = activity.editDialog;
        dialog.requestCode = requestCode;
        dialog.inputField.setText(text);
        EditText editText = dialog.inputField;
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onDestroy() {
        // The null checks matter because both engines are created only in initViews. The
        // recognizer is cancelled before it is destroyed, so any session still running is dropped
        // first.
        super.onDestroy();
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
        if (tts != null) {
            tts.shutdown();
        }
    }

    /**
     * A message dialog's dismiss callback that hides this screen's loading dialog.
     */
    public static class DismissHandler implements app.dialog.MessageDialog.DismissCallback {
        /**
         * Keeps a strong reference to the activity for as long as the cached stop dialog holds
         * this callback.
         */
        public final RealToTextActivity activity;

        public DismissHandler(RealToTextActivity activity) {
            this.activity = activity;
        }
    }
}
