/*
 * Holds one boolean flag that Gson reads from the JSON key adSwitch. It stays false unless the key
 * sets it.
 */
package com.ws.bravovo.event;

import com.google.gson.annotations.SerializedName;

public class  AppSwitch {
    @SerializedName("adSwitch")
    private boolean adSwitch;

    public boolean isAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(boolean adSwitch) {
        this.adSwitch = adSwitch;
    }

}
