// Stand-in for the recorder library under ie.* (not served): told of each chunk of PCM read from the microphone, on the recording thread.
package ie.e_2;

public interface c_2 {
    default void a(byte[] chunk, int length) {
    }
}
