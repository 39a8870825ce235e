/*
 * Shows the language settings screen. The source and target language buttons show values read from
 * the presenter's model, and two status texts show the text-recognition and text-to-audio choices.
 * initBinding builds the binding by hand. initViews then fills the texts, attaches a lifecycle
 * observer and registers click handling. Taps open a LanguageDialog for the source or target
 * language, with this activity as the selection listener, or start one of the two sub-settings
 * screens; the observer refreshes both status texts on every resume.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import dialog.LanguageDialog;
import app.presenter.LanguageSettingsPresenter;

import databinding.ActivityLanguageSettingsBinding;

import toolbar.ToolbarBinding;

public class LanguageSettingsActivity extends BaseActivity<ActivityLanguageSettingsBinding, LanguageSettingsPresenter>
        implements LanguageDialog.OnLanguageSelectedListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the most recently created picker dialog. It is checked before another is opened, so
     * only one picker is on screen at a time, whichever of the two buttons opened it.
     */
    public LanguageDialog languageDialog;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == toolbar.backButton) {
            finish();
        } else if (v == binding.toTextRecognitionButton) {
            ActivityUtils.startActivity(ToTextRecognitionLanguageSettingsActivity.class);
        } else if (v == binding.fromLanguageButton) {
            // A tap while a picker is still showing is ignored, so repeated taps do not stack
            // dialogs on top of each other.
            if (languageDialog != null && languageDialog.isShowing()) {
                return;
            }
            // A new dialog is built on each opening and given the model's current source language;
            // the target button passes 4 where this passes 2, and this activity receives the
            // selection callback.
            languageDialog = new LanguageDialog(context, 2, presenter.model.getFromLanguage(), this);
            languageDialog.show();
        } else if (v == binding.toLanguageButton) {
            if (languageDialog != null && languageDialog.isShowing()) {
                return;
            }
            languageDialog = new LanguageDialog(context, 4, presenter.model.getToLanguage(), this);
            languageDialog.show();
        } else if (v == binding.textToAudioButton) {
            ActivityUtils.startActivity(TextToAudioLanguageSettingsActivity.class);
        }
    }

    @Override
    public void initViews() {
        toolbar.titleText.setText(R.string.label_language_settings);
        binding.fromLanguageButton.setText(presenter.model.getFromLanguage());
        binding.toLanguageButton.setText(presenter.model.getToLanguage());
        // Registered only after the binding exists, because the observer's resume handler writes
        // straight into binding's status texts.
        getLifecycle().addObserver(new LanguageSettingsLifecycleObserver());
        // onClick compares the tapped view by identity against these same five views, so a view
        // added here also needs its own branch there.
        setClickListeners(toolbar.backButton, binding.toTextRecognitionButton, binding.fromLanguageButton,
                binding.toLanguageButton, binding.textToAudioButton);
    }

    @Override
    public void initBinding() {
        // Views are looked up one by one; the first missing one aborts with its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_language_settings, null, false);
        // id always holds the resource being looked up next, so whichever lookup returns null, the
        // exception below names that view. For example, a layout without to_language_button fails
        // with that resource name.
        int id = R.id.from_language_button;
        FancyButton fromLanguageButton = (FancyButton) ViewBindings.findChildViewById(view, R.id.from_language_button);
        if (fromLanguageButton != null) {
            id = R.id.to_language_button;
            FancyButton toLanguageButton = (FancyButton) ViewBindings.findChildViewById(view, R.id.to_language_button);
            if (toLanguageButton != null) {
                id = R.id.icon_view;
                AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_view);
                if (iconView != null) {
                    id = R.id.text_to_audio_layout;
                    LinearLayoutCompat textToAudioLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view,
                            R.id.text_to_audio_layout);
                    if (textToAudioLayout != null) {
                        id = R.id.to_text_recognition_layout;
                        LinearLayoutCompat toTextRecognitionLayout = (LinearLayoutCompat) ViewBindings
                                .findChildViewById(view, R.id.to_text_recognition_layout);
                        if (toTextRecognitionLayout != null) {
                            id = R.id.text_to_audio_status;
                            AppCompatTextView textToAudioStatus = (AppCompatTextView) ViewBindings
                                    .findChildViewById(view, R.id.text_to_audio_status);
                            if (textToAudioStatus != null) {
                                id = R.id.to_text_recognition_status;
                                AppCompatTextView toTextRecognitionStatus = (AppCompatTextView) ViewBindings
                                        .findChildViewById(view, R.id.to_text_recognition_status);
                                if (toTextRecognitionStatus != null) {
                                    // The root view is cast to LinearLayoutCompat, so the layout's
                                    // top element must be that type. The toolbar binding is taken
                                    // from the same root after the main binding is set.
                                    LinearLayoutCompat root = (LinearLayoutCompat) view;
                                    binding = new ActivityLanguageSettingsBinding(root, fromLanguageButton,
                                            toLanguageButton, iconView, textToAudioLayout, toTextRecognitionLayout,
                                            textToAudioStatus, toTextRecognitionStatus);
                                    toolbar = ToolbarBinding.bind(root);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Refreshes both status texts on each ON_RESUME, so a choice changed in the text-recognition
     * or text-to-audio screen shows up when the user returns here.
     */
    public class LanguageSettingsLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void reloadData() {
            int toTextRecognitionLanguage = presenter.model.getToTextRecognitionLanguage();
            // Only the values 0 and 1 are mapped; any other stored value leaves the previous text
            // in place.
            if (toTextRecognitionLanguage == 0) {
                binding.toTextRecognitionStatus.setText(R.string.to_text_recognition_language_zh);
            } else if (toTextRecognitionLanguage == 1) {
                binding.toTextRecognitionStatus.setText(R.string.to_text_recognition_language_en_US);
            }

            int textToAudioLanguage = presenter.model.getTextToAudioLanguage();
            if (textToAudioLanguage == 0) {
                binding.textToAudioStatus.setText(R.string.text_to_audio_language_zh);
            } else if (textToAudioLanguage == 1) {
                binding.textToAudioStatus.setText(R.string.text_to_audio_language_en_US);
            }
        }
    }
}
