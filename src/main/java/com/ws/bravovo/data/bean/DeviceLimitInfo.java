/*
 * Gson bean holding a device ID and three per-feature integer counts, each read from the JSON key
 * of the same name.
 */
package com.ws.bravovo.data.bean;

import com.google.gson.annotations.SerializedName;

public class DeviceLimitInfo {

    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("realTimeAudioToText")
    private int realTimeAudioToText;
    @SerializedName("textToAudio")
    private int textToAudio;
    @SerializedName("translation")
    private int translation;

    public String getDeviceId() {
        return deviceId;
    }

    public int getRealTimeAudioToText() {
        return realTimeAudioToText;
    }

    public int getTextToAudio() {
        return textToAudio;
    }

    public int getTranslation() {
        return translation;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRealTimeAudioToText(int realTimeAudioToText) {
        this.realTimeAudioToText = realTimeAudioToText;
    }

    public void setTextToAudio(int textToAudio) {
        this.textToAudio = textToAudio;
    }

    public void setTranslation(int translation) {
        this.translation = translation;
    }
}
