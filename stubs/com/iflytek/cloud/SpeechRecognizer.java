// Stand-in for iFlytek MSC dictation (not served): records the microphone through AudioRecord, keeps the PCM at asr_audio_path and writes one word per loud stretch of sound (the solfege syllable of its pitch).
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike iFlytek's cloud dictation, which returns spoken text, this stub recognizes no words: a
 * session thread reads 16-bit mono PCM from the microphone in 40 ms chunks, optionally copies it
 * to asr_audio_path, and posts volume, begin-of-speech, one syllable per loud stretch ended by 300
 * ms of quiet, end-of-speech and a final result to the listener on the main thread; cancel()
 * suppresses callbacks not yet run.
 */
public class SpeechRecognizer {
    private static final int CHUNK_MS = 40;
    private static final double LOUD_RMS = 1000;
    private static final int WORD_GAP_MS = 300;
    // Pitch classes C, C#, D, ... B
    private static final String[] SYLLABLES = {"哆", "哆", "来", "来", "咪", "发", "发", "嗦", "嗦", "啦", "啦", "西"};

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Session session;

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.main.post(() -> listener.onInit(0));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key)) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        cancel();
        session = new Session(listener, new HashMap<>(params));
        session.start();
        return 0;
    }

    public void stopListening() {
        if (session != null) {
            session.stopped = true;
        }
    }

    public void cancel() {
        if (session != null) {
            session.cancelled = true;
            session.stopped = true;
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private final class Session extends Thread {
        final RecognizerListener listener;
        final Map<String, String> params;
        volatile boolean stopped;
        volatile boolean cancelled;

        Session(RecognizerListener listener, Map<String, String> params) {
            this.listener = listener;
            this.params = params;
        }

        int number(String key, int def) {
            String value = params.get(key);
            return value == null ? def : Integer.parseInt(value.trim());
        }

        void post(Runnable callback) {
            main.post(() -> {
                if (!cancelled) {
                    callback.run();
                }
            });
        }

        @Override
        public void run() {
            int rate = number("sample_rate", 16000);
            int bos = number(SpeechConstant.VAD_BOS, 5000);
            int eos = number(SpeechConstant.VAD_EOS, 1800);
            int limit = number("speech_timeout", 60000);
            byte[] buffer = new byte[rate * CHUNK_MS / 1000 * 2];
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(AudioRecord.getMinBufferSize(rate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), buffer.length * 4));
            int error = 0;
            boolean spoke = false;
            long samples = 0;
            long lastLoudMs = 0;
            long crossings = 0;
            long loudSamples = 0;
            String path = params.get(SpeechConstant.ASR_AUDIO_PATH);
            try (OutputStream out = path == null ? null : new FileOutputStream(path)) {
                if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new IOException("AudioRecord not initialized");
                }
                record.startRecording();
                long start = System.nanoTime();
                while (!stopped) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read <= 0) {
                        throw new IOException("AudioRecord read " + read);
                    }
                    if (out != null) {
                        out.write(buffer, 0, read);
                    }
                    short[] chunk = new short[read / 2];
                    ByteBuffer.wrap(buffer, 0, read).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(chunk);
                    samples += chunk.length;
                    // Keeps pace with the clock (a test's clock too), as a microphone would.
                    while (!stopped && samples * 1_000_000_000L / rate > System.nanoTime() - start) {
                        Thread.sleep(5);
                    }
                    double sum = 0;
                    for (short s : chunk) {
                        sum += (double) s * s;
                    }
                    double rms = chunk.length == 0 ? 0 : Math.sqrt(sum / chunk.length);
                    int volume = (int) Math.max(0, Math.min(30, (20 * Math.log10(rms + 1) - 30) / 2));
                    byte[] data = Arrays.copyOf(buffer, read);
                    post(() -> listener.onVolumeChanged(volume, data));
                    long nowMs = samples * 1000 / rate;
                    if (rms >= LOUD_RMS) {
                        if (!spoke) {
                            spoke = true;
                            post(listener::onBeginOfSpeech);
                        }
                        lastLoudMs = nowMs;
                        for (int i = 1; i < chunk.length; i++) {
                            if ((chunk[i - 1] < 0) != (chunk[i] < 0)) {
                                crossings++;
                            }
                        }
                        loudSamples += chunk.length;
                    } else if (loudSamples > 0 && nowMs - lastLoudMs >= WORD_GAP_MS) {
                        String word = word(crossings, loudSamples, rate);
                        post(() -> listener.onResult(new RecognizerResult(word), false));
                        crossings = 0;
                        loudSamples = 0;
                    }
                    // A session ends when no loud chunk has come within vad_bos ms (default 5000),
                    // after vad_eos ms (default 1800) of quiet following speech, or at
                    // speech_timeout ms (default 60000), all counted in audio time from the
                    // samples read.
                    if ((!spoke && nowMs >= bos) || (spoke && nowMs - lastLoudMs >= eos) || nowMs >= limit) {
                        break;
                    }
                }
            } catch (IOException | RuntimeException e) {
                error = 20006;
            } catch (InterruptedException e) {
                cancelled = true;
            } finally {
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    record.stop();
                }
                record.release();
            }
            if (error != 0) {
                post(() -> listener.onError(new SpeechError(20006, "录音失败")));
            } else if (!spoke) {
                post(() -> listener.onError(new SpeechError(10118, "您好像没有说话哦")));
            } else {
                String last = loudSamples > 0 ? word(crossings, loudSamples, rate) : "";
                post(listener::onEndOfSpeech);
                post(() -> listener.onResult(new RecognizerResult(last), true));
            }
        }
    }

    /** The syllable of the pitch nearest to the stretch's zero-crossing frequency. */
    static String word(long crossings, long samples, int rate) {
        // Each cycle crosses zero twice, so 880 crossings over 16000 samples at 16000 Hz give 440
        // Hz, MIDI note 69, pitch class 9, which is 啦.
        double frequency = crossings * rate / (2.0 * samples);
        if (frequency < 20) {
            return "";
        }
        long note = Math.round(12 * Math.log(frequency / 440) / Math.log(2)) + 69;
        return SYLLABLES[(int) Math.floorMod(note, 12L)];
    }
}
