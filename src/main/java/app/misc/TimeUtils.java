/*
 * Formats the current time and durations as strings and compares timestamp strings, using cached
 * date formats from the utilcode library. The now methods format the current time in each pattern.
 * formatDuration takes milliseconds, while format and formatSeconds take seconds. isTimeAtLeast
 * normalizes both arguments and parses them with the dotted seconds pattern.
 */
package app.misc;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {
    /**
     * dashSecondFormat and defaultDateTimeFormat use the same pattern.
     */
    public static final SimpleDateFormat dashSecondFormat = com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dotMinuteFormat = com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy.MM.dd HH:mm");
    public static final SimpleDateFormat dotSecondFormat = com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy.MM.dd HH:mm:ss");
    public static final SimpleDateFormat defaultDateTimeFormat = com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat yyyyMMddHHmmss = com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyyMMddHHmmss");
    private static final SimpleDateFormat yyyyMMdd = com.blankj.utilcode.util.TimeUtils.getSafeDateFormat("yyyy-MM-dd");

    /**
     * yyyy.MM.dd HH:mm
     */
    public static String nowDotMinute() {
        return com.blankj.utilcode.util.TimeUtils.getNowString(dotMinuteFormat);
    }

    /**
     * yyyy-MM-dd HH:mm:ss, one second ahead of now
     */
    public static String nowDateTime() {
        return defaultDateTimeFormat.format(new Date(System.currentTimeMillis() + 1000));
    }

    /**
     * yyyy.MM.dd HH:mm:ss
     */
    public static String nowDotSecond() {
        return com.blankj.utilcode.util.TimeUtils.getNowString(dotSecondFormat);
    }

    public static String nowDashSecond() {
        return com.blankj.utilcode.util.TimeUtils.getNowString(dashSecondFormat);
    }

    /**
     * Takes milliseconds; hours appear only when nonzero and centiseconds are truncated, so
     * 3725250 gives 01:02:05.25 and 65250 gives 01:05.25.
     */
    public static String formatDuration(int duration) {
        int hours = duration / (60 * 60 * 1000);
        duration = duration % (60 * 60 * 1000);
        int minutes = duration / (60 * 1000);
        duration = duration % (60 * 1000);
        int seconds = duration / 1000;
        int centiSeconds = (duration % 1000) / 10;
        String hoursStr = hours < 10 ? "0" + hours : String.valueOf(hours);
        String minutesStr = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondsStr = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        String centiSecondsStr = centiSeconds < 10 ? "0" + centiSeconds : String.valueOf(centiSeconds);
        if ("00".equals(hoursStr)) {
            return minutesStr + ":" + secondsStr + "." + centiSecondsStr;
        } else  {
            return hoursStr + ":" + minutesStr + ":" + secondsStr + "." + centiSecondsStr;
        }
    }

    /**
     * Returns true when targetTime is the same second as compareTime or later.
     */
    public static boolean isTimeAtLeast(String targetTime, String compareTime) {
        // Replacing T with a space and dashes with dots lets dash-separated and T-joined strings
        // parse with the dotted seconds pattern.
        targetTime = targetTime.replace("T", " ");
        targetTime = targetTime.replace("-", ".");
        compareTime = compareTime.replace("T", " ");
        compareTime = compareTime.replace("-", ".");

        long targetMillis = com.blankj.utilcode.util.TimeUtils.string2Millis(targetTime, TimeUtils.dotSecondFormat);
        long compareMillis = com.blankj.utilcode.util.TimeUtils.string2Millis(compareTime, TimeUtils.dotSecondFormat);
        // The pattern stops at seconds, so both values are whole seconds and the division is
        // exact.
        long diff = (targetMillis - compareMillis) / 1000;
        if (diff >= 0) {
            return true;
        }
        return false;
    }

    /**
     * A name for a new file from the current time, yyyyMMddHHmmss.
     */
    public static String currentTimeName() {
        return com.blankj.utilcode.util.TimeUtils.getNowString(yyyyMMddHHmmss);
    }

    /**
     * HH:mm:ss.SSS, as FFmpeg takes a position. Example: 3725.25 gives 01:02:05.250.
     */
    public static String format(double seconds) {
        // Rounds to the nearest millisecond first; hours are not capped, so 360000 seconds gives
        // 100:00:00.000.
        long millis = Math.round(seconds * 1000);
        return String.format(java.util.Locale.US, "%02d:%02d:%02d.%03d", millis / 3600000, millis / 60000 % 60,
                millis / 1000 % 60, millis % 1000);
    }

    public static String formatSeconds(double duration) {
        return formatSecondsWithHours(duration, false);
    }

    /**
     * Takes seconds; negative input is clamped to 0 and fractions are dropped, so 3725.9 gives
     * 01:02:05, and 125 gives 02:05 unless needHours forces 00:02:05.
     */
    public static String formatSecondsWithHours(double duration, boolean needHours) {
        StringBuilder sb = new StringBuilder();
        if (duration < 0) {
            duration = 0;
        }
        long hours = (long) (duration / 3600);
        long minutes = (long) ((duration % 3600) / 60);
        long seconds = (long) (duration % 60);
        // Hours are shown when asked for or when nonzero; at 10 or more they print without
        // padding.
        if (needHours || hours > 0) {
            sb.append(hours >= 10 ? hours : "0" + hours).append(":");
        }
        sb.append(minutes >= 10 ? minutes : "0" + minutes).append(":");
        sb.append(seconds >= 10 ? seconds : "0" + seconds);
        return sb.toString();
    }
}
