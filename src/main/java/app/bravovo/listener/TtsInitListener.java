/*
 * Finishes text-to-speech setup once the engine reports its init status. A success sets the
 * speaking language on the activity's tts, and an error is logged.
 */
package app.bravovo.listener;

import android.speech.tts.TextToSpeech;

import com.blankj.utilcode.util.LogUtils;
import com.ws.bravovo.mvp.view.activity.RealToTextActivity;

import java.util.Locale;

public class TtsInitListener implements TextToSpeech.OnInitListener {

    public final RealToTextActivity activity;

    public TtsInitListener(RealToTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        // Only SUCCESS and ERROR are handled, so any other status passes without action.
        if (status == TextToSpeech.SUCCESS) {
            // 设置播放语言为中文
            activity.tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
        } else if (status == TextToSpeech.ERROR) {
            LogUtils.e("TTS 加载失败！");
        }
    }
}
