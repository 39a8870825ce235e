// Stand-in for wlmedia (player device, not served): reads the duration from the source's WAV header (of other audio, from Debian's /usr/bin/ffprobe), reports time on a main-looper clock while "playing", then completion; pause, resume, seek, stop.
package com.ywl5320.wlmedia;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;

/**
 * Plays no sound: the position is the stored position plus the uptime since playedFrom, and tick
 * reports it every 100 ms with smooth time or every second otherwise, until it reaches the
 * duration read in prepared. Each prepared or release call bumps generation, so a slower earlier
 * open never delivers its result.
 */
public class WlMedia {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private WlOnMediaInfoListener listener;
    private WlPlayModel playModel;
    private String source;
    private boolean smoothTime;
    private boolean loopPlay;
    private boolean playing;
    private boolean paused;
    private boolean seeking;
    private double duration;
    private double position;
    private long playedFrom;
    private int loopCount;
    private int generation;

    public void setPlayModel(WlPlayModel playModel) {
        this.playModel = playModel;
    }

    public void setSmoothTime(boolean smoothTime) {
        this.smoothTime = smoothTime;
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    public void setOnMediaInfoListener(WlOnMediaInfoListener listener) {
        this.listener = listener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public double getDuration() {
        return duration;
    }

    /** Opens the source: a file path is read at once, a URL on a worker thread; onPrepared follows on the main thread. */
    public void prepared() {
        halt();
        int current = ++generation;
        String path = source;
        if (listener != null) {
            listener.onLoad(true);
        }
        Runnable open = () -> {
            double seconds = -1;
            String error = null;
            try {
                seconds = readDuration(path);
            } catch (IOException | RuntimeException e) {
                error = String.valueOf(e.getMessage());
            }
            double found = seconds;
            String message = error;
            main.post(() -> {
                if (current != generation || listener == null) {
                    return;
                }
                listener.onLoad(false);
                if (message != null) {
                    listener.onError(-1, message);
                } else {
                    duration = found;
                    position = 0;
                    listener.onPrepared();
                }
            });
        };
        if (path != null && path.matches("(?i)https?://.*")) {
            new Thread(open, "WlMedia-open").start();
        } else {
            open.run();
        }
    }

    public void next() {
        prepared();
    }

    public void start() {
        halt();
        // Starting at or past the end restarts from zero, for example after completion has left
        // position equal to duration.
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        playedFrom = SystemClock.uptimeMillis();
        main.post(tick);
    }

    public void pause() {
        if (playing && !paused) {
            position = now();
            paused = true;
            main.removeCallbacks(tick);
            if (listener != null) {
                listener.onPause(true);
            }
        }
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
            playedFrom = SystemClock.uptimeMillis();
            main.post(tick);
            if (listener != null) {
                listener.onPause(false);
            }
        }
    }

    public void seekStart() {
        seeking = true;
    }

    public void seek(double seconds) {
        position = Math.max(0, Math.min(duration, seconds));
        playedFrom = SystemClock.uptimeMillis();
        seeking = false;
        if (listener != null) {
            listener.onSeekFinish();
        }
    }

    public void seekEnd() {
        seeking = false;
    }

    public void stop() {
        halt();
        position = 0;
    }

    public void release() {
        stop();
        generation++;
        source = null;
        duration = 0;
        listener = null;
    }

    private void halt() {
        main.removeCallbacks(tick);
        playing = false;
        paused = false;
    }

    private double now() {
        if (!playing || paused) {
            return position;
        }
        return Math.min(duration, position + (SystemClock.uptimeMillis() - playedFrom) / 1000.0);
    }

    private void tick() {
        if (!playing || paused || listener == null) {
            return;
        }
        double time = now();
        if (time < duration) {
            // While the user drags, from seekStart until seek or seekEnd, time reports are held
            // back but the clock keeps running.
            if (!seeking) {
                listener.onTimeInfo(time, duration);
            }
            main.postDelayed(tick, smoothTime ? 100 : 1000);
            return;
        }
        listener.onTimeInfo(duration, duration);
        if (loopPlay && duration > 0) {
            position = 0;
            playedFrom = SystemClock.uptimeMillis();
            listener.onLoopPlay(++loopCount);
            if (playing && !paused) {
                main.postDelayed(tick, smoothTime ? 100 : 1000);
            }
        } else {
            playing = false;
            position = duration;
            listener.onComplete(WlComplete.WL_COMPLETE_EOF, "play complete");
        }
    }

    /** Seconds of audio in a WAV source (data size / byte rate); other sources are handed to ffprobe. */
    static double readDuration(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("source is empty");
        }
        InputStream raw;
        long length;
        if (path.matches("(?i)https?://.*")) {
            URLConnection connection = new URL(path).openConnection();
            raw = connection.getInputStream();
            length = connection.getContentLengthLong();
        } else {
            File file = new File(path.startsWith("file://") ? path.substring(7) : path);
            raw = new FileInputStream(file);
            length = file.length();
            path = file.getPath();
        }
        try (DataInputStream in = new DataInputStream(raw)) {
            byte[] id = new byte[4];
            in.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                return probeDuration(path);
            }
            in.skipBytes(8);
            long offset = 12;
            long byteRate = 0;
            while (true) {
                in.readFully(id);
                long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                offset += 8;
                String chunk = new String(id, "US-ASCII");
                if ("data".equals(chunk)) {
                    // A data size of zero or of the largest 32-bit value is replaced by the bytes
                    // left after this header; for example, a 1,044-byte file whose data header
                    // ends at offset 44 gives 1,000 bytes, which is 0.03125 s at 32,000 bytes per
                    // second.
                    if ((size == 0 || size == 0xffffffffL) && length > offset) {
                        size = length - offset;
                    }
                    return byteRate == 0 ? 0 : size / (double) byteRate;
                }
                if ("fmt ".equals(chunk)) {
                    in.skipBytes(8);
                    byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                    in.skipBytes((int) size - 12);
                } else {
                    in.skipBytes((int) (size + (size & 1)));
                }
                offset += size;
            }
        }
    }

    /** Seconds of audio in any other source: where its last audio packet ends, as ffprobe lists them. */
    static double probeDuration(String path) throws IOException {
        Process ffprobe = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-select_streams", "a:0",
                "-show_entries", "packet=pts_time,duration_time", "-of", "csv=p=0", path)
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        double end = -1;
        try (BufferedReader lines = new BufferedReader(new InputStreamReader(ffprobe.getInputStream(), StandardCharsets.US_ASCII))) {
            for (String line; (line = lines.readLine()) != null; ) {
                String[] fields = line.split(",");
                if (fields.length > 1 && fields[0].matches("[0-9.]+") && fields[1].matches("[0-9.]+")) {
                    end = Double.parseDouble(fields[0]) + Double.parseDouble(fields[1]);
                }
            }
        }
        if (end < 0) {
            throw new IOException("no audio in " + path);
        }
        return end;
    }
}
