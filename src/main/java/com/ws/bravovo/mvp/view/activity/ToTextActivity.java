/*
 * Shows one recording: plays its audio, shows its transcript and translation, and drives
 * transcription, translation, editing, copying, sharing, read-aloud and text size. initViews reads
 * the recording from the intent and either hands it to the presenter for upload or shows its
 * stored text at once. It then builds the audio player, the seek bar listener, the speaker routing
 * and the TextToSpeech engine. The presenter reports back through the ToTextView callbacks, and
 * most of them switch the screen through setViewMode. The plain int fields playState, speakerMode
 * and viewMode are read and written by the click handler, the media listener and the lifecycle
 * observer alike. The static helpers take the activity as an argument and are the way the listener
 * classes change views.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.StringUtils;

import app.rx.RxTransformers;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.DeviceLimitInfo;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.widget.WlSeekBar;

import java.util.concurrent.TimeUnit;

import databinding.ToTextBinding;
import app.dialog.ConfirmDialog;
import app.dialog.FontDialog;
import app.dialog.InputDialog;
import app.dialog.LanguageDialog;
import app.dialog.MessageDialog;
import app.dialog.OptionsDialog;
import app.dialog.ShareDialog;
import listener.EditChoiceDialogListener;
import listener.TextSizeDialogListener;
import listener.InputListener;
import listener.ReadAloudDialogListener;
import listener.OptionsDialogListener;
import listener.ShareDialogListener;
import listener.TtsInitListener;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import app.misc.TimeUtils;
import app.presenter.ToTextPresenter;
import io.reactivex.Observable;
import app.util.ViewUtils;
import view.ToTextView;

public class ToTextActivity extends BaseActivity<ToTextBinding, ToTextPresenter> implements ToTextView {
    /**
     * Created in initViews and released by the back button, by onBackPressed and at ON_DESTROY.
     */
    public WlMedia player;
    /**
     * Built on the first onConversionPending call with a fixed message and no buttons, then
     * reused.
     */
    public MessageDialog loadingDialog;
    /**
     * Holds one of the STATE_* constants. It starts at 0, which matches none of them, until
     * initViews sets STATE_STOPPING.
     */
    public int playState;
    /**
     * Reuses PLAY_MODE as the loudspeaker value and SHARE_MODE as the earpiece value. The initial
     * 0 is turned into PLAY_MODE by the first toggleSpeaker call.
     */
    public int speakerMode;
    /**
     * Last value passed to setViewMode. onConverting sets it to SHARE_MODE, and leaving the screen
     * while it is SHARE_MODE deletes the recording through the presenter.
     */
    public int viewMode;
    /**
     * Its content and translate fields decide which mode is shown and whether each dialog's
     * translation group is visible. Both are tested with isTrimEmpty, so whitespace-only text
     * counts as blank.
     */
    public RecordingFile recordingFile;
    /**
     * Each dialog field starts null, is built on first use with a listener holding this activity,
     * and is then reused with show().
     */
    public InputDialog editTextDialog;
    public ConfirmDialog editChoiceDialog;
    public LanguageDialog readAloudDialog;
    public OptionsDialog copyDialog;
    /**
     * Fetched from the system service on the first toggleSpeaker call and kept.
     */
    public AudioManager audioManager;
    /**
     * Built in initViews and shut down at ON_DESTROY. Any speech in progress is stopped before
     * audio playback starts or resumes.
     */
    public TextToSpeech textToSpeech;
    public ShareDialog exportDialog;
    public FontDialog textSizeDialog;
    /**
     * Set only when the observer's onPause paused active playback. This lets onResume restart what
     * the lifecycle paused while leaving a pause by the user alone.
     */
    public boolean pausedByLifecycle;

    /**
     * Screen modes for setViewMode. PLAY_MODE shows the convert button, SHARE_MODE shows the
     * speaker layout, and TEXT_MODE shows the text and enables every text action. DEFAULT_MODE
     * matches none of its branches.
     */
    public static final int DEFAULT_MODE = 0;
    private static final int PLAY_MODE = 1;
    private static final int SHARE_MODE = 2;
    private static final int TEXT_MODE = 3;

    /**
     * Playback states. STATE_STOPPING means a tap calls start(), STATE_PLAYING means a tap calls
     * pause(), and STATE_PAUSING means a tap calls resume().
     */
    private static final int STATE_STOPPING = 1;
    private static final int STATE_STOPPED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSING = 4;

    // Binds the views by hand and fails on the first missing id.
    @Override
    public void initBinding() {
        // Inflated with no parent. The root is cast to LinearLayoutCompat when the binding is
        // built.
        View view = getLayoutInflater().inflate(R.layout.activity_to_text, null, false);
        // id always holds the view currently being looked up, so the exception below names the
        // first id that is missing.
        int id = R.id.back_button;
        FancyButton ivBack = (FancyButton) ViewBindings.findChildViewById(view, R.id.back_button);
        if (ivBack != null) {
            id = R.id.more_button;
            FancyButton fbtnDelete = (FancyButton) ViewBindings.findChildViewById(view, R.id.more_button);
            if (fbtnDelete != null) {
                id = R.id.bar_button_1;
                FancyButton fbtnCopy = (FancyButton) ViewBindings.findChildViewById(view, R.id.bar_button_1);
                if (fbtnCopy != null) {
                    id = R.id.bar_button_2;
                    FancyButton fbtnEdit = (FancyButton) ViewBindings.findChildViewById(view, R.id.bar_button_2);
                    if (fbtnEdit != null) {
                        id = R.id.language_button;
                        FancyButton fbtnLanguage = (FancyButton) ViewBindings.findChildViewById(view, R.id.language_button);
                        if (fbtnLanguage != null) {
                            id = R.id.start_pause_button;
                            FancyButton ibtnPlayback = (FancyButton) ViewBindings.findChildViewById(view, R.id.start_pause_button);
                            if (ibtnPlayback != null) {
                                id = R.id.speaker_button;
                                FancyButton fbtnSpeaker = (FancyButton) ViewBindings.findChildViewById(view, R.id.speaker_button);
                                if (fbtnSpeaker != null) {
                                    id = R.id.bar_button_3;
                                    FancyButton fbtnShare = (FancyButton) ViewBindings.findChildViewById(view, R.id.bar_button_3);
                                    if (fbtnShare != null) {
                                        id = R.id.playback_button;
                                        FancyButton fbtnReadAloud = (FancyButton) ViewBindings.findChildViewById(view, R.id.playback_button);
                                        if (fbtnReadAloud != null) {
                                            id = R.id.bar_button_4;
                                            FancyButton fbtnTextSize = (FancyButton) ViewBindings.findChildViewById(view, R.id.bar_button_4);
                                            if (fbtnTextSize != null) {
                                                id = R.id.convert_to_text_button;
                                                FancyButton flgConvertToText = (FancyButton) ViewBindings.findChildViewById(view, R.id.convert_to_text_button);
                                                if (flgConvertToText != null) {
                                                    id = R.id.translate_button;
                                                    FancyButton fbtnTranslate = (FancyButton) ViewBindings.findChildViewById(view, R.id.translate_button);
                                                    if (fbtnTranslate != null) {
                                                        id = R.id.control_layout;
                                                        RelativeLayout controlLayout = (RelativeLayout) ViewBindings.findChildViewById(view,
                                                                R.id.control_layout);
                                                        if (controlLayout != null) {
                                                            id = R.id.layout_text;
                                                            LinearLayoutCompat layoutText = (LinearLayoutCompat) ViewBindings.findChildViewById(view,
                                                                    R.id.layout_text);
                                                            if (layoutText != null) {
                                                                id = R.id.layout_speaker;
                                                                LinearLayoutCompat layoutSpeaker = (LinearLayoutCompat) ViewBindings.findChildViewById(view,
                                                                        R.id.layout_speaker);
                                                                if (layoutSpeaker != null) {
                                                                    id = R.id.card_layout;
                                                                    LinearLayoutCompat cardTranslation = (LinearLayoutCompat) ViewBindings.findChildViewById(view,
                                                                            R.id.card_layout);
                                                                    if (cardTranslation != null) {
                                                                        id = R.id.media_seek_bar;
                                                                        WlSeekBar sbMedia = (WlSeekBar) ViewBindings.findChildViewById(view,
                                                                                R.id.media_seek_bar);
                                                                        if (sbMedia != null) {
                                                                            id = R.id.content_text;
                                                                            AppCompatTextView tvContent = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                    R.id.content_text);
                                                                            if (tvContent != null) {
                                                                                id = R.id.progress_text;
                                                                                AppCompatTextView tvProgress = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                        R.id.progress_text);
                                                                                if (tvProgress != null) {
                                                                                    id = R.id.title_text;
                                                                                    AppCompatTextView tvRecordingTitle = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                            R.id.title_text);
                                                                                    if (tvRecordingTitle != null) {
                                                                                        id = R.id.duration_text;
                                                                                        AppCompatTextView tvDuration = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                                R.id.duration_text);
                                                                                        if (tvDuration != null) {
                                                                                            id = R.id.translation_text;
                                                                                            AppCompatTextView tvTranslation = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                                    R.id.translation_text);
                                                                                            if (tvTranslation != null) {
                                                                                                // Reached only when all 22 child views were found.
                                                                                                // They are passed in the order the binding
                                                                                                // constructor expects.
                                                                                                binding = new ToTextBinding((LinearLayoutCompat) view, ivBack,
                                                                                                        fbtnDelete, fbtnCopy, fbtnEdit, fbtnLanguage,
                                                                                                        ibtnPlayback, fbtnSpeaker, fbtnShare, fbtnReadAloud,
                                                                                                        fbtnTextSize, flgConvertToText, fbtnTranslate, controlLayout,
                                                                                                        layoutText, layoutSpeaker, cardTranslation, sbMedia, tvContent,
                                                                                                        tvProgress, tvRecordingTitle, tvDuration, tvTranslation);
                                                                                                // Returning here skips the exception that every
                                                                                                // failed lookup falls through to.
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
                        }
                    }
                }
            }
        }
        // getResourceName gives the id's full package:type/name form, which makes the message
        // readable.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs after binding is set and wires the whole screen. The order matters: the player must
     * exist before loadSource, and speakerMode must be settled by toggleSpeaker before any click
     * toggles it.
     */
    @Override
    public void initViews() {
        // The intent must carry EXTRA_RECORDING_FILE. If the intent has no extras, getExtras()
        // returns null and this line throws.
        recordingFile = getIntent().getExtras().getParcelable("EXTRA_RECORDING_FILE");
        binding.tvRecordingTitle.setText(recordingFile.getFileName());

        // When the content is blank, the file goes to the presenter for upload. Otherwise
        // the stored text is shown at once in TEXT_MODE.
        if (StringUtils.isTrimEmpty(recordingFile.getContent())) {
            presenter.uploadFile(recordingFile);
        } else {
            setViewMode(TEXT_MODE);
        }

        // The player is audio-only with smoothed time reporting. Its listener is set before the
        // first loadSource so that onPrepared reaches the screen.
        player = new WlMedia();
        player.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        player.setSmoothTime(true);

        WlOnMediaInfoListener mediaListener = new WlOnMediaInfoListener() {
            @Override
            public void onTimeInfo(double currentTime, double totalTime) {
                showTime(ToTextActivity.this, currentTime);
                double duration = player.getDuration();
                if (duration > 0) {
                    setProgress(ToTextActivity.this, currentTime / duration);
                }
            }

            @Override
            public void onComplete(WlComplete type, String msg) {
                LogUtils.d("播放完成 onComplete: ",
                        "type: " + type,
                        "msg: " + msg
                );

                // Only an end-of-stream completion resets the screen: the label shows the full
                // duration, the bar sits at 1, and the state returns to STATE_STOPPING. loadSource
                // then takes its next() branch, so the following tap starts from the beginning.
                // Other completion types are only logged.
                if (type == WlComplete.WL_COMPLETE_EOF) {
                    showTime(ToTextActivity.this, player.getDuration());
                    setProgress(ToTextActivity.this, 1);
                    setPlayState(STATE_STOPPING);
                    loadSource();
                }
            }

            @Override
            public void onPause(boolean pause) {
                LogUtils.d("暂停回调 onPause: ", "pause: " + pause);
            }

            @Override
            public void onLoad(boolean load) {
                LogUtils.d("加载回调接口 onLoad: ", "load: " + load);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e("错误信息 onError: ",
                        "code: " + code,
                        "msg: " + msg
                );
            }

            @Override
            public void onPrepared() {
                LogUtils.d("异步准备好 onPrepared");
                // Each preparation resets the time label and bar to zero and writes the total
                // length into the duration label.
                showTime(ToTextActivity.this, 0.0d);
                setProgress(ToTextActivity.this, 0.0d);

                double duration = player.getDuration();
                binding.tvDuration.setText(TimeUtils.formatSeconds(duration));
            }

            @Override
            public void onLoopPlay(int loopCount) {
                LogUtils.d("循环播放次数 onLoopPlay: ", "loopCount: " + loopCount);
            }

            @Override
            public void onSeekFinish() {
                LogUtils.d("seek 完成 onSeekFinish: ", "onSeekFinish");
            }

            @Override
            public byte[] onResampleData(int len) {
                return new byte[0];
            }

            @Override
            public byte[] onPcmData(byte[] data) {
                return new byte[0];
            }
        };

        player.setOnMediaInfoListener(mediaListener);
        // onMove does nothing, so the time label follows a drag only once it ends.
        binding.sbMedia.setOnWlSeekBarChangeListener(new WlSeekBar.OnWlSeekBarChangeListener() {
            @Override
            public void onMove(float progress) {
            }

            @Override
            public void onEnd(float progress) {
                // progress is a fraction of the track, so 0.5 on a 200 s file seeks to 100 s. With
                // no positive duration no target can be computed, and seekEnd is called instead.
                double duration = player.getDuration();
                if (duration > 0) {
                    double value = progress * duration;
                    showTime(ToTextActivity.this, value);
                    player.seek(value);
                } else {
                    player.seekEnd();
                }
            }

            @Override
            public void onStart(float progress) {
                // This callback opens the seek with seekStart; onEnd above either seeks or calls
                // seekEnd.
                player.seekStart();
            }
        });

        // The first load leaves the play icon showing, and the empty source makes loadSource call
        // prepared().
        setPlayState(STATE_STOPPING);
        loadSource();

        // speakerMode is still 0 here, so toggleSpeaker switches it to PLAY_MODE and routes sound
        // to the loudspeaker.
        toggleSpeaker();
        // 初始化TTS引擎
        textToSpeech = new TextToSpeech(this, new TtsInitListener(this));

        // The observer pauses and resumes around ON_PAUSE and ON_RESUME, and tears down audio
        // routing, TTS and the player at ON_DESTROY.
        getLifecycle().addObserver(new ToTextActivityLifecycleObserver());

        // These twelve views are exactly the ones onClick compares against. A view left out of
        // this list would never reach its branch.
        setClickListeners(
                binding.ivBack,
                binding.flgConvertToText,
                binding.fbtnDelete,
                binding.fbtnSpeaker,
                binding.fbtnEdit,
                binding.fbtnTranslate,
                binding.fbtnCopy,
                binding.fbtnShare,
                binding.fbtnTextSize,
                binding.fbtnReadAloud,
                binding.fbtnLanguage,
                binding.ibtnPlayback
        );
    }

    /**
     * Dispatches by identity against the binding fields. Each branch runs after the base class
     * handling.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Matches onBackPressed: the player is released, and in SHARE_MODE the recording is
        // deleted before the screen closes.
        if (view == binding.ivBack) {
            player.release();
            if (viewMode == SHARE_MODE) {
                presenter.deleteFile(recordingFile);
            }
            finish();
        } else if (view == binding.flgConvertToText) {
            // The presenter's cancelled flag is cleared before every new conversion request.
            presenter.cancelled = false;
            presenter.convertToText(recordingFile);
        } else if (view == binding.fbtnDelete) {
            presenter.deleteFile(recordingFile);
        } else if (view == binding.fbtnSpeaker) {
            //外放 听筒
            if (speakerMode == PLAY_MODE) {
                speakerMode = SHARE_MODE;
            } else if (speakerMode == SHARE_MODE) {
                speakerMode = PLAY_MODE;
            }
            toggleSpeaker();

            // Loading stays up for a fixed 2000 ms while the route changes. The timer is added to
            // the presenter's disposables, and its emission hides the dialog.
            showLoading(R.string.loading_please_wait);
            presenter.addDisposable(Observable.timer(2000L, TimeUnit.MILLISECONDS)
                    .compose(RxTransformers.ioToMain())
                    .subscribe(aLong -> hideLoading()));
        } else if (view == binding.fbtnEdit) {
            // The dialog is shown first, and then its group is shown only when a non-blank
            // translation exists.
            if (editChoiceDialog == null) {
                editChoiceDialog = new ConfirmDialog(context, new EditChoiceDialogListener(this));
            }
            editChoiceDialog.show();
            boolean hasTranslation = !StringUtils.isTrimEmpty(recordingFile.getTranslate());
            editChoiceDialog.group.setVisibility(hasTranslation ? View.VISIBLE : View.GONE);
        } else if (view == binding.fbtnTranslate) {
            // isVip() is evaluated only when login is true. Users who are not logged-in VIPs go
            // through checkDeviceLimit(2), and 2 is the mode onDeviceLimitReached handles for
            // translation.
            boolean login = presenter.isLoggedIn();
            UserInfo userInfo = presenter.getUserInfo();
            if (login && userInfo.isVip()) {
                presenter.translateFile(recordingFile);
            } else {
                presenter.checkDeviceLimit(2);
            }
        } else if (view == binding.fbtnCopy) {
            // The copy dialog's translation group is shown only for a non-blank translation.
            if (copyDialog == null) {
                copyDialog = new OptionsDialog(context, new OptionsDialogListener(this));
            }
            copyDialog.show();
            copyDialog.setGroupVisible(!StringUtils.isTrimEmpty(recordingFile.getTranslate()));
        } else if (view == binding.fbtnShare) {
            // With no transcript, the recording itself is shared directly. Otherwise
            // the export dialog offers its options.
            if (StringUtils.isTrimEmpty(recordingFile.getContent())) {
                shareFile();
            } else {
                if (exportDialog == null) {
                    exportDialog = new ShareDialog(context, new ShareDialogListener(this));
                }
                exportDialog.show();
                exportDialog.setGroupVisible(!StringUtils.isTrimEmpty(recordingFile.getTranslate()));
            }
        } else if (view == binding.fbtnTextSize) {
            // The text size dialog's listener applies the chosen size through setTextSizes.
            if (textSizeDialog == null) {
                textSizeDialog = new FontDialog(context, new TextSizeDialogListener(this));
            }
            textSizeDialog.show();
        } else if (view == binding.fbtnReadAloud) {
            // Audio that is playing is paused as STATE_PAUSING, so the playback button can resume
            // it after the read-aloud dialog.
            if (playState == STATE_PLAYING) {
                setPlayState(STATE_PAUSING);
                player.pause();
            }

            if (readAloudDialog == null) {
                readAloudDialog = new LanguageDialog(context, new ReadAloudDialogListener(this));
            }
            readAloudDialog.show();
            readAloudDialog.setGroupVisible(!StringUtils.isTrimEmpty(recordingFile.getTranslate()));
        } else if (view == binding.fbtnLanguage) {
            // Playing audio is paused in the same way before the language settings screen opens.
            if (playState == STATE_PLAYING) {
                setPlayState(STATE_PAUSING);
                player.pause();
            }

            com.blankj.utilcode.util.ActivityUtils.startActivity(LanguageSettingsActivity.class);
        } else if (view == binding.ibtnPlayback) {
            // Three-state toggle. STATE_STOPPING starts from the top, STATE_PLAYING pauses, and
            // STATE_PAUSING resumes. Any other value, such as STATE_STOPPED or 0, makes the tap do
            // nothing.
            if (playState == STATE_STOPPING) {
                if (textToSpeech != null && textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                }
                setPlayState(STATE_PLAYING);
                player.start();
            } else if (playState == STATE_PLAYING) {
                setPlayState(STATE_PAUSING);
                player.pause();
            } else if (playState == STATE_PAUSING) {
                if (textToSpeech != null && textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                }
                setPlayState(STATE_PLAYING);
                player.resume();
            }
        }
    }

    /**
     * Shows the transcribing dialog without buttons and puts the screen in PLAY_MODE. This method
     * never hides the dialog.
     */
    @Override
    public void onConversionPending() {
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(context);
            loadingDialog.setMessage(R.string.loading_transcribing);
            loadingDialog.setButtonsHidden(true);
        }
        loadingDialog.show();

        setViewMode(PLAY_MODE);
    }

    /**
     * If the edit left the content blank, both text views are cleared and the file is uploaded
     * again. Otherwise TEXT_MODE redraws both texts from recordingFile.
     */
    @Override
    public void onEditSaved() {
        if (StringUtils.isTrimEmpty(recordingFile.getContent())) {
            binding.tvContent.setText(null);
            binding.tvTranslation.setText(null);
            presenter.uploadFile(recordingFile);
        } else {
            setViewMode(TEXT_MODE);
        }
    }

    /**
     * super runs first, then the same cleanup as the back button: release the player, and delete
     * the recording in SHARE_MODE.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        player.release();
        if (viewMode == SHARE_MODE) {
            presenter.deleteFile(recordingFile);
        }
    }

    /**
     * A cancelled conversion returns the screen to PLAY_MODE, with the convert button visible
     * again.
     */
    @Override
    public void onConversionCancelled() {
        setViewMode(PLAY_MODE);
    }

    /**
     * While conversion runs, the screen is in SHARE_MODE. Leaving it in this state deletes the
     * recording.
     */
    @Override
    public void onConverting() {
        setViewMode(SHARE_MODE);
    }

    /**
     * Shows the card and the text read from recordingFile, so the translation must already be
     * stored there.
     */
    @Override
    public void onTranslationSaved() {
        binding.cardTranslation.setVisibility(View.VISIBLE);
        binding.tvTranslation.setText(recordingFile.getTranslate());
    }

    /**
     * A finished conversion switches to TEXT_MODE, which loads the transcript and enables every
     * text action.
     */
    @Override
    public void onTextConverted() {
        setViewMode(TEXT_MODE);
    }

    /**
     * After upload the screen waits in PLAY_MODE for a conversion request.
     */
    @Override
    public void onUploaded() {
        setViewMode(PLAY_MODE);
    }

    /**
     * Sends the saved text file through a system chooser with an empty title.
     * FLAG_ACTIVITY_NEW_TASK is added to the chooser intent.
     */
    @Override
    public void onTextFileSaved(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/*");//此处可发送多种文件
        intent = Intent.createChooser(intent, "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Only mode 2 (translation) is handled. A count below 500 is raised by one, stored through the
     * presenter, and then translation runs: 499 becomes 500 and is allowed. At 500 no translation
     * happens, and requireVip runs only if requireLogin returns true.
     */
    @Override
    public void onDeviceLimitReached(int mode, DeviceLimitInfo info) {
        if (mode == 2) {
            int count = info.getTranslation();
            if (count < 500) {
                count += 1;
                info.setTranslation(count);
                presenter.updateDeviceLimit(info);
                presenter.translateFile(recordingFile);
            } else if (requireLogin()) {
                requireVip();
            }
        }
    }

    /**
     * Formats a position in seconds into the progress label.
     */
    public static void showTime(ToTextActivity activity, double value) {
        activity.binding.tvProgress.setText(TimeUtils.formatSeconds(value));
    }

    /**
     * value is a fraction of the track from 0 to 1, as computed in onTimeInfo and set to 1 at end
     * of stream.
     */
    public static void setProgress(ToTextActivity activity, double value) {
        activity.binding.sbMedia.setProgress(value);
    }

    /**
     * QUEUE_FLUSH drops anything still queued, and each utterance gets a fresh id from
     * generateUuid. An ERROR result is only logged. textToSpeech must already exist, and initViews
     * creates it.
     */
    public static void speakText(ToTextActivity activity, String text) {
        int status = activity.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, app.util.RecordingFileUtils.generateUuid());
        if (status == TextToSpeech.ERROR) {
            LogUtils.e("TTS 播放失败！");
        }
    }

    /**
     * Both text views get the same size. TextView.setTextSize(float) reads the value in scaled
     * pixels.
     */
    public static void setTextSizes(ToTextActivity activity, float size) {
        activity.binding.tvContent.setTextSize(size);
        activity.binding.tvTranslation.setTextSize(size);
    }

    /**
     * The dialog is built once, shown, and then given the request code and text. The cursor is
     * placed after the last character.
     */
    public static void showEditDialog(ToTextActivity activity, int requestCode, String text) {
        if (activity.editTextDialog == null) {
            activity.editTextDialog = new InputDialog(activity.context, new InputListener(activity));
        }
        activity.editTextDialog.show();
        activity.editTextDialog.requestCode = requestCode;
        activity.editTextDialog.inputField.setText(text);
        activity.editTextDialog.inputField.setSelection(activity.editTextDialog.inputField.getText().length());
    }

    /**
     * PLAY_MODE turns the speakerphone on with MODE_NORMAL, and SHARE_MODE turns it off with
     * MODE_IN_COMMUNICATION for the earpiece. Any other value is reset to PLAY_MODE and handled by
     * exactly one recursive call.
     */
    public final void toggleSpeaker() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        if (speakerMode == PLAY_MODE) {
            binding.fbtnSpeaker.setIconResource(R.drawable.ic_speaker_loud);
            binding.fbtnSpeaker.setText(StringUtils.getString(R.string.speaker_mode_loudspeaker));
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else if (speakerMode == SHARE_MODE) {
            binding.fbtnSpeaker.setIconResource(R.drawable.ic_speaker_earpiece);
            binding.fbtnSpeaker.setText(StringUtils.getString(R.string.speaker_mode_earpiece));
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            speakerMode = PLAY_MODE;
            toggleSpeaker();
        }
    }

    /**
     * PLAY_MODE and SHARE_MODE differ only in which of the convert button and speaker layout
     * shows, and both disable the six text actions. A value outside the three modes is stored but
     * changes no view.
     */
    public final void setViewMode(int mode) {
        viewMode = mode;

        if (viewMode == PLAY_MODE) {
            binding.flgConvertToText.setVisibility(View.VISIBLE);
            binding.layoutSpeaker.setVisibility(View.GONE);
            binding.layoutText.setVisibility(View.GONE);

            setEditEnabled(false);
            setTranslateEnabled(false);
            setCopyEnabled(false);
            setShareEnabled(false);
            setTextSizeEnabled(false);
            setReadAloudEnabled(false);
        } else if (viewMode == SHARE_MODE) {
            binding.flgConvertToText.setVisibility(View.GONE);
            binding.layoutSpeaker.setVisibility(View.VISIBLE);
            binding.layoutText.setVisibility(View.GONE);

            setEditEnabled(false);
            setTranslateEnabled(false);
            setCopyEnabled(false);
            setShareEnabled(false);
            setTextSizeEnabled(false);
            setReadAloudEnabled(false);
        } else if (viewMode == TEXT_MODE) {
            binding.flgConvertToText.setVisibility(View.GONE);
            binding.layoutSpeaker.setVisibility(View.GONE);
            binding.layoutText.setVisibility(View.VISIBLE);

            // The content is re-read from recordingFile on every switch to TEXT_MODE, so edits and
            // new transcripts appear here.
            binding.tvContent.setText(recordingFile.getContent());
            String translation = recordingFile.getTranslate();
            // The translation card is shown only when the translation is not blank, so
            // it is hidden again when switching to a file without one.
            if (!StringUtils.isTrimEmpty(translation)) {
                binding.cardTranslation.setVisibility(View.VISIBLE);
                binding.tvTranslation.setText(translation);
            } else {
                binding.cardTranslation.setVisibility(View.GONE);
            }

            setEditEnabled(true);
            setTranslateEnabled(true);
            setCopyEnabled(true);
            setShareEnabled(true);
            setTextSizeEnabled(true);
            setReadAloudEnabled(true);
        }
    }

    /**
     * The play icon shows for STATE_STOPPING and STATE_PAUSING, and the pause icon for
     * STATE_STOPPED and STATE_PLAYING. Other values store the state but leave the icon as it is.
     */
    public final void setPlayState(int state) {
        playState = state;

        if (playState == STATE_STOPPING) {
            binding.ibtnPlayback.setIconResource(R.drawable.ic_playback_play);
        } else if (playState == STATE_STOPPED) {
            binding.ibtnPlayback.setIconResource(R.drawable.ic_playback_pause);
        } else if (playState == STATE_PLAYING) {
            binding.ibtnPlayback.setIconResource(R.drawable.ic_playback_pause);
        } else if (playState == STATE_PAUSING) {
            binding.ibtnPlayback.setIconResource(R.drawable.ic_playback_play);
        }
    }

    /**
     * The six enable helpers share one pattern: set the enabled flag, swap between the enabled and
     * disabled icon, and switch the text color between secondary and disabled.
     */
    public final void setCopyEnabled(boolean enabled) {
        binding.fbtnCopy.setEnabled(enabled);
        binding.fbtnCopy.setIconResource(enabled ? R.drawable.ic_translations_enabled : R.drawable.ic_translations_disabled);
        binding.fbtnCopy.setTextColor(ViewUtils.getColor(enabled ? R.color.text_secondary : R.color.text_disabled));
    }

    public final void setEditEnabled(boolean enabled) {
        binding.fbtnEdit.setEnabled(enabled);
        binding.fbtnEdit.setIconResource(enabled ? R.drawable.ic_translation_enabled : R.drawable.ic_translation_disabled);
        binding.fbtnEdit.setTextColor(ViewUtils.getColor(enabled ? R.color.text_secondary : R.color.text_disabled));
    }

    public final void setShareEnabled(boolean enabled) {
        binding.fbtnShare.setEnabled(enabled);
        binding.fbtnShare.setIconResource(enabled ? R.drawable.ic_font_enabled : R.drawable.ic_font_disabled);
        binding.fbtnShare.setTextColor(ViewUtils.getColor(enabled ? R.color.text_secondary : R.color.text_disabled));
    }

    public final void setReadAloudEnabled(boolean enabled) {
        binding.fbtnReadAloud.setEnabled(enabled);
        binding.fbtnReadAloud.setIconResource(enabled ? R.drawable.ic_playback_enabled : R.drawable.ic_playback_disabled);
        binding.fbtnReadAloud.setTextColor(ViewUtils.getColor(enabled ? R.color.text_secondary : R.color.text_disabled));
    }

    public final void setTextSizeEnabled(boolean enabled) {
        binding.fbtnTextSize.setEnabled(enabled);
        binding.fbtnTextSize.setIconResource(enabled ? R.drawable.ic_font_size_enabled : R.drawable.ic_font_size_disabled);
        binding.fbtnTextSize.setTextColor(ViewUtils.getColor(enabled ? R.color.text_secondary : R.color.text_disabled));
    }

    public final void setTranslateEnabled(boolean enabled) {
        binding.fbtnTranslate.setEnabled(enabled);
        binding.fbtnTranslate.setIconResource(enabled ? R.drawable.ic_translate_enabled : R.drawable.ic_translate_disabled);
        binding.fbtnTranslate.setTextColor(ViewUtils.getColor(enabled ? R.color.text_secondary : R.color.text_disabled));
    }

    /**
     * With an empty player source, the path is set and prepared() is called. Otherwise
     * the same path is set again and next() is used, which is the route taken after end of stream.
     */
    public final void loadSource() {
        if (StringUtils.isTrimEmpty(player.getSource())) {
            player.setSource(app.util.RecordingFileUtils.getFilePath(recordingFile));
            player.prepared();
        } else {
            player.setSource(app.util.RecordingFileUtils.getFilePath(recordingFile));
            player.next();
        }
    }

    /**
     * Shares the audio file's own uri through a system chooser with an empty title. It is used
     * when there is no transcript to export.
     */
    public final void shareFile() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, app.util.RecordingFileUtils.getFileUri(recordingFile));
        shareIntent.setType("application/*");//此处可发送多种文件
        Intent intent = Intent.createChooser(shareIntent, "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * An inner class, so it reads and changes the activity's playState, speakerMode and player
     * directly.
     */
    public class ToTextActivityLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            // Only active playback is paused, and the flag records that the pause came from the
            // lifecycle.
            if (playState == ToTextActivity.STATE_PLAYING) {
                setPlayState(STATE_PAUSING);
                player.pause();
                pausedByLifecycle = true;
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            // Playback resumes only if the lifecycle paused it and the state is still
            // STATE_PAUSING. The flag is cleared only when that resume happens.
            if (pausedByLifecycle) {
                if (playState == ToTextActivity.STATE_PAUSING) {
                    setPlayState(STATE_PLAYING);
                    player.resume();
                    pausedByLifecycle = false;
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // Earpiece routing is switched back to the loudspeaker with MODE_NORMAL before the
            // screen goes away.
            if (speakerMode == SHARE_MODE) {
                speakerMode = PLAY_MODE;
                toggleSpeaker();
            }

            // The engine is shut down only if it was created.
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            // However the activity ends, the player lets go of its file.
            player.release();
        }
    }
}
