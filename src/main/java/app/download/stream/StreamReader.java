/*
 * Chunked reading contract: read yields a buffer, release returns it, close ends the source.
 */
package app.download.stream;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.f.a_2;

import java.io.IOException;

public interface StreamReader {
    a_2 read() throws IOException, BaseException, InterruptedException;
    void release(a_2 buf);
    void close();
}
