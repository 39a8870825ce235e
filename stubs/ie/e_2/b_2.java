// Stand-in for the recorder library under ie.* (not served): the plain microphone-to-output transport.
package ie.e_2;

public class b_2 extends a_2 {
    public b_2(ie.f_2.a_2 source, c_2 listener) {
        super(source, listener);
    }
}
