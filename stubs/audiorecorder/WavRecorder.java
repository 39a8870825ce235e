// Stand-in for RecorderActivity's recorder library (not served): records into a WAV file of the microphone's format; stopRecording() stops and writes the header.
package audiorecorder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Reserves 44 blank bytes ahead of each new output's sound; stopRecording() then stops the
 * recording thread, releases the microphone, closes the output and writes a little-endian PCM WAV
 * header sized from the file length.
 */
public class WavRecorder extends AbstractRecorder {
    private static final int HEADER = 44;

    public WavRecorder(DefaultPullTransport transport, File file) {
        super(transport, file);
    }

    @Override
    protected void begin(OutputStream out) throws IOException {
        out.write(new byte[HEADER]);
    }

    /** Stop: ends recording, releases the microphone and completes the WAV header. */
    public void stopRecording() throws IOException {
        pullTransport.pullableSource.pullEnabled = false;
        waitIdle();
        executorService.shutdown();
        pullTransport.pullableSource.release();
        if (outputStream == null) {
            return;
        }
        outputStream.close();
        AudioRecordConfig format = pullTransport.pullableSource.config;
        int channels = format.channels();
        int bits = format.bitsPerSample();
        long data = Math.max(0, file.length() - HEADER);
        try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
            wav.seek(0);
            wav.writeBytes("RIFF");
            wav.writeInt(Integer.reverseBytes((int) (36 + data)));
            wav.writeBytes("WAVEfmt ");
            wav.writeInt(Integer.reverseBytes(16));
            wav.writeShort(Short.reverseBytes((short) 1));
            wav.writeShort(Short.reverseBytes((short) channels));
            wav.writeInt(Integer.reverseBytes(format.sampleRate));
            wav.writeInt(Integer.reverseBytes(format.sampleRate * channels * bits / 8));
            wav.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
            wav.writeShort(Short.reverseBytes((short) bits));
            wav.writeBytes("data");
            wav.writeInt(Integer.reverseBytes((int) data));
        }
    }
}
