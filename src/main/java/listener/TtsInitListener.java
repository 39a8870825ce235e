package listener;

import android.speech.tts.TextToSpeech;

import com.blankj.utilcode.util.LogUtils;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import java.util.Locale;

/**
 * ToTextActivity's read-aloud engine: Chinese once it has started.
 */
public class TtsInitListener implements TextToSpeech.OnInitListener {

    public final ToTextActivity activity;

    public TtsInitListener(ToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            activity.textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
        } else if (status == TextToSpeech.ERROR) {
            LogUtils.e("TTS 加载失败！");
        }
    }
}
