// Stand-in for FFmpegKit (not served): joins command arguments into one command line.
package com.arthenica.ffmpegkit;

public class FFmpegKitConfig {
    public static String argumentsToString(String[] arguments) {
        return arguments == null ? "null" : String.join(" ", arguments);
    }
}
