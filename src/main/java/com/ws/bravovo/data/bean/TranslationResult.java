package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson bean: one translated piece of the text, with its translations.
 */
public class TranslationResult {

    @SerializedName("translations")
    private List<Translations> translations;

    public List<Translations> getTranslations() {
        return translations;
    }

    public static class Translations {

        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }
    }
}
