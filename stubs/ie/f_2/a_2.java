// Stand-in for the recorder library under ie.* (not served): the microphone (android.media.AudioRecord) in the configured format; e says whether it may be read.
package ie.f_2;

import android.media.AudioRecord;

public class a_2 {
    public final ie.c_2.a_2 config;
    public volatile boolean e = true;
    private AudioRecord record;

    public a_2(ie.c_2.a_2 config) {
        this.config = config;
    }

    public AudioRecord open() {
        if (record == null) {
            int minimum = AudioRecord.getMinBufferSize(config.sampleRate, config.channelMask, config.audioEncoding);
            record = new AudioRecord(config.audioSource, config.sampleRate, config.channelMask, config.audioEncoding,
                    Math.max(minimum, bytesPerSecond() / 5));
        }
        return record;
    }

    public int bytesPerSecond() {
        return config.sampleRate * config.channels() * config.bitsPerSample() / 8;
    }

    public void release() {
        if (record != null) {
            record.release();
            record = null;
        }
    }
}
