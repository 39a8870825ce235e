/*
 * Runs the screen for a single recording: it picks a page state from whether text is stored, plays
 * the recording's audio, speaks text aloud, and routes every button to dialogs, presenter calls or
 * playback. The presenter reports back through the ToText2View callbacks (recognizing, cancelled,
 * succeeded, failed, translated, file updated, device limit), and each one mostly maps to
 * setPageState or to a direct view update. Playback is a small state machine kept in playState and
 * completed, driven by the play button and the player's listener. The recordingFile field is
 * shared by all of these paths and can be swapped by onFileUpdated, so each path reads text and
 * translation from it at the time it runs.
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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.FileUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.DeviceLimitInfo;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.widget.WlSeekBar;

import app.util.ViewUtils;

import contract.ToText2View;

import databinding.ActivityToText2Binding;

import app.dialog.LanguageDialog;
import dialog.EditTextDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.OptionsDialog;
import app.dialog.FontDialog;
import app.dialog.ShareDialog;


import java.util.concurrent.TimeUnit;

import listener.ReadAloudDialogListener;
import listener.DeleteCancelListener;
import listener.DeleteConfirmListener;
import listener.InputListener;
import listener.EditChoiceDialogListener;
import listener.OptionsDialogListener;
import listener.TextSizeDialogListener;
import listener.ShareDialogListener;
import listener.TtsInitListener;

import presenter.ToText2Presenter;


import app.misc.TimeUtils;

/**
 * Screen for one recording: shows its recognized text, plays its audio through WlMedia, reads the
 * text aloud with TextToSpeech, and opens the edit-choice, read-aloud, share, text-size, options
 * and edit dialogs. Page state and play state are plain ints whose values are listed at setPageState and
 * setPlayState.
 */
public class ToText2Activity extends BaseActivity<ActivityToText2Binding, ToText2Presenter> implements ToText2View {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Read from the launching intent in initViews and replaced in onFileUpdated. The page text,
     * the translation, the share and delete dialogs, the player path and every presenter call take
     * their data from whichever object this holds at that moment.
     */
    public RecordingFile recordingFile;

    /**
     * Built once in initViews. It is released by the back button, by onBackPressed and by
     * onDestroy.
     */
    public WlMedia mediaPlayer;
    /**
     * Holds 1 (idle), 2 (preparing), 3 (playing) or 4 (paused), as set by setPlayState. onPrepared
     * reads it to decide whether to start playback, and the play button branches on 1, 3 and 4
     * only.
     */
    public int playState;
    /**
     * Set to true when the player reports end of file. While it is true, the next press of play
     * reloads the source instead of resuming. The reload branch clears it.
     */
    public boolean completed;

    /**
     * Holds 1 (not yet recognized), 2 (recognizing) or 3 (text shown). Both back paths check for 2
     * so they can cancel a recognition that is still running.
     */
    public int pageState;

    /**
     * Created in initViews with a TtsInitListener. Any speech in progress is stopped when audio
     * playback starts or resumes, and the engine is shut down in onDestroy.
     */
    public TextToSpeech tts;
    /**
     * Created the first time onFileProcessing runs and reused after that.
     */
    public LoadingDialog loadingDialog;

    /**
     * The dialog fields below start as null. Each is built the first time its button is used and
     * kept after that. Setup placed inside a null check therefore runs once per screen, while
     * calls placed after show() run on every opening.
     */
    public MessageDialog messageDialog; // 消息对话框

    public ConfirmDialog editChoiceDialog; // 编辑选择对话框
    public OptionsDialog optionsDialog; // 选项对话框
    public EditTextDialog editDialog; // 编辑对话框
    public LanguageDialog readAloudDialog; // 朗读对话框
    public FontDialog textSizeDialog;
    public ShareDialog shareDialog; // 分享对话框

    /**
     * 1 means loudspeaker and 2 means earpiece. The field starts at the int default of 0, and the
     * first call to updateSpeakerMode turns that into 1.
     */
    public int speakerMode;

    /**
     * Fetched on first use inside updateSpeakerMode and cached here.
     */
    public AudioManager audioManager;


    /**
     * Inflates the layout and looks up each of the 22 required child views by id, in a fixed
     * order. The nested checks stop at the first lookup that returns null. The binding is built
     * only when every view was found; in any other case the method throws.
     */
    @Override
    public void initBinding() {
        // The view is inflated with no parent and is not attached, so it becomes the root passed
        // to the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_to_text2, null, false);
        // i is set to a view's id just before that view is looked up. After a failed lookup it
        // still holds the id of the view that was missing.
        int i = 2131296465;
        FancyButton btnBack = (FancyButton) ViewBindings.findChildViewById(view, 2131296465);
        if (btnBack != null) {
            i = 2131296470;
            FancyButton btnCancel = (FancyButton) ViewBindings.findChildViewById(view, 2131296470);
            if (btnCancel != null) {
                i = 2131296477;
                FancyButton btnReadAloud = (FancyButton) ViewBindings.findChildViewById(view, 2131296477);
                if (btnReadAloud != null) {
                    i = 2131296485;
                    FancyButton btnEdit = (FancyButton) ViewBindings.findChildViewById(view, 2131296485);
                    if (btnEdit != null) {
                        i = 2131296500;
                        FancyButton btnLanguage = (FancyButton) ViewBindings.findChildViewById(view, 2131296500);
                        if (btnLanguage != null) {
                            i = 2131296513;
                            FancyButton btnPlay = (FancyButton) ViewBindings.findChildViewById(view, 2131296513);
                            if (btnPlay != null) {
                                i = 2131296515;
                                FancyButton btnRecognize = (FancyButton) ViewBindings.findChildViewById(view, 2131296515);
                                if (btnRecognize != null) {
                                    i = 2131296531;
                                    FancyButton btnShare = (FancyButton) ViewBindings.findChildViewById(view, 2131296531);
                                    if (btnShare != null) {
                                        i = 2131296536;
                                        FancyButton btnCopy = (FancyButton) ViewBindings.findChildViewById(view, 2131296536);
                                        if (btnCopy != null) {
                                            i = 2131296549;
                                            FancyButton btnTextSize = (FancyButton) ViewBindings.findChildViewById(view, 2131296549);
                                            if (btnTextSize != null) {
                                                i = 2131296555;
                                                FancyButton btnSpeaker = (FancyButton) ViewBindings.findChildViewById(view, 2131296555);
                                                if (btnSpeaker != null) {
                                                    i = 2131296557;
                                                    FancyButton btnTranslate = (FancyButton) ViewBindings.findChildViewById(view, 2131296557);
                                                    if (btnTranslate != null) {
                                                        i = 2131296676;
                                                        LinearLayoutCompat layoutDelete = (LinearLayoutCompat) ViewBindings.findChildViewById(view,
                                                                2131296676);
                                                        if (layoutDelete != null) {
                                                            i = 2131296708;
                                                            LinearLayoutCompat layoutRecognizing = (LinearLayoutCompat) ViewBindings.findChildViewById(view,
                                                                    2131296708);
                                                            if (layoutRecognizing != null) {
                                                                i = 2131296709;
                                                                LinearLayoutCompat layoutTranslation = (LinearLayoutCompat) ViewBindings.findChildViewById(view,
                                                                        2131296709);
                                                                if (layoutTranslation != null) {
                                                                    i = 2131296710;
                                                                    LinearLayoutCompat layoutContent = (LinearLayoutCompat) ViewBindings.findChildViewById(view,
                                                                            2131296710);
                                                                    if (layoutContent != null) {
                                                                        i = 2131296874;
                                                                        WlSeekBar seekBar = (WlSeekBar) ViewBindings.findChildViewById(view,
                                                                                2131296874);
                                                                        if (seekBar != null) {
                                                                            i = 2131297231;
                                                                            AppCompatTextView tvContent = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                    2131297231);
                                                                            if (tvContent != null) {
                                                                                i = 2131297243;
                                                                                AppCompatTextView tvCurrentTime = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                        2131297243);
                                                                                if (tvCurrentTime != null) {
                                                                                    i = 2131297250;
                                                                                    AppCompatTextView tvDuration = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                            2131297250);
                                                                                    if (tvDuration != null) {
                                                                                        i = 2131297267;
                                                                                        AppCompatTextView tvFileName = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                                2131297267);
                                                                                        if (tvFileName != null) {
                                                                                            i = 2131297269;
                                                                                            AppCompatTextView tvTranslation = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                                    2131297269);
                                                                                            if (tvTranslation != null) {
                                                                                                // The root is cast to LinearLayoutCompat for the
                                                                                                // binding. The return skips the throw at the end of
                                                                                                // the method.
                                                                                                binding = new ActivityToText2Binding((LinearLayoutCompat) view, btnBack,
                                                                                                        btnCancel, btnReadAloud, btnEdit, btnLanguage,
                                                                                                        btnPlay, btnRecognize, btnShare, btnCopy,
                                                                                                        btnTextSize, btnSpeaker, btnTranslate, layoutDelete,
                                                                                                        layoutRecognizing, layoutTranslation, layoutContent, seekBar, tvContent,
                                                                                                        tvCurrentTime, tvDuration, tvFileName, tvTranslation);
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
        // Reached only when one lookup returned null. The resource name of the id left in i goes
        // into the exception message, so the message names the exact view that was missing.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The order of these steps matters. The recording must be read first, because the page state
     * depends on it. The player listener must be attached and playState set to 1 before loadSource
     * runs, so that the first prepare does not start playback on its own. Speaker mode, TTS and
     * the click listeners are set up last.
     */
    @Override
    public void initViews() {
        // The intent must carry extras holding a recording under this key. If it does not, the
        // call on the next line has no object to work on and fails.
        recordingFile = getIntent().getExtras().getParcelable("EXTRA_RECORDING_FILE");
        binding.tvFileName.setText(recordingFile.getFileName());

        // When the stored content is empty, the result is asked for through the presenter.
        // Otherwise the content is already present and the page goes straight to display state 3.
        if (StringUtils.isEmpty(recordingFile.getContent())) {
            presenter.queryRecognizeResult(recordingFile);
        } else {
            setPageState(3);
        }

        mediaPlayer = new WlMedia();
        // The player is set to audio-only mode, because this screen has no video surface.
        mediaPlayer.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        mediaPlayer.setSmoothTime(true);
        WlOnMediaInfoListener mediaInfoListener = new WlOnMediaInfoListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.e("错误信息 onError: "
                        , "code: " + code
                        , "msg: " + msg);
            }

            // Progress is the current time divided by the duration. For example, 30 s into a 120 s
            // file gives 0.25. When the duration is 0 or less, only the time text is updated,
            // which avoids dividing by zero.
            @Override
            public void onTimeInfo(double currTime, double totalTime) {
                ToText2Activity.setTimeText(ToText2Activity.this, currTime);
                double duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    ToText2Activity.setProgress(ToText2Activity.this, currTime / duration);
                }
            }

            @Override
            public void onLoad(boolean load) {
                LogUtils.d("加载回调接口 onLoad: "
                        , "load: " + load);
            }

            @Override
            public void onComplete(WlComplete type, String msg) {
                LogUtils.d("播放完成 onComplete: "
                        , "type: " + type
                        , "msg: " + msg);

                // Only the end-of-file completion type changes the screen; any other type is just
                // logged. The time text is pinned to the full duration, the bar is set to 1.0, the
                // play icon is shown, and completed makes the next play press reload the file.
                if (type == WlComplete.WL_COMPLETE_EOF) {
                    ToText2Activity.setTimeText(ToText2Activity.this, mediaPlayer.getDuration());
                    ToText2Activity.setProgress(ToText2Activity.this, 1.0);
                    setPlayState(4);

                    completed = true;
                }
            }

            @Override
            public void onLoopPlay(int loopCount) {
                LogUtils.d("循环播放次数 onLoopPlay: "
                        , "loopCount: " + loopCount);
            }

            // Time text and progress are reset to zero and the duration text is filled in. While
            // playState is 1, as it is during the first load from initViews, the player is only
            // prepared and waits for the play button. In any other state this callback moves to 3
            // and starts playback.
            @Override
            public void onPrepared() {
                LogUtils.d("异步准备好 onPrepared");
                ToText2Activity.setTimeText(ToText2Activity.this, 0.0);
                ToText2Activity.setProgress(ToText2Activity.this, 0.0);
                binding.tvDuration.setText(TimeUtils.formatSeconds(mediaPlayer.getDuration()));
                if (playState != 1) {
                    setPlayState(3);
                    mediaPlayer.start();
                }
            }

            @Override
            public byte[] onPcmData(byte[] src) {
                return new byte[0];
            }

            @Override
            public byte[] onResampleData(int channels) {
                return new byte[0];
            }

            @Override
            public void onPause(boolean pause) {
                LogUtils.d("暂停回调 onPause: "
                        , "pause: " + pause);
            }

            @Override
            public void onSeekFinish() {
                LogUtils.d("seek 完成 onSeekFinish: "
                        , "onSeekFinish");
            }
        };
        // The listener has to be attached before loadSource, or the first onPrepared callback
        // would be missed.
        mediaPlayer.setOnMediaInfoListener(mediaInfoListener);

        // onStart opens a seek with seekStart, and onMove does nothing. onEnd converts the bar's 0
        // to 1 fraction into seconds.
        binding.seekBar.setOnWlSeekBarChangeListener(new WlSeekBar.OnWlSeekBarChangeListener() {
            @Override
            public void onMove(float progress) {

            }

            @Override
            public void onEnd(float progress) {
                // For example, releasing the bar at 0.5 on a 90 s file shows 45 s and seeks to 45.
                // When the duration is 0 or less, there is no time to seek to, and seekEnd only
                // closes the seek opened in onStart.
                double duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    double time = progress * duration;
                    ToText2Activity.setTimeText(ToText2Activity.this, time);
                    mediaPlayer.seek(time);
                } else {
                    mediaPlayer.seekEnd();
                }
            }

            @Override
            public void onStart(float progress) {
                mediaPlayer.seekStart();
            }
        });

        // This runs before loadSource, so onPrepared finds state 1 and does not start playing.
        setPlayState(1);
        loadSource();

        // speakerMode is still 0 here. updateSpeakerMode's fallback sets it to 1, which turns the
        // speakerphone on in MODE_NORMAL.
        updateSpeakerMode();


        tts = new TextToSpeech(this, new TtsInitListener(this));

        // All 13 clickable views go through onClick, which tells them apart by comparing
        // references against the binding fields.
        setClickListeners(
                binding.btnBack,
                binding.layoutDelete,
                binding.btnRecognize,
                binding.btnCancel,
                binding.btnSpeaker,
                binding.btnEdit,
                binding.btnTranslate,
                binding.btnReadAloud,
                binding.btnShare,
                binding.btnTextSize,
                binding.btnCopy,
                binding.btnLanguage,
                binding.btnPlay
        );
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Does the same cleanup as the back button: it releases the player, and if recognition is
     * running (page state 2) it asks the presenter to cancel it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        mediaPlayer.release();
        if (pageState == 2) {
            presenter.cancelRecognize(recordingFile);
        }
    }

    /**
     * If the earpiece route is active, it is switched back to mode 1 so that the AudioManager
     * returns to speakerphone and MODE_NORMAL when the screen closes. The TTS engine is shut down
     * only if it was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (speakerMode == 2) {
            speakerMode = 1;
            updateSpeakerMode();
        }
        if (tts != null) {
            tts.shutdown();
        }
        // However the page ends, the player lets go of its file.
        mediaPlayer.release();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The player is released and any running recognition is cancelled before finish(), so
        // neither outlives the page.
        if (v == binding.btnBack) {
            mediaPlayer.release();

            if (pageState == 2) {
                presenter.cancelRecognize(recordingFile);
            }
            finish();
        } else if (v == binding.layoutDelete) {
            // Title, message and cancel listener are set only when the dialog is first built. The
            // confirm listener and the shown name (the file name without its extension) are set on
            // every opening, because onFileUpdated can replace the recording and change its name.
            if (messageDialog == null) {
                messageDialog = new MessageDialog(context);
                messageDialog.setTitleRes(R.string.to_text2_delete_title);
                messageDialog.setMessageRes(R.string.to_text2_delete_message);
                messageDialog.cancelListener = new DeleteCancelListener(this);
            }
            messageDialog.confirmListener = new DeleteConfirmListener(this);
            messageDialog.setContent(FileUtils.getFileNameNoExtension(recordingFile.getFileName()));
            messageDialog.show();

        } else if (v == binding.btnRecognize) { // 去识别
            // The presenter's cancelled flag is cleared before each new start, so an earlier
            // cancel does not carry over to this run.
            presenter.cancelled = false;
            presenter.startRecognize(recordingFile);
        } else if (v == binding.btnCancel) {
            presenter.cancelRecognize(recordingFile);
        } else if (v == binding.btnSpeaker) { // 听筒/扬声与耳机
            // Toggles between 1 and 2. Any other value is left as it is and then forced to 1
            // inside updateSpeakerMode.
            if (speakerMode == 1) {
                speakerMode = 2;
            } else if (speakerMode == 2) {
                speakerMode = 1;
            }
            updateSpeakerMode();

            // After the route changes, a wait notice is shown. Two seconds later the current text
            // of tvContent is read aloud through speak, so the new route can be heard. The timer's
            // subscription is handed to the presenter through addDisposable.
            showToastRes(R.string.loading_please_wait);

            presenter.addDisposable(io.reactivex.Observable.timer(2000L, TimeUnit.MILLISECONDS)
                    .compose(RxTransformers.ioToMain())
                    .subscribe(o -> {
                        String text = binding.tvContent.getText().toString();
                        speak(this, text);
                    }));

        } else if (v == binding.btnEdit) { // 编辑
            // The dialog is shown first, and then its translate item is shown or hidden to match
            // the stored translation at that moment.
            if (editChoiceDialog == null) {
                editChoiceDialog = new ConfirmDialog(context, new EditChoiceDialogListener(this));
            }
            editChoiceDialog.show();
            // The translate item is shown only when there is a stored
            // translation.
            editChoiceDialog.translateItem.setVisibility(!StringUtils.isEmpty(recordingFile.getTranslate()) ? View.VISIBLE : View.GONE);
        } else if (v == binding.btnTranslate) { // 翻译到
            boolean able = presenter.isLoggedIn();
            UserInfo userInfo = presenter.getUserInfo();

            // Short-circuit: userInfo.isVip() is called only when logged in. Users who are logged
            // out or not VIP go through the type 2 device-limit query, and onDeviceLimitReached
            // continues from there.
            if (!able || !userInfo.isVip()) {
                presenter.queryDeviceLimit(2);
                return;
            }

            // Logged-in VIP users translate straight away, with no device-limit count.
            presenter.translate(recordingFile);
        } else if (v == binding.btnReadAloud) {
            // The translation option is enabled on every opening, not only at creation, because a
            // translation can arrive later through onTranslated.
            if (readAloudDialog == null) {
                readAloudDialog = new LanguageDialog(context, new ReadAloudDialogListener(this));
            }
            readAloudDialog.show();
            readAloudDialog.setTranslationEnabled(!StringUtils.isEmpty(recordingFile.getTranslate()));
        } else if (v == binding.btnShare) { // 分享到
            // When the content is empty, there is no text to offer, so the file itself is
            // shared without the dialog.
            if (StringUtils.isEmpty(recordingFile.getContent())) {
                shareFile();
                return;
            }
            if (shareDialog == null) {
                shareDialog = new ShareDialog(context, new ShareDialogListener(this));
            }
            shareDialog.show();
            shareDialog.setTranslationEnabled(!StringUtils.isEmpty(recordingFile.getTranslate()));
        } else if (v == binding.btnTextSize) {
            if (textSizeDialog == null) {
                textSizeDialog = new FontDialog(context, new TextSizeDialogListener(this));
            }
            textSizeDialog.show();
        } else if (v == binding.btnCopy) { // 更多选项
            // Playing audio is paused (state 4, with completed still false) before the options
            // dialog opens, so the next play press resumes from the same point.
            if (playState == 3) {
                setPlayState(4);
                mediaPlayer.pause();
            }

            if (optionsDialog == null) {
                optionsDialog = new OptionsDialog(context, new OptionsDialogListener(this));
            }
            optionsDialog.show();
            optionsDialog.setTranslationEnabled(!StringUtils.isEmpty(recordingFile.getTranslate()));
        } else if (v == binding.btnLanguage) { // 语言设置
            // Playback is paused the same way before the language settings screen is started.
            if (playState == 3) {
                setPlayState(4);
                mediaPlayer.pause();
            }

            com.blankj.utilcode.util.ActivityUtils.startActivity(LanguageSettingsActivity.class);
        } else if (v == binding.btnPlay) { // 播放/暂停
            // The play button follows the state: 1 stops any speech and starts playback, 3 pauses
            // it, and 4 stops speech and then either reloads a finished file or resumes a paused
            // one. In state 2, or any other value, the press does nothing.
            if (playState == 1) {
                if (tts != null && tts.isSpeaking()) {
                    tts.stop();
                }
                setPlayState(3);

                mediaPlayer.start();
            } else if (playState == 3) {
                setPlayState(4);

                mediaPlayer.pause();
            } else if (playState == 4) {
                if (tts != null && tts.isSpeaking()) {
                    tts.stop();
                }
                // After end of file, the flag is cleared and the file is loaded again through
                // loadSource instead of resuming. playState stays at 4 on this path.
                if (completed) {
                    completed = false;

                    loadSource();
                } else {
                    setPlayState(3);

                    mediaPlayer.resume();
                }
            }
        }
    }

    /**
     * Makes the same choice as initViews. Before querying, both text views are cleared, so old
     * text does not stay visible while the new result is fetched.
     */
    @Override
    public void reloadContent() {
        if (StringUtils.isEmpty(recordingFile.getContent())) {
            binding.tvContent.setText(null);
            binding.tvTranslation.setText(null);
            presenter.queryRecognizeResult(recordingFile);
        } else {
            setPageState(3);
        }
    }

    /**
     * The four recognition callbacks map onto page states: recognizing goes to 2, cancelled and
     * failed go back to 1, and succeeded goes to 3, which copies the stored text into the views.
     */
    @Override
    public void onRecognizing() {
        setPageState(2);
    }

    @Override
    public void onRecognizeCancelled() {
        setPageState(1);
    }

    @Override
    public void onRecognizeSucceeded() {
        setPageState(3);
    }

    @Override
    public void onRecognizeFailed() {
        setPageState(1);
    }

    /**
     * The translation is read from recordingFile, so it must already be stored there when this
     * runs.
     */
    @Override
    public void onTranslated() {
        binding.layoutTranslation.setVisibility(View.VISIBLE);
        binding.tvTranslation.setText(recordingFile.getTranslate());
    }

    @Override
    public void onShareFile(Uri fileUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.setType("application/*");
        intent = Intent.createChooser(intent, "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The loading dialog is created once, with a transcribing message, and can be dismissed with
     * back. The page is also put back into state 1, which disables the action buttons.
     */
    @Override
    public void onFileProcessing() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setMessageRes(R.string.loading_transcribing);
            loadingDialog.setBackCancelable(true);
        }
        loadingDialog.show();

        setPageState(1);
    }

    /**
     * Replaces the shared recording, so every later read uses the new object. Only the file name
     * view is refreshed here; the text views keep what they show until the page state is set
     * again.
     */
    @Override
    public void onFileUpdated(RecordingFile recordingFile) {
        this.recordingFile = recordingFile;
        binding.tvFileName.setText(recordingFile.getFileName());
    }

    /**
     * Only type 2 (translation) is handled; other types do nothing. Below 500, the count goes up
     * by one, is saved through the presenter, and the translation runs. For example, 499 becomes
     * 500 and translates, but the next request sees 500, which is not below 500, and goes to the
     * login check. requireVip runs only when requireLogin() returns true.
     */
    @Override
    public void onDeviceLimitReached(int type, DeviceLimitInfo deviceLimitInfo) {
        if (type == 2) {
            int translation = deviceLimitInfo.getTranslation();
            if (translation < 500) {
                deviceLimitInfo.setTranslation(translation + 1);
                presenter.updateDeviceLimitInfo(deviceLimitInfo);

                presenter.translate(recordingFile);
            } else {
                if (requireLogin()) {
                    requireVip();
                }
            }
        }
    }

    /**
     * Each state shows one of three areas (recognize button, recognizing layout, content layout)
     * and hides the other two. The six action buttons are disabled in states 1 and 2 and enabled
     * in state 3. Any other value is stored but changes no view. States 1 and 2 leave
     * layoutTranslation untouched.
     */
    public final void setPageState(int state) {
        pageState = state;
        if (pageState == 1) { // 转文件状态
            binding.btnRecognize.setVisibility(View.VISIBLE);

            binding.layoutRecognizing.setVisibility(View.GONE);
            binding.layoutContent.setVisibility(View.GONE);

            setEditButtonEnabled(false);
            setTranslateButtonEnabled(false);
            setReadAloudButtonEnabled(false);
            setShareButtonEnabled(false);
            setTextSizeButtonEnabled(false);
            setCopyButtonEnabled(false);
        } else if (pageState == 2) { // 转文中状态
            binding.layoutRecognizing.setVisibility(View.VISIBLE);

            binding.btnRecognize.setVisibility(View.GONE);
            binding.layoutContent.setVisibility(View.GONE);

            setEditButtonEnabled(false);
            setTranslateButtonEnabled(false);
            setReadAloudButtonEnabled(false);
            setShareButtonEnabled(false);
            setTextSizeButtonEnabled(false);
            setCopyButtonEnabled(false);
        } else if (pageState == 3) { // 显示状态
            binding.layoutContent.setVisibility(View.VISIBLE);

            binding.btnRecognize.setVisibility(View.GONE);
            binding.layoutRecognizing.setVisibility(View.GONE);

            // The text is copied from recordingFile every time state 3 is entered, so the view
            // picks up any content that has changed.
            binding.tvContent.setText(recordingFile.getContent());

            String translate = recordingFile.getTranslate();

            // The translation block is shown with its text only when a translation is stored;
            // otherwise it is hidden.
            if (!StringUtils.isEmpty(translate)) {
                binding.layoutTranslation.setVisibility(View.VISIBLE);
                binding.tvTranslation.setText(translate);
            } else {
                binding.layoutTranslation.setVisibility(View.GONE);
            }

            setEditButtonEnabled(true);
            setTranslateButtonEnabled(true);
            setReadAloudButtonEnabled(true);
            setShareButtonEnabled(true);
            setTextSizeButtonEnabled(true);
            setCopyButtonEnabled(true);
        }
    }

    /**
     * Both branches set the path from RecordingFileUtils.getFilePath. With no source set yet (the
     * first load), the player is prepared. Once a source exists, as when a finished file is played
     * again, next() is called instead.
     */
    public final void loadSource() {
        String source = mediaPlayer.getSource();
        if (StringUtils.isEmpty(source)) {
            String url = app.util.RecordingFileUtils.getFilePath(recordingFile);
            mediaPlayer.setSource(url);

            mediaPlayer.prepared();
        } else {
            String url = app.util.RecordingFileUtils.getFilePath(recordingFile);
            mediaPlayer.setSource(url);
            mediaPlayer.next();
        }
    }

    /**
     * This helper and the five below follow one pattern: set enabled, swap the icon between its
     * enabled and disabled drawables, and swap the text color. setPageState calls all six
     * together.
     */
    public final void setEditButtonEnabled(boolean enabled) {
        binding.btnEdit.setEnabled(enabled);
        binding.btnEdit.setIconResource(enabled
                ? R.drawable.ic_export_enabled
                : 2131230917);
        binding.btnEdit.setTextColor(ViewUtils.getColor(enabled
                ? R.color.button_text_enabled
                : R.color.button_text_disabled));
    }

    public final void setTranslateButtonEnabled(boolean enabled) {
        binding.btnTranslate.setEnabled(enabled);
        binding.btnTranslate.setIconResource(enabled
                ? R.drawable.ic_translate_action_enabled
                : R.drawable.ic_translate_action_disabled);
        binding.btnTranslate.setTextColor(ViewUtils.getColor(enabled
                ? R.color.button_text_enabled
                : R.color.button_text_disabled));
    }

    public final void setReadAloudButtonEnabled(boolean enabled) {
        binding.btnReadAloud.setEnabled(enabled);
        binding.btnReadAloud.setIconResource(enabled
                ? R.drawable.ic_save_enabled
                : R.drawable.ic_save_disabled);
        binding.btnReadAloud.setTextColor(ViewUtils.getColor(enabled
                ? R.color.button_text_enabled
                : R.color.button_text_disabled));
    }

    public final void setShareButtonEnabled(boolean enabled) {
        binding.btnShare.setEnabled(enabled);
        binding.btnShare.setIconResource(enabled
                ? R.drawable.ic_share_enabled
                : R.drawable.ic_share_disabled);
        binding.btnShare.setTextColor(ViewUtils.getColor(enabled
                ? R.color.button_text_enabled
                : R.color.button_text_disabled));
    }

    public final void setTextSizeButtonEnabled(boolean enabled) {
        binding.btnTextSize.setEnabled(enabled);
        binding.btnTextSize.setIconResource(enabled
                ? R.drawable.ic_settings_enabled
                : R.drawable.ic_settings_disabled);
        binding.btnTextSize.setTextColor(ViewUtils.getColor(enabled
                ? R.color.button_text_enabled
                : R.color.button_text_disabled));
    }

    public final void setCopyButtonEnabled(boolean enabled) {
        binding.btnCopy.setEnabled(enabled);
        binding.btnCopy.setIconResource(enabled
                ? R.drawable.ic_clear_enabled
                : R.drawable.ic_clear_disabled);
        binding.btnCopy.setTextColor(ViewUtils.getColor(enabled
                ? R.color.button_text_enabled
                : R.color.button_text_disabled));
    }

    /**
     * States 1 and 4 show the play icon, and states 2 and 3 show the pause icon. Any other value
     * is stored, but the icon is left unchanged.
     */
    public final void setPlayState(int state) {
        this.playState = state;
        if (state == 1) {// idle
            binding.btnPlay.setIconResource(R.drawable.ic_play_round);
        } else if (state == 2) { // preparing
            binding.btnPlay.setIconResource(R.drawable.ic_pause_round);
        } else if (state == 3) { // playing
            binding.btnPlay.setIconResource(R.drawable.ic_pause_round);
        } else if (state == 4) { // pause
            binding.btnPlay.setIconResource(R.drawable.ic_play_round);
        }
    }

    /**
     * Mode 1 turns the speakerphone on with MODE_NORMAL, and mode 2 turns it off with
     * MODE_IN_COMMUNICATION. Any other value is reset to 1, and the method calls itself once more;
     * that second call always hits the mode 1 branch, so the recursion stops there.
     */
    public final void updateSpeakerMode() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        if (speakerMode == 1) {
            binding.btnSpeaker.setIconResource(R.drawable.ic_speaker_on);
            binding.btnSpeaker.setText(StringUtils.getString(R.string.speaker_mode_loudspeaker));
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else if (speakerMode == 2) {
            binding.btnSpeaker.setIconResource(R.drawable.ic_speaker_off);
            binding.btnSpeaker.setText(StringUtils.getString(R.string.speaker_mode_earpiece));
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            speakerMode = 1;
            updateSpeakerMode();
        }
    }

    /**
     * QUEUE_FLUSH drops whatever is being spoken or is queued before speaking the new text. Each
     * call gets a new utterance id from generateUuid. An ERROR result is only logged.
     */
    public static void speak(ToText2Activity act, String speakText) {
        if (act.tts.speak(speakText, TextToSpeech.QUEUE_FLUSH, null, app.util.RecordingFileUtils.generateUuid()) == TextToSpeech.ERROR) {
            LogUtils.e("TTS 播放失败！");
        }
    }

    /**
     * Writes the given time in seconds, formatted by TimeUtils.formatSeconds, into the
     * current-time view.
     */
    public static void setTimeText(ToText2Activity act, double time) {
        act.binding.tvCurrentTime.setText(TimeUtils.formatSeconds(time));
    }

    /**
     * Expects a fraction from 0 to 1. Callers pass currTime / duration, 0.0 on prepare, and 1.0 at
     * end of file.
     */
    public static void setProgress(ToText2Activity act, double progress) {
        act.binding.seekBar.setProgress(progress);
    }

    /**
     * The same size is applied to both the content and translation views.
     * TextView.setTextSize(float) takes scaled pixels.
     */
    public static void setTextSize(ToText2Activity act, float sizeSp) {
        act.binding.tvContent.setTextSize(sizeSp);
        act.binding.tvTranslation.setTextSize(sizeSp);
    }

    /**
     * The dialog is shown first, and then its edit type and text are set, with the cursor placed
     * at the end. For example, with 12 characters of content, the selection is set to 12.
     */
    public static void showEditDialog(ToText2Activity act, int editType, String content) {
        if (act.editDialog == null) {
            act.editDialog = new EditTextDialog(act.context, new InputListener(act));
        }
        act.editDialog.show();
        act.editDialog.editType = editType;
        act.editDialog.editText.setText(content);
        act.editDialog.editText.setSelection(act.editDialog.editText.getText().length());
    }

    /**
     * Builds the same chooser as onShareFile, but gets the Uri from RecordingFileUtils.getFileUri
     * for the current recording. onClick uses it when there is no text to share.
     */
    public final void shareFile() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, app.util.RecordingFileUtils.getFileUri(recordingFile));
        intent.setType("application/*");
        intent = Intent.createChooser(intent, "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


}
