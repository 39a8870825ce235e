/*
 * Lets the user choose between two to-text recognition languages and stores the choice as 0 or 1
 * under the TO_TEXT_RECOGNITION_LANGUAGE preference. initBinding builds the binding and toolbar
 * from the inflated layout. initViews then marks the saved choice with one of two bottom lines and
 * wires up the clicks. onClick saves the tapped choice, marks it again and closes the screen.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.presenter.ToTextRecognitionLanguageSettingsPresenter;

import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;

import databinding.ToTextRecognitionLanguageBinding;

import toolbar.ToolbarBinding;


public class ToTextRecognitionLanguageSettingsActivity extends BaseActivity<ToTextRecognitionLanguageBinding, ToTextRecognitionLanguageSettingsPresenter> {

    /**
     * Marks the saved choice by showing one bottom line and hiding the other. A stored value other
     * than 0 or 1 matches neither case, so both lines keep whatever visibility they already had.
     */
    public final void refreshLanguageViews() {

        switch (presenter.model.getToTextRecognitionLanguage()) {
            case 0:

                binding.bottomLine2.setVisibility(View.VISIBLE);
                binding.bottomLine1.setVisibility(View.INVISIBLE);

                break;
            case 1:

                binding.bottomLine2.setVisibility(View.INVISIBLE);
                binding.bottomLine1.setVisibility(View.VISIBLE);

                break;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == toolbar.backButton) {

            finish();
        } else if (v == binding.english) {

            // 1 is English wherever the value is read (0 Chinese). Saving also closes the screen.
            presenter.model.preferencesHelper.preferences.put("TO_TEXT_RECOGNITION_LANGUAGE", 1);
            refreshLanguageViews();
            finish();

        } else if (v == binding.chinese) {

            presenter.model.preferencesHelper.preferences.put("TO_TEXT_RECOGNITION_LANGUAGE", 0);
            refreshLanguageViews();
            finish();
        }

    }

    @Override
    public void initViews() {

        toolbar.titleText.setText(R.string.tips_to_text_recognition_language_settings);

        // Runs after initBinding has set up binding, so the marker matches the stored value as
        // soon as the screen opens.
        refreshLanguageViews();

        setClickListeners(toolbar.backButton, binding.english, binding.chinese);
    }

    @Override
    public void initBinding() {

        // Required children are looked up one at a time, and i holds the ID being looked for. If a
        // view is missing, the exception names that ID. The root is cast to LinearLayoutCompat,
        // and the toolbar is bound from the same root view.
        View view = getLayoutInflater().inflate(R.layout.language, null, false);
        int i = R.id.bottom_line_1;
        AppCompatImageView bottomLine1 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
        if (bottomLine1 != null) {
            i = R.id.bottom_line_2;
            AppCompatImageView bottomLine2 = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (bottomLine2 != null) {
                i = R.id.chinese;
                LinearLayoutCompat chinese = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                if (chinese != null) {
                    i = R.id.english;
                    LinearLayoutCompat english = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                    if (english != null) {
                        binding = new ToTextRecognitionLanguageBinding((LinearLayoutCompat) view, bottomLine1, bottomLine2, chinese, english);

                        toolbar = ToolbarBinding.bind(view);

                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
