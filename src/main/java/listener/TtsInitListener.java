/*
 * Sets the speech engine's language to Locale.SIMPLIFIED_CHINESE when it reports a successful
 * start, and logs an error when it reports failure. Other status values are ignored.
 */
package listener;

import android.speech.tts.TextToSpeech;

import com.blankj.utilcode.util.LogUtils;
import com.ws.bravovo.mvp.view.activity.RealToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import java.util.Locale;
import java.util.function.Supplier;

/**
 * The read-aloud engine of ToTextActivity, ToText2Activity or RealToText2Activity: Chinese once it
 * has started.
 */
public class TtsInitListener implements TextToSpeech.OnInitListener {

    public final Supplier<TextToSpeech> engine;

    public TtsInitListener(ToTextActivity activity) {
        // The field is read when onInit runs, not at construction, so the engine assigned to it by
        // then is the one configured.
        engine = () -> activity.textToSpeech;
    }

    public TtsInitListener(ToText2Activity activity) {
        // ToText2Activity keeps its engine in a field named tts; the other screens use
        // textToSpeech.
        engine = () -> activity.tts;
    }

    public TtsInitListener(RealToText2Activity activity) {
        engine = () -> activity.textToSpeech;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            engine.get().setLanguage(Locale.SIMPLIFIED_CHINESE);
        } else if (status == TextToSpeech.ERROR) {
            LogUtils.e("TTS 加载失败！");
        }
    }
}
