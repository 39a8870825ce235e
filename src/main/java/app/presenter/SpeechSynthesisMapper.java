/*
 * Turns text into speech with the Microsoft Cognitive Services Speech SDK, writes it to a new WAV
 * file and stores it as a recording in the local database. The subscription key comes from the
 * T2V_KEY preference that ConfigKeysMapper stores, and the voice follows the model's text-to-audio
 * language. The Result holds a Boolean success flag in object and, on success, the new
 * RecordingFile in object2, which is the shape RecordingSaveObserver reads.
 */
package app.presenter;

import com.blankj.utilcode.util.FileUtils;

import com.blankj.utilcode.util.StringUtils;

import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.Result;
import com.ws.bravovo.utils.XRecorderUtils;
import app.misc.TimeUtils;
import app.util.RecordingFileUtils;
import io.reactivex.functions.Function;

import java.io.File;

@SuppressWarnings("unchecked")
public class SpeechSynthesisMapper implements Function<Integer, Result> {

    public final TextToAudioPresenter owner;

    public final String text;

    public SpeechSynthesisMapper(TextToAudioPresenter owner, String text) {

        this.owner = owner;
        this.text = text;
    }

    @Override
    public Result apply(Integer integer) throws Exception {

        Result result = new Result();

        // The whole method runs synchronously inside an RxJava map, so it blocks the thread the
        // chain runs on until synthesis ends.
        String t2vKey = owner.model.preferencesHelper.preferences.getString("T2V_KEY");
        SpeechConfig speechConfig = SpeechConfig.fromSubscription(t2vKey, "eastasia");

        String lang = null;
        String voiceName = null;
        int languageIndex = owner.model.getTextToAudioLanguage();
        // Only index 0 (zh-CN) and index 1 (en-US) are mapped; any other index leaves both lang
        // and voiceName null.
        if (languageIndex == 0) {
            lang = "zh-CN";
            voiceName = "zh-CN-XiaohanNeural";
        } else if (languageIndex == 1) {
            lang = "en-US";
            voiceName = "en-US-AmberNeural";
        }
        speechConfig.setSpeechSynthesisLanguage(lang);
        speechConfig.setSpeechSynthesisVoiceName(voiceName);

        // The same UUID is passed to the file helper and stored on the RecordingFile.
        String uuid = RecordingFileUtils.generateUuid();
        File audioFile = RecordingFileUtils.createRecordingFile(uuid, ".wav");
        AudioConfig audioConfig = AudioConfig.fromWavFileOutput(audioFile.getPath());

        SpeechSynthesizer speechSynthesizer = new SpeechSynthesizer(speechConfig, audioConfig);
        // SpeakText returns when synthesis is done, with the audio written through audioConfig
        // into the WAV file.
        SpeechSynthesisResult speechSynthesisResult = speechSynthesizer.SpeakText(text);

        // A zero audio length counts as failure. The output file already exists at this point, so
        // it is deleted.
        if (speechSynthesisResult.getAudioLength() == 0L) {

            // Nothing was synthesized: drop the empty output file
            FileUtils.delete(audioFile);

            // In both branches the synthesizer is closed before the audio config.
            speechSynthesizer.close();
            audioConfig.close();

            result.setObject(false);
        } else {

            // The display name is built from a string resource, a timestamp and the extension, and
            // does not depend on the UUID used on disk.
            String fileName = StringUtils.getString(R.string.global_109, TimeUtils.nowDashSecond(), ".wav");

            // The duration is read back from the finished file and fills both duration fields.
            double duration = new XRecorderUtils().getDuration(audioFile.getPath());

            RecordingFile recordingFile = new RecordingFile();
            recordingFile.setUUID(uuid);
            recordingFile.setFileName(fileName);
            recordingFile.setFileSizeStr(RecordingFileUtils.formatFileSize(audioFile));
            recordingFile.setCreateTime(TimeUtils.nowDotMinute());
            recordingFile.setModifyTime(TimeUtils.nowDotSecond());
            recordingFile.setContent(text);
            // Language and group settings are copied from the model when the file is saved, so the
            // file lands in whichever group is current.
            recordingFile.setFromLanguage(owner.model.getFromLanguage());
            recordingFile.setToLanguage(owner.model.getToLanguage());
            recordingFile.setFromLanguageCode(owner.model.getFromLanguageValue());
            recordingFile.setToLanguageCode(owner.model.getToLanguageValue());
            recordingFile.setGroupName(owner.model.getGroupName());
            recordingFile.setGroupUUID(owner.model.getGroupUuid());
            recordingFile.setVoiceDuration(duration);
            recordingFile.setDetailDuration(duration);
            // A new file starts neither recycled nor synced.
            recordingFile.setRecycle(false);
            recordingFile.setSynced(false);

            owner.model.recordingDb.database.recordingDao().insertFile(recordingFile);

            speechSynthesizer.close();
            audioConfig.close();

            result.setObject(true);
            result.setObject2(recordingFile);
        }

        return result;
    }
}
