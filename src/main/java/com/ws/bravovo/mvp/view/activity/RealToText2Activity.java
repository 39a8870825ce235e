/*
 * Drives a live dictation page: the user records speech, a cloud speech recognizer turns it into
 * text, and the text can then be translated, read aloud, edited, copied, shared or saved. An
 * integer page state, set only through setPageState, decides what every click and recognizer
 * callback does. Recording runs as a chain of recognizer sessions: startRecognition opens one and
 * records its audio to a new file, and each session's final result or error either starts the next
 * one or finishes a pending stop by saving or by asking to exit. Daily-use quota checks go through
 * the presenter, which answers in onDeviceLimitReached, and that is where recording or translation
 * actually starts for users who are not VIP.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.FileUtils;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.StringUtils;

import com.blankj.utilcode.util.ActivityUtils;

import app.rx.RxTransformers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ws.bravovo.R;

import app.dialog.LanguageDialog;
import dialog.EditTextDialog;
import app.dialog.ConfirmDialog;
import dialog.ConfirmMessageDialog;
import app.dialog.OptionsDialog;
import app.dialog.FontDialog;
import app.dialog.ShareDialog;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.ws.bravovo.data.bean.DeviceLimitInfo;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.widget.waveview.WaveView;


import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import databinding.ActivityRealToText2Binding;

import view.RealToTextView;

import presenter.RealToText2Presenter;
import presenter.SaveResultFunction;
import presenter.SaveResultObserver;

import listener.ReadAloudDialogListener;
import listener.EditTextDialogListener;
import listener.EditChoiceDialogListener;
import listener.OptionsDialogListener;
import listener.TextSizeDialogListener;
import listener.RecordTimerRunnable;
import listener.ShareDialogListener;
import listener.TtsInitListener;

import app.misc.TimeUtils;

import app.util.ViewUtils;

public class RealToText2Activity extends BaseActivity<ActivityRealToText2Binding, RealToText2Presenter> implements RealToTextView {

    /**
     * Created in initViews and reused for every session. Its init callback moves the page from
     * state 1 to state 2, and onDestroy cancels and destroys it.
     */
    public SpeechRecognizer speechRecognizer;

    // 1 initializing, 2 ready, 3 recording, 4 stopped, 5 stopped for saving, 6 stopped for leaving
    public int pageState;

    /**
     * Cached VIP flag. VIP users skip the device quota checks for recording and translation in
     * onClick.
     */
    public boolean isVip;

    /**
     * Current-time text used both as the page title and as the initial text passed to
     * SaveResultFunction when saving.
     */
    public String initialText;

    /**
     * Latest translation from onTextReceived, null until one arrives. Whether it is empty decides
     * if the dialogs offer translation options.
     */
    public String resultText;

    /**
     * Both confirm dialogs are built on first use and reused afterwards, so their listeners are
     * attached only once.
     */
    public ConfirmMessageDialog exitDialog;

    public ConfirmMessageDialog retryDialog;

    /**
     * One PCM file per recognizer session, in recording order. It is replaced with an empty list
     * each time the page enters state 1.
     */
    public List<File> audioFiles;

    /**
     * All recognized text, with each result followed by a space. It is replaced with an empty
     * buffer in state 1 and passed whole to saving and translation.
     */
    public StringBuffer resultBuffer;

    /**
     * The timer runnable is posted when recording starts and removed on every stop path, so only
     * one tick chain should be pending at a time.
     */
    public Handler handler;

    public Runnable updateRunnable;

    /**
     * Timer values reset by initViews: the elapsed time starts at zero and the tick interval is
     * 10.
     */
    public int elapsedMillis;

    public int tickInterval;

    /**
     * Each dialog below is created lazily by the click or helper that first needs it, then kept
     * for reuse.
     */
    public EditTextDialog editDialog;

    public LanguageDialog readAloudDialog;

    public ShareDialog shareDialog;

    public ConfirmDialog editChoiceDialog;

    public FontDialog textSizeDialog;

    public OptionsDialog copyDialog;

    /**
     * Read-aloud engine. Playback is stopped before a new recording starts, and the engine is shut
     * down in onDestroy.
     */
    public TextToSpeech textToSpeech;

    /**
     * Sets up the page after binding: title, the recognizer, the timer, text-to-speech, back
     * handling and click routing. Recording cannot start until the recognizer reports a successful
     * init.
     */
    @Override
    public void initViews() {
        updateVipStatus();

        // The same timestamp string is used as the title and as the saved initial text, so both
        // always match.
        String name = initialText = TimeUtils.nowDashSecond();
        binding.tvTitle.setText(name);
        // State 1 must be set before the recognizer is created, because onInit moves to state 2
        // only on code 0. On any other code nothing can be dictated and the page closes.
        setPageState(1);

        // onInit may run after initViews has returned. Until it does, the page stays in state 1
        // with loading shown and the record button disabled.
        speechRecognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                LogUtils.d("SpeechRecognizer init() code = " + code);
                if (code == 0) {
                    setPageState(2);
                } else {
                    LogUtils.d("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u9519\u8bef\u7801\uff1a" + code + ",\u8bf7\u70b9\u51fb\u7f51\u5740 https://www.xfyun.cn/document/error-code \u67e5\u8be2\u89e3\u51b3\u65b9\u6848");
                    finish();
                }
            }
        });

        // A Handler built with no Looper argument binds to the current thread's looper. That
        // thread is the one running initViews, so timer ticks run there too.
        handler = new Handler();
        updateRunnable = new RecordTimerRunnable(this);

        elapsedMillis = 0;
        // Tick interval for the recording timer.
        tickInterval = 10;

        binding.tvHint.setText(R.string.zg);

        // The TTS engine starts up asynchronously. TtsInitListener receives the result, and
        // speakText relies on this field being set.
        textToSpeech = new TextToSpeech(this, new TtsInitListener(this));

        // The callback is enabled from the start, so every system back press goes to handleBack
        // instead of finishing the activity. Back therefore does nothing in states 1, 5 and 6.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });

        // All ten buttons are routed to onClick, which tells them apart by reference.
        setClickListeners(new View[]{
                binding.btnBack,
                binding.btnEdit,
                binding.btnTranslate,
                binding.btnReadAloud,
                binding.btnShare,
                binding.btnTextSize,
                binding.btnCopy,
                binding.btnLanguage,
                binding.btnRecord,
                binding.btnComplete
        });
    }

    /**
     * Inflates the layout and looks up each required child by ID, in a fixed order. The id
     * variable always holds the ID being looked up, so when a lookup returns null the exception
     * names the first missing view. For example, if btnBack is found but btnReadAloud is not, id
     * still holds the second ID and its resource name is reported.
     */
    @Override
    public void initBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_real_to_text2, null, false);
        int id = 2131296465;
        FancyButton btnBack = (FancyButton) ViewBindings.findChildViewById(view, 2131296465);
        if (btnBack != null) {
            id = 2131296477;
            FancyButton btnReadAloud = (FancyButton) ViewBindings.findChildViewById(view, 2131296477);
            if (btnReadAloud != null) {
                id = 2131296485;
                FancyButton btnEdit = (FancyButton) ViewBindings.findChildViewById(view, 2131296485);
                if (btnEdit != null) {
                    id = 2131296500;
                    FancyButton btnLanguage = (FancyButton) ViewBindings.findChildViewById(view, 2131296500);
                    if (btnLanguage != null) {
                        id = 2131296513;
                        FancyButton btnRecord = (FancyButton) ViewBindings.findChildViewById(view, 2131296513);
                        if (btnRecord != null) {
                            id = 2131296525;
                            FancyButton btnComplete = (FancyButton) ViewBindings.findChildViewById(view, 2131296525);
                            if (btnComplete != null) {
                                id = 2131296531;
                                FancyButton btnShare = (FancyButton) ViewBindings.findChildViewById(view, 2131296531);
                                if (btnShare != null) {
                                    id = 2131296536;
                                    FancyButton btnCopy = (FancyButton) ViewBindings.findChildViewById(view, 2131296536);
                                    if (btnCopy != null) {
                                        id = 2131296549;
                                        FancyButton btnTextSize = (FancyButton) ViewBindings.findChildViewById(view, 2131296549);
                                        if (btnTextSize != null) {
                                            id = 2131296557;
                                            FancyButton btnTranslate = (FancyButton) ViewBindings.findChildViewById(view, 2131296557);
                                            if (btnTranslate != null) {
                                                id = 2131296634;
                                                RelativeLayout layoutTranslation = (RelativeLayout) ViewBindings.findChildViewById(view, 2131296634);
                                                if (layoutTranslation != null) {
                                                    id = 2131296710;
                                                    LinearLayoutCompat layoutContent = (LinearLayoutCompat) ViewBindings.findChildViewById(view,
                                                            2131296710);
                                                    if (layoutContent != null) {
                                                        id = 2131297231;
                                                        AppCompatTextView tvResult = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                2131297231);
                                                        if (tvResult != null) {
                                                            id = 2131297257;
                                                            AppCompatTextView tvHint = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                    2131297257);
                                                            if (tvHint != null) {
                                                                id = 2131297265;
                                                                AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                        2131297265);
                                                                if (tvTitle != null) {
                                                                    id = 2131297269;
                                                                    AppCompatTextView tvTranslation = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                            2131297269);
                                                                    if (tvTranslation != null) {
                                                                        id = 2131297305;
                                                                        WaveView waveView = (WaveView) ViewBindings.findChildViewById(view,
                                                                                2131297305);
                                                                        if (waveView != null) {
                                                                            // The layout root is cast to LinearLayoutCompat, so
                                                                            // changing the root view type in the layout breaks
                                                                            // this cast.
                                                                            binding = new ActivityRealToText2Binding((LinearLayoutCompat) view, btnBack,
                                                                                    btnReadAloud, btnEdit, btnLanguage, btnRecord,
                                                                                    btnComplete, btnShare, btnCopy, btnTextSize,
                                                                                    btnTranslate, layoutTranslation, layoutContent, tvResult, tvHint,
                                                                                    tvTitle, tvTranslation, waveView);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null, because a complete binding returns early.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Refreshes the cached VIP flag whenever the presenter reports empty data.
     */
    @Override
    public void onEmptyData() {
        updateVipStatus();
    }

    /**
     * Thanks to the short circuit, getUserInfo is called only when the user is logged in.
     */
    public void updateVipStatus() {
        isVip = presenter.isLoggedIn() && presenter.getUserInfo().isVip();
    }

    /**
     * State 2 has nothing recorded, so it closes at once. State 3 stops recording and waits: the
     * session's final result or error sees state 6 and opens the exit dialog, whose dismissal
     * hides the loading shown here. State 4 is already stopped, so the dialog opens directly.
     */
    public final void handleBack() {
        if (pageState == 2) {
            finish();
        } else if (pageState == 3) {
            showLoading(R.string.loading_please_wait);
            setPageState(6);

            // stopListening ends the session without discarding it, so the remaining result or an
            // error still arrives through the RecognizerListener.
            speechRecognizer.stopListening();

            handler.removeCallbacks(updateRunnable);
        } else if (pageState == 4) {
            showExitDialog();
        }
    }

    /**
     * Stores the new state first, then updates the widgets. Entering state 1 discards any
     * collected audio files and text. States 4 to 6 only restore the record icon and enable share;
     * the other action buttons are set by the result and error callbacks once the text is known.
     */
    public void setPageState(int pageState) {
        this.pageState = pageState;
        if (pageState == 1) {
            showLoading(R.string.loading_please_wait);

            // New containers, not cleared ones, so a save already running keeps the list and
            // buffer it was given.
            audioFiles = new ArrayList<File>();
            resultBuffer = new StringBuffer();

            setEditButtonState(false);
            setTranslateButtonState(false);
            setReadAloudButtonState(false);
            setShareButtonState(false);
            setTextSizeButtonState(false);
            setCopyButtonState(false);

            binding.btnRecord.setEnabled(false);
            binding.btnComplete.setEnabled(false);
        } else if (pageState == 2) {
            // The waveform is cleared once the recognizer is ready. Loading is hidden here because
            // state 1 showed it.
            binding.waveView.reset();
            hideLoading();
            binding.btnRecord.setEnabled(true);
        } else if (pageState == 3) {
            binding.waveView.setVisibility(View.VISIBLE);
            binding.btnRecord.setIconResource(R.drawable.ic_pause_round);

            setEditButtonState(false);
            setTranslateButtonState(false);
            setReadAloudButtonState(false);
            setShareButtonState(false);
            setTextSizeButtonState(false);
            setCopyButtonState(false);

            // Only state 1 disables Complete again, so after the first recording it stays enabled
            // in later states.
            binding.btnComplete.setEnabled(true);
        } else if (pageState == 4 || pageState == 5 || pageState == 6) {
            binding.btnRecord.setIconResource(R.drawable.ic_record_round);

            setShareButtonState(true);
        }
    }

    /**
     * Built on first use and then shown again as it is. This method is reached from handleBack in
     * state 4 and from the recognizer callbacks in state 6.
     */
    public final void showExitDialog() {
        if (exitDialog == null) {
            ConfirmMessageDialog dialog = new ConfirmMessageDialog(context);
            dialog.setTitleText(R.string.real_to_text2_exit_title);
            dialog.setContentText(R.string.real_to_text2_exit_message);
            dialog.confirmListener = new ConfirmMessageDialog.OnConfirmListener() {
                @Override
                public void onClick() {
                    // Confirming exit deletes the audio cache directory before the activity is
                    // finished.
                    FileUtils.delete(app.util.RecordingFileUtils.tempFilePath());
                    ActivityUtils.finishActivity(RealToText2Activity.this, true);
                }
            };
            // Hides the loading that handleBack showed before it moved to state 6.
            dialog.dismissListener = new ConfirmMessageDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    RealToText2Activity.this.hideLoading();
                }
            };
            exitDialog = dialog;
        }
        exitDialog.show();
    }

    /**
     * Shown when Share is pressed with no recognized text. Confirming saves anyway, through the
     * same path as Complete.
     */
    public final void showRetryDialog() {
        if (retryDialog == null) {
            ConfirmMessageDialog dialog = new ConfirmMessageDialog(context);
            dialog.setTitleText(R.string.real_to_text2_retry_title);
            dialog.setContentText(R.string.real_to_text2_retry_message);
            dialog.confirmListener = new ConfirmMessageDialog.OnConfirmListener() {
                @Override
                public void onClick() {
                    submitRecognizedText();
                }
            };
            retryDialog = dialog;
        }
        retryDialog.show();
    }

    /**
     * Copies the fields into locals before building the chain, so later changes to these fields do
     * not affect the values passed to this save. Observable.just(1) emits once; the map runs
     * SaveResultFunction, and SaveResultObserver reports to the presenter's view, which leads to
     * onSaved. The translation may still be null if none was requested.
     */
    public final void submitRecognizedText() {
        hideLoading();
        RealToText2Presenter realToText2Presenter = presenter;
        List<File> files = audioFiles;
        String initialText = this.initialText;
        StringBuffer recognizedBuffer = resultBuffer;
        String translatedText = resultText;
        // The subscription is added to the presenter's disposables, which lets the presenter
        // dispose of it.
        realToText2Presenter.addDisposable(io.reactivex.Observable.just(1)
                .map(new SaveResultFunction(realToText2Presenter, initialText, files, recognizedBuffer, translatedText))
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new SaveResultObserver(realToText2Presenter, realToText2Presenter.view)));
    }

    /**
     * Called with a translation result. The panel is made visible the first time and then just
     * updated.
     */
    @Override
    public void onTextReceived(String data) {
        resultText = data;
        binding.layoutTranslation.setVisibility(View.VISIBLE);
        binding.tvTranslation.setText(resultText);
    }

    /**
     * Opens one recognizer session and is called again after each session ends while the page is
     * in state 3, so continuous dictation is a series of sessions. Each call appends a new audio
     * file to audioFiles, so three sessions leave three files, in order.
     */
    public final void startRecognition() {
        // Clearing params first resets any earlier parameters before this session's values are
        // set.
        speechRecognizer.setParameter("params", null);
        speechRecognizer.setParameter("engine_type", "cloud");
        speechRecognizer.setParameter("result_type", "plain");

        speechRecognizer.setParameter("language", "zh_cn");
        speechRecognizer.setParameter("accent", "mandarin");

        // Silence timeouts before and after speech
        speechRecognizer.setParameter("vad_bos", "10000");
        speechRecognizer.setParameter("vad_eos", "10000");
        // No punctuation in the results
        speechRecognizer.setParameter("asr_ptt", "0");
        // Save the recorded audio of this session
        speechRecognizer.setParameter("audio_format", "pcm");
        // A fresh name for each session, so earlier session files are not overwritten.
        File audioFile = app.util.RecordingFileUtils.createFile(app.util.RecordingFileUtils.generateUuid(), ".pcm");
        audioFiles.add(audioFile);
        speechRecognizer.setParameter("asr_audio_path", audioFile.getPath());

        // The listener below is a new instance per session, but it reads pageState when each
        // callback fires, not the value from when the session started.
        int ret = speechRecognizer.startListening(new RecognizerListener() {

            @Override
            public void onVolumeChanged(int volume, byte[] bytes) {
                // Reads the bytes as 16-bit little-endian samples and plots every 60th one. For
                // 1280 bytes there are 640 samples, and indexes 0, 60 … 600 give 11 points. An odd
                // trailing byte is ignored by the integer division.
                short[] audioArray = new short[bytes.length / 2];
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(audioArray);
                for (int j = 0; j < audioArray.length; j += 60) {
                    binding.waveView.addAmplitude(audioArray[j]);
                }
            }

            @Override
            public void onBeginOfSpeech() {
                LogUtils.d("\u5f00\u59cb\u5f55\u5236");

            }

            @Override
            public void onEndOfSpeech() {
                LogUtils.d("\u7ed3\u675f\u5f55\u5236");

            }

            @Override
            public void onError(SpeechError error) {
                // Recording errors and the end of a session both arrive here, so this method must
                // leave the page consistent in every state.
                int errorCode = error.getErrorCode();
                LogUtils.d("onError: errorCode: " + errorCode + ", description: " + error.getPlainDescription(true));
                // The edit buttons follow whether the accumulated text is empty; the share
                // button is not touched here.
                if (StringUtils.isEmpty(resultBuffer.toString())) {
                    setEditButtonState(false);
                    setTranslateButtonState(false);
                    setReadAloudButtonState(false);
                    setTextSizeButtonState(false);
                    setCopyButtonState(false);
                } else {
                    setEditButtonState(true);
                    setTranslateButtonState(true);
                    setReadAloudButtonState(true);
                    setTextSizeButtonState(true);
                    setCopyButtonState(true);
                }
                // Error 10118 ends a session the same way a final result does, with the same
                // follow-up for states 3, 5 and 6. Any other error ends it too, but while recording
                // the page stops (state 4) and says why.
                if (errorCode == 10118) {
                    if (pageState == 3) {
                        startRecognition();
                    } else if (pageState == 5) {
                        submitRecognizedText();
                    } else if (pageState == 6) {
                        showExitDialog();
                    }
                } else if (pageState == 3) {
                    setPageState(4);
                    handler.removeCallbacks(updateRunnable);
                    showToast(error.getPlainDescription(true));
                } else if (pageState == 5) {
                    submitRecognizedText();
                } else if (pageState == 6) {
                    showExitDialog();
                }
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                // Each result is appended with a trailing space, so "hello" then "world" shows as
                // "hello world ". The whole buffer is then redisplayed, not just the new piece.
                String text = result.getResultString();
                LogUtils.d(text);
                resultBuffer.append(text);
                resultBuffer.append(" ");

                String content = resultBuffer.toString();
                binding.tvResult.setText(content);

                // While recording, the edit buttons stay disabled. After a stop (states 4 to 6)
                // they are enabled only for text that is not empty. In states 1 and 2
                // they are left unchanged.
                if (pageState == 3) {
                    setEditButtonState(false);
                    setTranslateButtonState(false);
                    setReadAloudButtonState(false);
                    setTextSizeButtonState(false);
                    setCopyButtonState(false);
                } else if (pageState == 4 || pageState == 5 || pageState == 6) {
                    if (StringUtils.isEmpty(content)) {
                        setEditButtonState(false);
                        setTranslateButtonState(false);
                        setReadAloudButtonState(false);
                        setTextSizeButtonState(false);
                        setCopyButtonState(false);
                    } else {
                        setEditButtonState(true);
                        setTranslateButtonState(true);
                        setReadAloudButtonState(true);
                        setTextSizeButtonState(true);
                        setCopyButtonState(true);
                    }
                }

                // isLast marks the session's final result. In state 3 the next session starts at
                // once, keeping dictation running. In states 5 and 6 this is the point where a
                // pending save or exit prompt goes ahead, and in state 4 nothing more happens.
                if (isLast) {
                    LogUtils.d("onResult \u7ed3\u675f");
                    if (pageState == 3) {
                        startRecognition();
                    } else if (pageState == 5) {
                        submitRecognizedText();
                    } else if (pageState == 6) {
                        showExitDialog();
                    }
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {


            }
        });
        // A non-zero start code is only logged here; the page state is not changed.
        if (ret != 0) {
            LogUtils.d("\u542c\u5199\u5931\u8d25\uff0c\u9519\u8bef\u7801\uff1a" + ret + ",\u8bf7\u70b9\u51fb\u7f51\u5740 https://www.xfyun.cn/document/error-code \u67e5\u8be2\u89e3\u51b3\u65b9\u6848");
        }
    }

    /**
     * Each setter below changes three things together: enabled flag, icon and text color, so the
     * look and the clickability always match.
     */
    public final void setReadAloudButtonState(boolean b) {
        binding.btnReadAloud.setEnabled(b);
        binding.btnReadAloud.setIconResource(b ? R.drawable.ic_save_enabled : R.drawable.ic_save_disabled);
        binding.btnReadAloud.setTextColor(ViewUtils.getColor(b ? R.color.button_text_enabled :
                R.color.button_text_disabled));
    }

    /**
     * The icons here are given as raw resource IDs rather than R.drawable names.
     */
    public final void setEditButtonState(boolean b) {
        binding.btnEdit.setEnabled(b);
        binding.btnEdit.setIconResource(b ? 2131230916 : 2131230917);
        binding.btnEdit.setTextColor(ViewUtils.getColor(b ? R.color.button_text_enabled :
                R.color.button_text_disabled));
    }

    public final void setShareButtonState(boolean b) {
        binding.btnShare.setEnabled(b);
        binding.btnShare.setIconResource(b ? R.drawable.ic_share_enabled : R.drawable.ic_share_disabled);
        binding.btnShare.setTextColor(ViewUtils.getColor(b ? R.color.button_text_enabled :
                R.color.button_text_disabled));
    }

    public final void setTextSizeButtonState(boolean b) {
        binding.btnTextSize.setEnabled(b);
        binding.btnTextSize.setIconResource(b ? R.drawable.ic_settings_enabled : R.drawable.ic_settings_disabled);
        binding.btnTextSize.setTextColor(ViewUtils.getColor(b ? R.color.button_text_enabled :
                R.color.button_text_disabled));
    }

    public final void setCopyButtonState(boolean b) {
        binding.btnCopy.setEnabled(b);
        binding.btnCopy.setIconResource(b ? R.drawable.ic_clear_enabled : R.drawable.ic_clear_disabled);
        binding.btnCopy.setTextColor(ViewUtils.getColor(b ? R.color.button_text_enabled :
                R.color.button_text_disabled));
    }

    public final void setTranslateButtonState(boolean b) {
        binding.btnTranslate.setEnabled(b);
        binding.btnTranslate.setIconResource(b ? R.drawable.ic_translate_action_enabled : R.drawable.ic_translate_action_disabled);
        binding.btnTranslate.setTextColor(ViewUtils.getColor(b ? R.color.button_text_enabled :
                R.color.button_text_disabled));
    }



    /**
     * Called after SaveResultObserver reports success. It shows a toast and closes the page.
     */
    @Override
    public void onSaved() {
        showToastRes(R.string.wscg);
        finish();
    }

    /**
     * Presenter answer to checkDeviceLimit. Type 1 means recording and type 2 means translation.
     * Below 500 uses, the counter is raised by one and stored before the action runs. For example,
     * 499 becomes 500 and recording starts, but the next check reads 500, which is not below 500,
     * so the login or VIP path is taken.
     */
    @Override
    public void onDeviceLimitReached(int type, DeviceLimitInfo limit) {
        if (type == 1) {
            int quota = limit.getRealTimeAudioToText();
            if (quota < 500) {
                limit.setRealTimeAudioToText(quota + 1);
                presenter.updateDeviceLimit(limit);

                setPageState(3);
                startRecognition();

                // A delay of 0 runs the first timer tick on the next pass of the handler's looper.
                handler.postDelayed(updateRunnable, 0);
            } else if (requireLogin()) {
                // Quota used up, suggest an upgrade
                requireVip();
            }
        } else if (type == 2) {// translation
            int quota = limit.getTranslation();
            if (quota < 500) {
                limit.setTranslation(quota + 1);
                presenter.updateDeviceLimit(limit);

                // Translates the whole accumulated text, and the result comes back through
                // onTextReceived.
                presenter.translate(resultBuffer.toString());
            } else if (requireLogin()) {
                // Quota used up, suggest an upgrade
                requireVip();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (speechRecognizer != null) {
            // The session is cancelled before the recognizer is destroyed. Both are checked for
            // null, because destroy can run before initViews assigned them.
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
        // Stops the TTS engine and frees its resources.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }


    /**
     * Dispatches clicks by comparing the view with each bound button. Several actions stop a
     * running recording first, so their dialogs work on the text recognized so far.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.btnBack) {
            handleBack();
        } else if (v == binding.btnEdit) {
            if (editChoiceDialog == null) {
                ConfirmDialog dialog = new ConfirmDialog(context, new EditChoiceDialogListener(this));
                editChoiceDialog = dialog;
            }
            editChoiceDialog.show();
            // Visibility is set after show, on the reused dialog, so it reflects whether a
            // translation exists at each click.
            editChoiceDialog.translationView.setVisibility(!StringUtils.isEmpty(resultText) ? View.VISIBLE : View.GONE);
        } else if (v == binding.btnTranslate) {
            // VIP users translate at once. Everyone else goes through the quota check, which
            // translates in onDeviceLimitReached.
            if (isVip) {
                presenter.translate(resultBuffer.toString());
            } else {
                presenter.checkDeviceLimit(2);
            }
        } else if (v == binding.btnReadAloud) {
            if (readAloudDialog == null) {
                LanguageDialog dialog = new LanguageDialog(context, new ReadAloudDialogListener(this));
                readAloudDialog = dialog;
            }
            readAloudDialog.show();
            readAloudDialog.setTranslationVisible(!StringUtils.isEmpty(resultText));
        } else if (v == binding.btnShare) {
            // The stop is asynchronous, so the last result of the session may arrive after the
            // share dialog is open. The empty check sees only the text collected up to now.
            if (pageState == 3) {
                setPageState(4);
                speechRecognizer.stopListening();

                handler.removeCallbacks(updateRunnable);
            }
            if (StringUtils.isEmpty(resultBuffer.toString())) {
                showRetryDialog();
            } else {
                if (shareDialog == null) {
                    ShareDialog dialog = new ShareDialog(context, new ShareDialogListener(this));
                    shareDialog = dialog;
                }
                shareDialog.show();
                shareDialog.setTranslationVisible(!StringUtils.isEmpty(resultText));
            }
        } else if (v == binding.btnTextSize) {
            if (textSizeDialog == null) {
                FontDialog dialog = new FontDialog(context, new TextSizeDialogListener(this));
                textSizeDialog = dialog;
            }
            textSizeDialog.show();
        } else if (v == binding.btnCopy) {
            if (pageState == 3) {
                setPageState(4);
                speechRecognizer.stopListening();

                handler.removeCallbacks(updateRunnable);
            }
            // As with Share, recording is stopped before the dialog opens. This dialog also hides
            // its translation option while resultText is empty.
            if (copyDialog == null) {
                OptionsDialog dialog = new OptionsDialog(context, new OptionsDialogListener(this));
                copyDialog = dialog;
            }
            copyDialog.show();
            copyDialog.setTranslationVisible(!StringUtils.isEmpty(resultText));
        } else if (v == binding.btnLanguage) {
            if (pageState == 3) {
                setPageState(4);
                speechRecognizer.stopListening();

                handler.removeCallbacks(updateRunnable);
            }
            // Recording is stopped first, so leaving for language settings keeps the text and
            // files collected so far, in state 4.
            ActivityUtils.startActivity(LanguageSettingsActivity.class);
        } else if (v == binding.btnRecord) {
            if (pageState == 2 || pageState == 4 || pageState == 6) {
                // The quota is checked only for the first start from state 2. Resuming from state
                // 4 or 6 is not counted again. The start then happens in onDeviceLimitReached.
                if (pageState == 2 && !isVip) {
                    presenter.checkDeviceLimit(1);
                    return;
                }
                // Any read-aloud playback is stopped before a new session opens.
                if (textToSpeech != null && textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                }
                setPageState(3);
                startRecognition();

                handler.postDelayed(updateRunnable, 0);
            } else if (pageState == 3) {
                setPageState(4);
                speechRecognizer.stopListening();

                handler.removeCallbacks(updateRunnable);
            }
        } else if (v == binding.btnComplete) {
            // In state 3, Complete moves to state 5 and stops, and the save happens when the
            // session's final result or error arrives. In state 4 nothing is running, so the save
            // happens now. Other states ignore the click.
            if (pageState == 3) {
                showLoading(R.string.loading_please_wait);
                setPageState(5);

                speechRecognizer.stopListening();

                handler.removeCallbacks(updateRunnable);
            } else if (pageState == 4) {
                submitRecognizedText();
            }
        }
    }

    /**
     * Sends the file through the system chooser with a generic application MIME type and an empty
     * title. The new-task flag is added to the chooser intent.
     */
    @Override
    public void shareFile(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/*");
        Intent chooser = Intent.createChooser(intent, "");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
    }

    /**
     * Static helper used by the read-aloud listener. QUEUE_FLUSH drops any speech in progress, and
     * each call gets a new utterance ID. A failed call is only logged.
     */
    public static void speakText(RealToText2Activity activity, String info) {
        int result = activity.textToSpeech.speak(info, TextToSpeech.QUEUE_FLUSH, null, app.util.RecordingFileUtils.generateUuid());
        if (result == TextToSpeech.ERROR) {
            LogUtils.e("TTS \u64ad\u653e\u5931\u8d25\uff01");
        }
    }

    /**
     * Both text views get the same size. The float overload of setTextSize uses scaled-pixel
     * units.
     */
    public static void applyTextSize(RealToText2Activity activity, float size) {
        activity.binding.tvResult.setTextSize(size);
        activity.binding.tvTranslation.setTextSize(size);
    }

    /**
     * Reuses the edit dialog and sets its edit type and text after showing it. The cursor is
     * placed at the end of the text, so typing continues from there.
     */
    public static void showEditDialog(RealToText2Activity activity, int editType, String text) {
        if (activity.editDialog == null) {
            EditTextDialog dialog = new EditTextDialog(activity.context, new EditTextDialogListener(activity));
            activity.editDialog = dialog;
        }
        EditTextDialog editTextDialog = activity.editDialog;
        editTextDialog.show();
        editTextDialog.editType = editType;
        editTextDialog.editText.setText(text);
        editTextDialog.editText.setSelection(editTextDialog.editText.getText().length());
    }
}
