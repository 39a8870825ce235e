/*
 * A screen where the user types text, sees the chosen synthesis language refreshed on every
 * resume, and confirms to turn the text into speech. The conversion is built as an Rx chain: the
 * presenter maps the text to speech, the work runs on an IO thread, and the result is delivered on
 * the main thread. initViews relies on the toolbar and binding fields that initBinding assigns.
 * onFile takes a recording file, closes this screen and opens ToTextActivity with it.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import app.rx.RxTransformers;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import io.reactivex.Observable;

import toolbar.ToolbarBinding;

import binding.TextToAudio2Binding;

import view.FileView;

import app.presenter.RecordingSaveObserver;
import app.presenter.SpeechSynthesisMapper;
import app.presenter.TextToAudioPresenter;


/**
 * 描述：文字转语音类
 */
public class TextToAudioActivity extends BaseActivity<TextToAudio2Binding, TextToAudioPresenter> implements FileView {

    /**
     * The language code that reloadData shows as Chinese; a code of 1 shows US English.
     */
    public static final int defaultMode = 0;

    public class TextToAudioLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void reloadData() {
            // This runs on every ON_RESUME, so coming back from LanguageSettingsActivity refreshes
            // the label; any code other than 0 or 1 leaves the label text as it was.
            switch (TextToAudioActivity.this.presenter.model.getTextToAudioLanguage()) {
                case defaultMode:
                    binding.lang.setText(StringUtils.getString(R.string.text_to_audio_language_zh));
                    break;
                case 1:
                    binding.lang.setText(StringUtils.getString(R.string.text_to_audio_language_en_US));
                    break;
            }
        }
    }

    @Override
    public void initViews() {
        toolbar.titleText.setText(R.string.title_text_to_audio);
        // Registering during setup means the first resume also sets the language label.
        getLifecycle().addObserver(new TextToAudioLifecycleObserver());
        // 设置点击
        setClickListeners(toolbar.backButton,
                binding.lang,
                binding.mode
        );
    }

    @Override
    public void initBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_text_to_audio, null, false);
        // i holds the id being checked so the exception names the first missing child; for
        // example, if etContent is found but lang is not, the message names R.id.lang.
        int i = R.id.etContent;
        AppCompatEditText etContent = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.etContent);
        if (etContent != null) {
            i = R.id.lang;
            FancyButton lang = (FancyButton) ViewBindings.findChildViewById(view, R.id.lang);
            if (lang != null) {
                i = R.id.mode;
                FancyButton mode = (FancyButton) ViewBindings.findChildViewById(view, R.id.mode);
                if (mode != null) {
                    // The binding is built only when all three children exist; otherwise control
                    // falls through to the throw.
                    binding = new TextToAudio2Binding((LinearLayoutCompat) view, etContent, lang, mode);
                    toolbar = ToolbarBinding.bind(view);
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onFile(RecordingFile recordingFile) {
        // Finishing first removes this screen from the back stack; the bundle still carries the
        // file to the next screen.
        finish();

        Bundle data = new Bundle();
        data.putParcelable("EXTRA_RECORDING_FILE", recordingFile);
        com.blankj.utilcode.util.ActivityUtils.startActivity(data, ToTextActivity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Views are matched by identity against the bound instances.
        if (v == toolbar.backButton) {
            // 返回
            finish();
        } else if (v == binding.lang) {
            // 语言选择
            com.blankj.utilcode.util.ActivityUtils.startActivity(LanguageSettingsActivity.class);
        } else if (v == binding.mode) {
            // 确定
            String words = binding.etContent.getText().toString();
            // Null, empty or whitespace-only text shows a toast and starts no conversion.
            if (StringUtils.isSpace(words)) {
                showToastRes(R.string.toast_text_to_audio_empty);
                return;
            }

            // The text is read once at click time; later edits do not change this conversion.
            // 转化为语音
            presenter.addDisposable(Observable.just(1)
                    .map(new SpeechSynthesisMapper(presenter, words))
                    .compose(RxTransformers.ioToMain())
                    .subscribeWith(new RecordingSaveObserver(presenter, presenter.view)));
        }
    }
}
