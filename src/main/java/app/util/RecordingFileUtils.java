package app.util;

import android.net.Uri;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.UriUtils;
import com.ws.bravovo.data.bean.RecordingFile;

import java.io.File;
import java.util.UUID;

/**
 * Where recordings live and how their files are named: each recording is stored in the
 * recording directory as its UUID plus the extension of its file name.
 */
public final class RecordingFileUtils {

    private RecordingFileUtils() {
    }

    public static String getRecordingDirPath() {
        return PathUtils.getInternalAppFilesPath() + File.separator + "recordings";
    }

    /**
     * The directory for the parts of a recording still being made; emptied once it is saved.
     */
    public static String tempFilePath() {
        return PathUtils.getInternalAppCachePath() + File.separator + "parts";
    }

    /**
     * A new file named name + extension in the parts directory, its parent created.
     */
    public static File createFile(String name, String extension) {
        File file = new File(tempFilePath(), name + extension);
        FileUtils.createOrExistsDir(file.getParentFile());
        return file;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A new file in the recording directory, its parent created.
     */
    public static File createRecordingFile(String uuid, String extension) {
        File file = new File(getRecordingDirPath(), uuid + extension);
        FileUtils.createOrExistsDir(file.getParentFile());
        return file;
    }

    /**
     * The extension with its dot, or "" when the name has none.
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    public static File getFile(RecordingFile recordingFile) {
        return new File(getRecordingDirPath(), recordingFile.getUUID() + getFileExtension(recordingFile.getFileName()));
    }

    public static String getFilePath(RecordingFile recordingFile) {
        return getFile(recordingFile).getAbsolutePath();
    }

    /**
     * A content uri other apps may read, for sharing.
     */
    public static Uri getFileUri(RecordingFile recordingFile) {
        return UriUtils.file2Uri(getFile(recordingFile));
    }

    public static String formatFileSize(File file) {
        return ConvertUtils.byte2FitMemorySize(file.length(), 2);
    }
}
