// Stand-in for wlmedia (not served): what the player plays; the app only plays audio.
package com.ywl5320.wlmedia.enums;

public enum WlPlayModel {
    PLAYMODEL_ONLY_AUDIO
}
