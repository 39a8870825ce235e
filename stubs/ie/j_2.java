// Stand-in for the recorder library under ie.* (not served): records into a WAV file of the microphone's format; b() stops and writes the header.
package ie;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class j_2 extends a_2 {
    private static final int HEADER = 44;

    public j_2(ie.e_2.b_2 transport, File file) {
        super(transport, file);
    }

    @Override
    protected void begin(OutputStream out) throws IOException {
        out.write(new byte[HEADER]);
    }

    /** Stop: ends recording, releases the microphone and completes the WAV header. */
    public void b() throws IOException {
        a.a.e = false;
        waitIdle();
        c.shutdown();
        a.a.release();
        if (d == null) {
            return;
        }
        d.close();
        ie.c_2.a_2 format = a.a.config;
        int channels = format.channels();
        int bits = format.bitsPerSample();
        long data = Math.max(0, b.length() - HEADER);
        try (RandomAccessFile file = new RandomAccessFile(b, "rw")) {
            file.seek(0);
            file.writeBytes("RIFF");
            file.writeInt(Integer.reverseBytes((int) (36 + data)));
            file.writeBytes("WAVEfmt ");
            file.writeInt(Integer.reverseBytes(16));
            file.writeShort(Short.reverseBytes((short) 1));
            file.writeShort(Short.reverseBytes((short) channels));
            file.writeInt(Integer.reverseBytes(format.sampleRate));
            file.writeInt(Integer.reverseBytes(format.sampleRate * channels * bits / 8));
            file.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
            file.writeShort(Short.reverseBytes((short) bits));
            file.writeBytes("data");
            file.writeInt(Integer.reverseBytes((int) data));
        }
    }
}
