package com.ws.bravovo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import lb.m_2;

import titlebar.TitleBarBinding;

import binding.TextToAudio2Binding;

import contract.TextToAudioView;

import presenter.TextToAudioSubscriber;
import presenter.TextToAudioMapper;
import presenter.TextToAudio2Presenter;

import util.RxUtil;

/**
 * 描述：文字转语音类
 */
public class TextToAudio2Activity extends BaseActivity<TextToAudio2Binding, TextToAudio2Presenter> implements TextToAudioView {

    public static final int defaultMode = 0;

    public class TextToAudioLifecycleObserver implements LifecycleObserver {
        /**
         * Runs on every resume, so the label picks up a language chosen in
         * LanguageSettingsActivity after returning here. Only values 0 and 1 change the label; any
         * other value keeps the current text.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void reloadData() {
            switch (TextToAudio2Activity.this.presenter.dataManager.getTtsLanguage()) {
                case defaultMode:
                    ((TextToAudio2Binding) binding).lang.setText(StringUtils.getString(2131821059));
                    break;
                case 1:
                    ((TextToAudio2Binding) binding).lang.setText(StringUtils.getString(2131821060));
                    break;
            }
        }
    }

    @Override
    public void setupViews() {
        ((AppCompatTextView) titleBinding.tvTitle).setText(2131821062);
        c.a(new TextToAudioLifecycleObserver());
        // 设置点击
        setClickListeners((FancyButton) titleBinding.btnBack,
                ((TextToAudio2Binding) binding).lang,
                ((TextToAudio2Binding) binding).mode
        );
    }

    @Override
    public void inflateBinding() {
        View view = getLayoutInflater().inflate(2131492914, null, false);
        // Each lookup sets i before it runs; a null result falls through to the exception below.
        int i = R.id.etContent;
        AppCompatEditText etContent = (AppCompatEditText) hd.u_2.M(view, R.id.etContent);
        if (etContent != null) {
            i = R.id.lang;
            FancyButton lang = (FancyButton) hd.u_2.M(view, R.id.lang);
            if (lang != null) {
                i = R.id.mode;
                FancyButton mode = (FancyButton) hd.u_2.M(view, R.id.mode);
                if (mode != null) {
                    binding = new TextToAudio2Binding((LinearLayoutCompat) view, etContent, lang, mode);
                    titleBinding = TitleBarBinding.bind((LinearLayoutCompat) view);
                    return;
                }
            }
        }
        // i holds the ID of the lookup that failed, so the message names the first missing view in
        // the order etContent, lang, mode.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void openToTextActivity(RecordingFile recordingFile) {
        // This screen finishes before ToTextActivity starts, so Back from there does not return
        // here.
        finish();

        Bundle data = new Bundle();
        data.putParcelable("EXTRA_RECORDING_FILE", recordingFile);
        com.blankj.utilcode.util.ActivityUtils.startActivity(data, ToTextActivity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == ((FancyButton) titleBinding.btnBack)) {
            // 返回
            finish();
        } else if (v == ((TextToAudio2Binding) binding).lang) {
            // 语言选择
            com.blankj.utilcode.util.ActivityUtils.startActivity(LanguageSettingsActivity.class);
        } else if (v == ((TextToAudio2Binding) binding).mode) {
            // 确定
            String words = ((TextToAudio2Binding) binding).etContent.getText().toString();
            // When this check on the entered text is true, only a toast is shown and no conversion
            // starts.
            if (StringUtils.f(words)) {
                showToast(2131821150);
                return;
            }

            // The text is read once at click time; later edits do not change this conversion.
            TextToAudio2Presenter pWords = presenter;
            // 转化为语音
            pWords.addSubscribe(m_2.just(1)
                    .map(new TextToAudioMapper(pWords, words))
                    .compose(RxUtil.transformer)
                    .subscribeWith(new TextToAudioSubscriber(pWords, pWords.view)));
        }
    }
}
