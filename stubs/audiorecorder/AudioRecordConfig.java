// Stand-in for RecorderActivity's recorder library (not served): the microphone format (AudioRecord source, encoding, channel mask, sample rate).
package audiorecorder;

import android.media.AudioFormat;

public class AudioRecordConfig {
    public final int audioSource;
    public final int audioEncoding;
    public final int channelMask;
    public final int sampleRate;

    public AudioRecordConfig(int audioSource, int audioEncoding, int channelMask, int sampleRate) {
        this.audioSource = audioSource;
        this.audioEncoding = audioEncoding;
        this.channelMask = channelMask;
        this.sampleRate = sampleRate;
    }

    public int channels() {
        return channelMask == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    public int bitsPerSample() {
        return audioEncoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }
}
