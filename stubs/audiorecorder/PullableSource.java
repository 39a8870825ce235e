// Stand-in for RecorderActivity's recorder library (not served): the microphone (android.media.AudioRecord) in the configured format; pullEnabled says whether it may be read.
package audiorecorder;

import android.media.AudioRecord;

public class PullableSource {
    public final AudioRecordConfig config;
    public volatile boolean pullEnabled = true;
    private AudioRecord record;

    public PullableSource(AudioRecordConfig config) {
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
