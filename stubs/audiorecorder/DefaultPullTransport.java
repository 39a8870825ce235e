// Stand-in for RecorderActivity's recorder library (not served): the plain microphone-to-output transport.
package audiorecorder;

public class DefaultPullTransport extends PullTransport {
    public DefaultPullTransport(PullableSource source, OnAudioChunkPulledListener listener) {
        super(source, listener);
    }
}
