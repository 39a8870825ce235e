package va;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.utils.XRecorderUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.misc.TimeUtils;
import app.presenter.SyncPresenter;
import app.util.ViewBindings;
import io.reactivex.functions.Function;

/**
 * Appends the newly recorded PCM (44.1 kHz mono 16-bit) to the end of the recording's WAV file,
 * which must hold the same format, then stores the row with its new name, length, size and time,
 * unsynced. The PCM file is deleted afterwards.
 */
public class SaveFunction implements Function<Integer, Object> {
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
        File file = ViewBindings.getFile(recordingFile);
        appendPcm(file);
        double duration = new XRecorderUtils().getDuration(file.getPath());
        recordingFile.setFileName(fileName + ViewBindings.getFileExtension(recordingFile.getFileName()));
        recordingFile.setVoiceDuration(duration);
        recordingFile.setDetailDuration(duration);
        recordingFile.setFileSizeStr(ViewBindings.formatFileSize(file));
        recordingFile.setModifyTime(TimeUtils.nowDotSecond());
        recordingFile.setSynced(false);
        presenter.model.recordingDb.database.recordingDao().updateFile(recordingFile);
        FileUtils.delete(pcmFile);
        return new Result();
    }

    /**
     * The data chunk is cut to its stated size (dropping any chunk after it), the PCM follows it,
     * and the data and RIFF sizes are rewritten.
     */
    private void appendPcm(File file) throws IOException {
        try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
            byte[] id = new byte[4];
            wav.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                throw new IOException(StringUtils.getString(R.string.global_101));
            }
            wav.skipBytes(8);
            boolean sameFormat = false;
            while (wav.getFilePointer() + 8 <= wav.length()) {
                wav.readFully(id);
                long chunkStart = wav.getFilePointer() - 4;
                long size = Integer.reverseBytes(wav.readInt()) & 0xFFFFFFFFL;
                String chunk = new String(id, "US-ASCII");
                if ("fmt ".equals(chunk)) {
                    int format = Short.reverseBytes(wav.readShort());
                    int channels = Short.reverseBytes(wav.readShort());
                    int rate = Integer.reverseBytes(wav.readInt());
                    wav.skipBytes(6);
                    int bits = Short.reverseBytes(wav.readShort());
                    sameFormat = format == 1 && channels == 1 && rate == SAMPLE_RATE && bits == 16;
                    wav.seek(chunkStart + 8 + size + (size & 1));
                } else if ("data".equals(chunk) && sameFormat) {
                    long dataEnd = Math.min(chunkStart + 8 + size, wav.length());
                    wav.setLength(dataEnd);
                    wav.seek(dataEnd);
                    byte[] buffer = new byte[8192];
                    try (InputStream pcm = new FileInputStream(pcmFile)) {
                        for (int n; (n = pcm.read(buffer)) != -1; ) {
                            wav.write(buffer, 0, n);
                        }
                    }
                    wav.seek(chunkStart + 4);
                    wav.writeInt(Integer.reverseBytes((int) (wav.length() - chunkStart - 8)));
                    wav.seek(4);
                    wav.writeInt(Integer.reverseBytes((int) (wav.length() - 8)));
                    return;
                } else {
                    wav.seek(chunkStart + 8 + size + (size & 1));
                }
            }
            throw new IOException(StringUtils.getString(R.string.global_101));
        }
    }
}
