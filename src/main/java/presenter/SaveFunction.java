/*
 * Appends newly recorded headerless PCM to an existing recording, then updates its database row.
 * ffmpeg reads both inputs and concatenates their audio into a second file named by the
 * recording's UUID, which then replaces the recording under its old path. The duration is measured
 * from the result, the row gets the new name, size and time and is stored unsynced, and the PCM
 * file is deleted last.
 */
package presenter;

import com.blankj.utilcode.util.FileUtils;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.utils.XRecorderUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.misc.TimeUtils;
import app.presenter.SyncPresenter;
import app.util.RecordingFileUtils;
import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.functions.Function;

/**
 * Joins the newly recorded PCM (44.1 kHz mono 16-bit) to the end of the recording, whatever its
 * format: ffmpeg writes both, in the recording's own format, to a new file that replaces it. Then
 * the row is stored with its new name, length, size and time, unsynced, and the PCM file deleted.
 */
public class SaveFunction implements Function<Integer, Object> {
    /**
     * Raw PCM carries no header, so its sample format (s16le), rate and channel count (1) are
     * given to ffmpeg just before its -i. They must match how the PCM was recorded.
     */
    private static final int SAMPLE_RATE = 44100;

    public final SyncPresenter presenter;
    public final File pcmFile;
    public final RecordingFile recordingFile;
    public final String fileName;

    public SaveFunction(SyncPresenter presenter, File pcmFile, RecordingFile recordingFile, String fileName) {
        this.presenter = presenter;
        this.pcmFile = pcmFile;
        this.recordingFile = recordingFile;
        this.fileName = fileName;
    }

    @Override
    public Object apply(Integer t) throws Exception {
        File file = RecordingFileUtils.getFile(recordingFile);
        // The joined file keeps the recording's extension, from which ffmpeg picks the output
        // format.
        File joined = RecordingFileUtils.createFile(recordingFile.getUUID(), RecordingFileUtils.getFileExtension(recordingFile.getFileName()));
        RxFFmpegCommandList cmdList = new RxFFmpegCommandList();
        cmdList.append("-y").append("-i").append(file.getPath());
        cmdList.append("-f").append("s16le").append("-ar").append(String.valueOf(SAMPLE_RATE)).append("-ac").append("1");
        cmdList.append("-i").append(pcmFile.getPath());
        // Input 0 is followed by input 1 as one audio stream with no video, so the new audio lands
        // after the existing audio.
        cmdList.append("-filter_complex").append("[0:a][1:a]concat=n=2:v=0:a=1");
        cmdList.append("-fflags").append("+bitexact").append(joined.getPath());
        // blockingLast waits until the ffmpeg run ends, so the move below only sees a finished
        // file.
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmdList.build()).blockingLast();
        // REPLACE_EXISTING lets the joined file overwrite the original, so the recording keeps its
        // path.
        Files.move(joined.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        double duration = new XRecorderUtils().getDuration(file.getPath());
        // The new name is fileName followed by the old name's extension, matching the format the
        // file was just written in.
        recordingFile.setFileName(fileName + RecordingFileUtils.getFileExtension(recordingFile.getFileName()));
        recordingFile.setVoiceDuration(duration);
        recordingFile.setDetailDuration(duration);
        recordingFile.setFileSizeStr(RecordingFileUtils.formatFileSize(file));
        recordingFile.setModifyTime(TimeUtils.nowDotSecond());
        recordingFile.setSynced(false);
        presenter.model.recordingDb.database.recordingDao().updateFile(recordingFile);
        // The PCM is deleted only after the row is stored; if ffmpeg, the move or the update
        // throws, the PCM stays on disk.
        FileUtils.delete(pcmFile);
        return new Result();
    }
}
