// Stand-in for RecorderActivity's recorder library (not served): the type of a recorder.
package audiorecorder;

public interface Recorder {
}
