// Stand-in for RxFFmpeg (not served, its native ffmpeg cannot load here): runs the command with Debian's /usr/bin/ffmpeg and reports progress from its "time=" lines.
package io.microshow.rxffmpeg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs on an io thread; reports arrive on the main thread. Disposing the subscriber ends the process. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> run(command, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) throws InterruptedException {
        List<String> args = new ArrayList<>(Arrays.asList(FFMPEG, "-nostdin"));
        args.addAll(Arrays.asList(command).subList(command.length > 0 && "ffmpeg".equals(command[0]) ? 1 : 0,
                command.length));
        Process process;
        try {
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
        } catch (IOException e) {
            emitter.tryOnError(e);
            return;
        }
        emitter.setCancellable(process::destroy);
        long total = 0;
        String last = "";
        StringBuilder line = new StringBuilder();
        try (Reader in = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
            int c;
            while ((c = in.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) {
                    continue;
                }
                last = line.toString();
                line.setLength(0);
                Matcher duration = DURATION.matcher(last);
                if (total == 0 && duration.find()) {
                    total = millis(duration);
                }
                Matcher time = TIME.matcher(last);
                if (time.find()) {
                    long done = millis(time);
                    int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_RUNNING, percent, done));
                }
            }
        } catch (IOException e) {
            // the process was ended; its exit code decides below
        }
        int exit = process.waitFor();
        if (exit == 0 || exit == 255) {
            int state = exit == 0 ? RxFFmpegProgress.STATE_FINISH : RxFFmpegProgress.STATE_CANCEL;
            emitter.onNext(new RxFFmpegProgress(state, exit == 0 ? 100 : 0, total));
            emitter.onComplete();
        } else {
            emitter.tryOnError(new IOException("ffmpeg exit " + exit + ": " + last));
        }
    }

    private static long millis(Matcher matcher) {
        return Math.round((Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
                + Double.parseDouble(matcher.group(3))) * 1000);
    }
}
