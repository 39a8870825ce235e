/*
 * Returns the duration in seconds, or 0 on any read failure. A RIFF file is read chunk by chunk:
 * the byte rate comes from fmt and the length from data. Any other file is handed to
 * MediaMetadataRetriever. An error inside the RIFF walk returns 0 without trying the retriever.
 */
package com.ws.bravovo.utils;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 读取录音文件的时长（秒）：WAV 由文件头的 fmt 与 data 块算出，其它格式交给 MediaMetadataRetriever。
 */
public class XRecorderUtils {

    public double getDuration(String path) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] id = new byte[4];
            file.readFully(id);
            if ("RIFF".equals(new String(id, "US-ASCII"))) {
                // This skips the 4-byte RIFF size. The form type read next is not checked.
                file.skipBytes(4);
                file.readFully(id);
                long byteRate = 0;
                // 逐块查找 fmt 与 data，跳过其它块（如 LIST）
                while (file.getFilePointer() + 8 <= file.length()) {
                    file.readFully(id);
                    // RIFF numbers are little-endian, so the big-endian readInt is byte-reversed
                    // and masked to unsigned. For example, the bytes 10 00 00 00 give 16.
                    long size = Integer.reverseBytes(file.readInt()) & 0xFFFFFFFFL;
                    String chunk = new String(id, "US-ASCII");
                    if ("fmt ".equals(chunk)) {
                        // The 8 skipped bytes are the format code (2), the channel count (2) and
                        // the sample rate (4), which leaves the read at the byte rate.
                        file.skipBytes(8);
                        byteRate = Integer.reverseBytes(file.readInt()) & 0xFFFFFFFFL;
                        // 12 bytes of the body have been read, so this steps back to the body
                        // start, adds the size, and adds a pad byte when the size is odd. For
                        // example, size 16 goes to 16 bytes past the body start.
                        file.seek(file.getFilePointer() - 12 + size + (size & 1));
                    } else if ("data".equals(chunk)) {
                        // The size is clamped to the bytes actually present, so a truncated file
                        // is timed by what it holds.
                        long data = Math.min(size, file.length() - file.getFilePointer());
                        // If data comes before fmt, the byte rate is 0 and the result is 0. For
                        // example, 176400 data bytes at a byte rate of 176400 give 1.0.
                        return byteRate == 0 ? 0 : (double) data / byteRate;
                    } else {
                        file.seek(file.getFilePointer() + size + (size & 1));
                    }
                }
                return 0;
            }
        } catch (IOException e) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration in milliseconds becomes seconds, so "2500" gives 2.5.
            return millis == null ? 0 : Long.parseLong(millis) / 1000d;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
