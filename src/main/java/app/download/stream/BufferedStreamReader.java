package app.download.stream;

import com.ss.android.socialbase.downloader.f.a_2;

import java.io.IOException;
import java.io.InputStream;

import utils.StreamUtils;

public class BufferedStreamReader implements StreamReader {

    public final InputStream stream;
    public final a_2 buffer;

    public BufferedStreamReader(InputStream stream, int bufferSize) {
        this.stream = stream;
        buffer = new a_2(bufferSize);
    }

    @Override
    public a_2 read() throws IOException {
        // fills the shared buffer and stores the number of bytes read
        buffer.c = stream.read(buffer.a);
        // Every call hands back the same buffer, so the next read overwrites what the caller
        // holds.
        return buffer;
    }

    @Override
    public void release(a_2 buf) {
        // the single buffer is reused, nothing to release
    }

    @Override
    public void close() {
        StreamUtils.closeQuietly(stream);
    }
}
