package com.ws.bravovo.audio.base;

import java.nio.ByteBuffer;

/**
 * One frame of 16-bit little-endian PCM samples from the recorder.
 */
public class PcmFrame extends Frame {
    public final ByteBuffer buffer;

    public PcmFrame(ByteBuffer buffer) {
        super(FrameType.FrameBuffer);
        this.buffer = buffer;
    }
}
