// Stand-in for the Microsoft speech SDK (its native part cannot load here): the key, region, language and voice of a synthesis.
package com.microsoft.cognitiveservices.speech;

public class SpeechConfig {
    final String subscriptionKey;
    final String region;
    String language;
    String voiceName;

    private SpeechConfig(String subscriptionKey, String region) {
        this.subscriptionKey = subscriptionKey;
        this.region = region;
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig(subscriptionKey, region);
    }

    public void setSpeechSynthesisLanguage(String language) {
        this.language = language;
    }

    public void setSpeechSynthesisVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }
}
