/*
 * Screen for picking one of two text-to-audio language options, stored as 0 or 1 under the
 * "TEXT_TO_AUDIO_LANGUAGE" preference key. initBinding inflates the layout and fills the binding
 * and toolbar fields that initViews and onClick read. initViews sets the title, marks the current
 * choice and registers clicks. onClick stores the tapped choice, refreshes the indicators and
 * closes the screen.
 */
package com.ws.bravovo.mvp.view.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;

import app.presenter.TextToAudioLanguageSettingsPresenter;

import databinding.TextToAudioLanguageSettingsBinding;

import toolbar.ToolbarBinding;

import androidx.viewbinding.ViewBindings;

public class TextToAudioLanguageSettingsActivity extends BaseActivity<TextToAudioLanguageSettingsBinding, TextToAudioLanguageSettingsPresenter> {
    /**
     * Shows only the indicator beside the model's current value; any value other than 0 or 1
     * leaves both indicators as they were.
     */
    public final void updateLanguageIndicators() {
        int selectedLanguage = presenter.model.getTextToAudioLanguage();
        if (selectedLanguage == 0) {
            binding.firstIndicator.setVisibility(View.VISIBLE);
            binding.secondIndicator.setVisibility(View.INVISIBLE);
        } else if (selectedLanguage == 1) {
            binding.firstIndicator.setVisibility(View.INVISIBLE);
            binding.secondIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == toolbar.backButton) {
            finish();
        } else if (view == binding.firstOption) {
            // Writes choice 0, then refreshes the indicators before finishing.
            presenter.model.preferencesHelper.preferences.put("TEXT_TO_AUDIO_LANGUAGE", 0);
            updateLanguageIndicators();
            finish();
        } else if (view == binding.secondOption) {
            presenter.model.preferencesHelper.preferences.put("TEXT_TO_AUDIO_LANGUAGE", 1);
            updateLanguageIndicators();
            finish();
        }
    }

    @Override
    public void initViews() {
        toolbar.titleText.setText(R.string.title_text_to_audio_language);
        updateLanguageIndicators();

        // Clicks on these three views route to onClick, which compares the tapped view by
        // identity.
        setClickListeners(new View[]{toolbar.backButton, binding.secondOption, binding.firstOption});
    }

    @Override
    public void initBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_text_to_audio_language_settings, null, false);
        // id of the child view checked last, reported if it is missing
        int id = R.id.first_indicator;
        AppCompatImageView firstIndicator = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.first_indicator);
        if (firstIndicator != null) {
            // Each step moves id to the next view before looking it up, so on failure id names the
            // view that was not found, e.g. a missing second option leaves id at second_option.
            id = R.id.second_indicator;
            AppCompatImageView secondIndicator = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.second_indicator);
            if (secondIndicator != null) {
                id = R.id.first_option;
                LinearLayoutCompat firstOption = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.first_option);
                if (firstOption != null) {
                    id = R.id.second_option;
                    LinearLayoutCompat secondOption = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.second_option);
                    if (secondOption != null) {
                        // The root view is cast to LinearLayoutCompat and passed both to the
                        // binding and to the toolbar bind.
                        LinearLayoutCompat root = (LinearLayoutCompat) view;
                        binding = new TextToAudioLanguageSettingsBinding(root, firstIndicator, secondIndicator, firstOption, secondOption);
                        toolbar = ToolbarBinding.bind(root);
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so the field assignments above never run.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
