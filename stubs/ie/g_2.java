// Stand-in for the recorder library under ie.* (not served): the type of a recorder.
package ie;

public interface g_2 {
}
