// Stand-in for FFmpegKit's asynchronous run (not served, its native ffmpeg cannot load here): splits the command line (quotes kept together), runs Debian's /usr/bin/ffmpeg on a worker thread and reports the outcome on the main thread.
package ffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs an external ffmpeg process with -nostdin prepended on a worker thread, then on the main
 * looper calls success for exit code 0, cancel for 255, or error with the merged output otherwise,
 * including -1 when starting, reading or waiting fails.
 */
public final class FFmpegCommandRunner {
    private static final String FFMPEG = "/usr/bin/ffmpeg";

    public interface SuccessCallback {
        void onSuccess();
    }

    public interface ErrorCallback {
        void onError(int returnCode, String output);
    }

    /** Called when ffmpeg ends on a signal (exit code 255). */
    public interface CancelCallback {
        void onCancel();
    }

    private FFmpegCommandRunner() {
    }

    public static void execute(String command, SuccessCallback success, ErrorCallback error, CancelCallback cancel) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<String> args = split(command);
            args.add(0, "-nostdin");
            args.add(0, FFMPEG);
            int code;
            String output;
            try {
                Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                ByteArrayOutputStream log = new ByteArrayOutputStream();
                try (InputStream in = process.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        log.write(buffer, 0, n);
                    }
                }
                code = process.waitFor();
                output = new String(log.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException | InterruptedException e) {
                code = -1;
                output = String.valueOf(e.getMessage());
            }
            int returnCode = code;
            String text = output;
            main.post(() -> {
                if (returnCode == 0) {
                    success.onSuccess();
                } else if (returnCode == 255) {
                    cancel.onCancel();
                } else {
                    error.onError(returnCode, text);
                }
            });
        }, "FFmpegCommandRunner").start();
    }

    /** Splits on spaces outside double or single quotes; the quotes themselves are dropped. */
    static List<String> split(String command) {
        // An unclosed quote runs to the end of the command, and a pair of empty quotes yields an
        // empty argument.
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArgument = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArgument = true;
            } else if (c == ' ') {
                if (inArgument) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) {
            args.add(current.toString());
        }
        return args;
    }
}
