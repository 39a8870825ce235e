/*
 * Each test starts on a language settings screen opened from the real-time screen and keeps that
 * screen presenter's model, so a choice can be checked where it is stored. A second
 * LanguageSettingsActivity, built with a plain intent, then proves that the stored value is read
 * back rather than kept only in the first screen.
 */
package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ws.bravovo.R;

import org.junit.Before;
import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

import app.recording.RecordingDataManager;

/**
 * The language settings, opened from the real-time screen's language button: the translation's
 * languages and the server's recognition language, stored and shown back.
 */
public class SpeechLanguageSettingsTest extends SpeechTestSupport {

    private LanguageSettingsActivity settings;
    private RecordingDataManager model;

    @Before
    public void open() {
        skipFirstStart();
        openRealToText().binding.languageButton.performClick();
        // The screen is built from the intent the real-time screen actually started, so it gets
        // whatever extras the app sends.
        settings = build(LanguageSettingsActivity.class, started(LanguageSettingsActivity.class));
        model = settings.presenter.model;
    }

    @Test
    public void translationLanguagesAreChosenFromTheListAndStored() {
        assertEquals("中文", settings.binding.fromLanguageButton.getText().toString());
        assertEquals("英语", settings.binding.toLanguageButton.getText().toString());
        settings.binding.toLanguageButton.performClick();
        // Pending main-thread work runs here, so the dialog's language list has laid-out children
        // before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = settings.languageDialog.findViewById(R.id.language_list);
        // The third row (index 2) is Japanese, stored both as its display name and as the code
        // "ja".
        list.getChildAt(2).performClick();
        assertEquals("日语", model.getToLanguage());
        assertEquals("ja", model.getToLanguageValue());
        assertEquals("日语", settings.binding.toLanguageButton.getText().toString());

        // The untouched source language must still read back as Chinese, so the two languages are
        // stored separately.
        LanguageSettingsActivity again = build(LanguageSettingsActivity.class, new Intent(settings, LanguageSettingsActivity.class));
        assertEquals("日语", again.binding.toLanguageButton.getText().toString());
        assertEquals("中文", again.binding.fromLanguageButton.getText().toString());
    }

    @Test
    public void recognitionLanguageIsStoredAndShownBack() {
        assertEquals("中文", settings.binding.toTextRecognitionStatus.getText().toString());
        settings.binding.toTextRecognitionButton.performClick();
        ToTextRecognitionLanguageSettingsActivity recognition = build(ToTextRecognitionLanguageSettingsActivity.class,
                started(ToTextRecognitionLanguageSettingsActivity.class));
        // Before any choice, Chinese is current and bottomLine2 is visible.
        assertEquals(View.VISIBLE, recognition.binding.bottomLine2.getVisibility());
        recognition.binding.english.performClick();
        assertTrue(recognition.isFinishing());
        // Choosing English stores the value 1 and closes the recognition screen at once.
        assertEquals(1, model.getToTextRecognitionLanguage());

        LanguageSettingsActivity again = build(LanguageSettingsActivity.class, new Intent(settings, LanguageSettingsActivity.class));
        assertEquals("英语", again.binding.toTextRecognitionStatus.getText().toString());
    }
}
