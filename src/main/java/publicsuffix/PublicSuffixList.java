/*
 * Keeps one process-wide rule list as two byte arrays, rules and exceptionRules, filled by load
 * from the bundled gzip resource publicsuffixes.gz, and matches a domain given as label byte
 * arrays against such an array with findMatchedRule. load stores both arrays under the instance
 * lock and only then counts down initLatch, so a thread returning from await on the latch sees
 * both arrays.
 */
package publicsuffix;

import i5.i_2;
import i5.l_2;
import i5.o_2;
import i5.t_2;
import k5.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PublicSuffixList {

    public static final byte[] WILDCARD_RULE = new byte[] {42}; // '*'
    public static final String[] EMPTY_RULES = new String[0];
    public static final String[] WILDCARD_RULES = new String[] {"*"};
    public static final PublicSuffixList INSTANCE = new PublicSuffixList();

    public byte[] rules;
    public byte[] exceptionRules;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final CountDownLatch initLatch = new CountDownLatch(1);

    // Binary search over the newline-separated rules for the labels starting at labelIndex.
    public static String findMatchedRule(byte[] rules, byte[][] labels, int labelIndex) {
        // lo and hi are byte offsets, not rule indices; each probe widens mid to the whole rule
        // around it, which needs the rules sorted by unsigned bytes.
        int lo = 0;
        int hi = rules.length;

        while(lo < hi) {
            int mid = (lo + hi) / 2;

            int start;
            // Walks back to the newline before mid, or to -1 at the array start, so the increment
            // lands start on the rule's first byte.
            for(start = mid; start > -1 && rules[start] != 10; --start) {
                ;
            }

            ++start;

            int end;
            // Every rule, the last included, must end with a newline (byte 10); end stops on it,
            // so the rule spans start to end - 1.
            for(end = start + 1; rules[end] != 10; ++end) {
                ;
            }

            int ruleLength = end - start;
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int currentLabelByte = 0;
            int byteIndex = 0;

            int cmp;
            while(true) {
                int labelByte;
                if(expectDot) {
                    labelByte = 46; // '.'
                    expectDot = false;
                } else {
                    labelByte = labels[currentLabel][currentLabelByte] & 255;
                }

                // Bytes are compared unsigned, so bytes above 127 sort after ASCII.
                cmp = labelByte - (rules[start + byteIndex] & 255);
                if(cmp != 0) {
                    break;
                }

                ++byteIndex;
                ++currentLabelByte;
                if(byteIndex == ruleLength) {
                    break;
                }

                if(labels[currentLabel].length == currentLabelByte) {
                    if(currentLabel == labels.length - 1) {
                        break;
                    }

                    // Labels are compared as if joined by dots: the next pass feeds one '.', and
                    // currentLabelByte is set to -1 so the shared increment brings it to 0 for the
                    // new label.
                    ++currentLabel;
                    expectDot = true;
                    currentLabelByte = -1;
                }
            }

            if(cmp < 0) {
                hi = start - 1;
            } else if(cmp > 0) {
                lo = end + 1;
            } else {
                // Equal so far means the rule or the labels ran out; both leftovers zero is an
                // exact match, leftover label bytes send the search right, leftover rule bytes
                // send it left. Example: labels {"co","uk"} from index 0 against rule "co.uk"
                // match c, o, '.', u, k, leave 0 and 0, and "co.uk" is returned.
                int ruleBytesRemaining = ruleLength - byteIndex;
                int labelBytesRemaining = labels[currentLabel].length - currentLabelByte;

                for(++currentLabel; currentLabel < labels.length; ++currentLabel) {
                    labelBytesRemaining += labels[currentLabel].length;
                }

                if(labelBytesRemaining >= ruleBytesRemaining) {
                    if(labelBytesRemaining <= ruleBytesRemaining) {
                        return new String(rules, start, ruleLength, c_2.j);
                    }

                    lo = end + 1;
                } else {
                    hi = start - 1;
                }
            }
        }

        return null;
    }

    public final void load() throws IOException {
        InputStream resource = PublicSuffixList.class.getResourceAsStream("publicsuffixes.gz");
        // Without the resource, returns leaving the arrays unset and initLatch uncounted.
        if(resource == null) {
            return;
        }

        t_2 t = new t_2();
        i_2 gzipSource = new i_2(l_2.b(resource, t));
        o_2 bufferedSource = new o_2(gzipSource);

        byte[] rules;
        byte[] exceptionRules;
        try {
            // rules is read before exceptionRules from the one source, each array sized by the
            // value j() returns and then passed to n().
            rules = new byte[bufferedSource.j()];
            bufferedSource.n(rules);
            exceptionRules = new byte[bufferedSource.j()];
            bufferedSource.n(exceptionRules);
        } finally {
            // In finally, so c_2.n gets the source even when reading throws.
            c_2.n(bufferedSource);
        }

        synchronized (this) {
            this.rules = rules;
            this.exceptionRules = exceptionRules;
        }

        initLatch.countDown();
    }
}
