/*
 * Lists the two kinds of frame, buffer or texture, that a Frame is built with.
 */
package com.ws.bravovo.audio.base;

public class Frame {
    public Frame(FrameType frameType) {
    }

    public enum FrameType {
        FrameBuffer,
        FrameTexture
    }
}
