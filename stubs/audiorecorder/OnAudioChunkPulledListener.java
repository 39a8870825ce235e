// Stand-in for RecorderActivity's recorder library (not served): told of each chunk of PCM read from the microphone, on the recording thread.
package audiorecorder;

public interface OnAudioChunkPulledListener {
    default void onAudioChunkPulled(byte[] chunk, int length) {
    }
}
