/*
 * Static helpers that append to a caller's builder or concatenate strings, then hand results on to
 * the hash or buffer objects passed in. None of them keeps state.
 */
package app.recording.room;

/**
 * Small helpers that build strings and pass them on.
 */
public final class StringHelpers {


    public static void bindAndUpdate(s2.f_2 ipcom, s2.c_2 obsrv, u2.a_2.a_3 hash, String value, int conntactNumber) {

        // Calls f with obsrv first, then k with the number and the hash of value.
        ipcom.f(obsrv);

        ipcom.k(conntactNumber, hash.h(value));
    }


    public static int appendAndHash(StringBuilder buf1, String hash, String str, u2.a_2.a_3 internal) {
        // The builder keeps what it already held, so the hashed text is its old contents plus hash
        // and str, and the builder stays changed after the call returns.
        buf1.append(hash);
        buf1.append(str);
        return internal.h(buf1.toString());
    }


    public static void appendChars(StringBuilder sb, String value1, char value2, String value3) {
        sb.append(value1);
        sb.append(value2);
        sb.append(value3);
    }


    public static String buildString(StringBuilder sb, String value1, String value2, String value3, String value4) {
        sb.append(value1);
        sb.append(value2);
        sb.append(value3);
        sb.append(value4);
        return sb.toString();
    }


    public static String concat3(String prefix, String suffix2, String suffix) {
        return prefix + suffix2 + suffix;
    }


    /**
     * Ints are turned into text by concatenation; for example, ("a", 1, "b", 2, "c") gives
     * "a1b2c".
     */
    public static String concat(String prefix, int x, String suffix2, int y, String suffix) {
        return prefix + x + suffix2 + y + suffix;
    }


    public static char getCharAt(int position, int offset, int multiply, t2.c_2 buf2) {
        // The index read is position + offset + multiply; for example, 2, 3 and 4 read index 9.
        return buf2.R0(position + offset + (multiply * 1));
    }

}
