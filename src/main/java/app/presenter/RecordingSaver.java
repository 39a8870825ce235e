/*
 * Joins raw audio segment files into one WAV file and stores a database record for it. apply
 * writes a 44-byte header for 16 kHz, 16-bit mono PCM, then copies each segment's bytes after it
 * in list order. It then deletes the temp file path, measures the new file's duration and inserts
 * a RecordingFile with the collected text, translation, language and group settings. The input
 * value is ignored, and an empty Result is returned once the insert is done.
 */
package app.presenter;

import app.audio.WavHeader;
import app.misc.TimeUtils;
import app.util.RecordingFileUtils;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.utils.XRecorderUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class RecordingSaver implements io.reactivex.functions.Function<Object, Result> {
    public final TranslationPresenter presenter;
    public final String recordingName;
    public final List fileList;
    public final StringBuffer textBuffer;
    public final String translate;

    public RecordingSaver(TranslationPresenter presenter, String recordingName, List fileList, StringBuffer textBuffer, String translate) {
        this.presenter = presenter;
        this.recordingName = recordingName;
        this.fileList = fileList;
        this.textBuffer = textBuffer;
        this.translate = translate;
    }

    @Override
    public Result apply(Object t) throws Exception {
        //拼wav
        Result result = new Result();
        // A fresh UUID names the file on disk, while recordingName plus .wav becomes the stored
        // display name.
        String fileUUID = RecordingFileUtils.generateUuid();
        String fileName = recordingName + ".wav";
        File file = RecordingFileUtils.createRecordingFile(fileUUID, ".wav");
        List<File> list = fileList;
        // With a null or empty list no audio is written, but the temp file is still deleted and a
        // record is still inserted.
        if (list != null && !list.isEmpty()) {
            //获取拼接后的文件的总字节数
            int totalLength = 0;
            // Segment sizes are summed for the header's size fields; each segment is copied raw,
            // so all must be headerless PCM in the header's format.
            for (File f : list) {
                totalLength += f.length();
            }
            //获取wav文件头
            WavHeader header = new WavHeader();
            // 36 is the 44-byte header minus the 8-byte RIFF id and size field. Example: segments
            // of 32000 and 16000 bytes give dataSize 48000 and riffSize 48036, which at 16000
            // two-byte samples per second is 1.5 seconds.
            header.riffSize = totalLength + 36;
            header.audioFormat = 1;
            header.channels = 1;
            header.sampleRate = 16000;
            header.bitsPerSample = 16;
            header.dataSize = totalLength;
            byte[] bytes;
            try {
                bytes = header.toBytes();
            } catch (IOException e) {
                // 文件头生成失败时跳过合并
                bytes = null;
            }
            // Only a full 44-byte header is written; a failed or short header skips the merge but
            // not the record.
            if (bytes != null && bytes.length == 44) {
                //合并
                BufferedOutputStream outputStream = null;
                BufferedInputStream inputStream = null;
                try {
                    outputStream = new BufferedOutputStream(new FileOutputStream(file));
                    outputStream.write(bytes);
                    // Segments are appended in list order, so the list's order is the playback
                    // order.
                    for (File f : list) {
                        inputStream = new BufferedInputStream(new FileInputStream(f));
                        byte[] cache = new byte[8196];
                        int len = 0;
                        while ((len = inputStream.read(cache)) != -1) {
                            outputStream.write(cache, 0, len);
                        }
                        inputStream.close();
                    }
                    outputStream.close();
                } catch (IOException e) {
                    // A failed merge stores no record for a missing or cut file.
                    throw e;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        //删除临时文件
        com.blankj.utilcode.util.FileUtils.delete(RecordingFileUtils.tempFilePath());

        //开始保存录音文件
        String path = file.getPath();
        XRecorderUtils recorderUtils = new XRecorderUtils();
        double duration = recorderUtils.getDuration(path);
        RecordingFile recordingFile = new RecordingFile();
        recordingFile.setUUID(fileUUID);
        recordingFile.setFileName(fileName);
        recordingFile.setFileSizeStr(RecordingFileUtils.formatFileSize(file));
        // Empty text leaves content unset rather than storing an empty string.
        String content = textBuffer.toString();
        if (!com.blankj.utilcode.util.StringUtils.isEmpty(content)) {
            recordingFile.setContent(content);
        }
        recordingFile.setCreateTime(TimeUtils.nowDotMinute());
        recordingFile.setModifyTime(TimeUtils.nowDotSecond());
        recordingFile.setFromLanguage(presenter.model.getFromLanguage());
        recordingFile.setToLanguage(presenter.model.getToLanguage());
        recordingFile.setFromLanguageCode(presenter.model.getFromLanguageValue());
        recordingFile.setToLanguageCode(presenter.model.getToLanguageValue());
        recordingFile.setTranslate(translate);
        recordingFile.setGroupName(presenter.model.getGroupName());
        recordingFile.setGroupUUID(presenter.model.getGroupUuid());
        recordingFile.setVoiceDuration(duration);
        recordingFile.setDetailDuration(duration);
        // As in RecordingFileMapper, the record starts outside the recycle bin and unsynced.
        recordingFile.setRecycle(false);
        recordingFile.setSynced(false);
        presenter.model.recordingDb.database.recordingDao().insertFile(recordingFile);
        return result;
    }
}
