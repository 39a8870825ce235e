package com.ws.bravovo.mvp.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ws.bravovo.AppTestBase;
import com.ws.bravovo.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.presenter.BasePresenter;
import data.ApiService;

/**
 * What the speech tests share: a microphone that hears a 440 Hz tone (the syllable 啦) at the start
 * of each recording, sign-in through the app's API, the server's device counters, WAV data.
 */
public abstract class SpeechTestSupport extends AppTestBase {

    private final List<ActivityController<?>> screens = new ArrayList<>();
    public MainActivity main;

    /** Starts a screen with its intent; it is destroyed after the test, its recognizer with it. */
    public <A extends Activity> A build(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(0, controller);
        return controller.get();
    }

    /** Ends a started screen as the system does, without its back button. */
    public void destroy(Activity screen) {
        for (ActivityController<?> controller : new ArrayList<>(screens)) {
            if (controller.get() == screen) {
                screens.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
    }

    /** The app's main screen, its documents tab shown. */
    public MainActivity openMain() {
        main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> main.findViewById(R.id.ll_real_to_text) != null);
        return main;
    }

    /** The documents list's button (btn_to_text, ...) on the row of this file, once it is shown. */
    public View documentButton(String fileName, int button) {
        View[] found = new View[1];
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView list = main.findViewById(R.id.rv_recording_files);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_file_name);
                if (name != null && fileName.contentEquals(name.getText())) {
                    found[0] = list.getChildAt(i).findViewById(button);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The documents tab's real-time button, through its microphone permission step. */
    public RealToTextActivity openRealToText() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openMain();
        main.findViewById(R.id.ll_real_to_text).performClick();
        RealToTextActivity activity = build(RealToTextActivity.class, started(RealToTextActivity.class));
        await(() -> activity.state == 2);
        return activity;
    }

    /**
     * Lets the microphone run: the recognizer keeps pace with the test's clock, which moves on
     * 40 ms at a time until the condition holds (at most 30 s of sound).
     */
    public static void hear(BooleanSupplier condition) {
        for (int step = 0; step < 750 && !condition.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not heard in 30 s of sound");
        }
    }

    /** 16 kHz mono 16-bit: a tone for the first toneMs of each AudioRecord, then silence. */
    public static void microphone(int toneMs) {
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, heard -> new ShadowAudioRecord.AudioRecordSource() {
            long samples;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2, samples++) {
                    short value = samples < 16L * toneMs ? (short) (8000 * Math.sin(2 * Math.PI * 440 * samples / 16000.0)) : 0;
                    data[i] = (byte) value;
                    data[i + 1] = (byte) (value >> 8);
                }
                return size;
            }
        }));
    }

    /** A microphone whose every read fails, as on a device error. */
    public static void failingMicrophone() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
    }

    /** PCM WAV, 16 kHz mono 16-bit: alternating stretches of silence and tone, in ms. */
    public static byte[] wav(int... silenceThenToneMs) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        long sample = 0;
        for (int part = 0; part < silenceThenToneMs.length; part++) {
            for (int i = 0; i < 16 * silenceThenToneMs[part]; i++, sample++) {
                short value = part % 2 == 1 ? (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0)) : 0;
                pcm.write(value);
                pcm.write(value >> 8);
            }
        }
        byte[] data = pcm.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        int[][] fields = {{36 + data.length, 4}, {0x45564157, 4}, {0x20746d66, 4}, {16, 4}, {1, 2}, {1, 2},
                {16000, 4}, {32000, 4}, {2, 2}, {16, 2}, {0x61746164, 4}, {data.length, 4}};
        for (int[] field : fields) {
            for (int b = 0; b < field[1]; b++) {
                out.write(field[0] >> (8 * b));
            }
        }
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    public static int littleEndian(byte[] data, int at) {
        return (data[at] & 0xff) | (data[at + 1] & 0xff) << 8 | (data[at + 2] & 0xff) << 16 | (data[at + 3] & 0xff) << 24;
    }

    /** Signs a new user in through the app's own API and stores the session as the app does. */
    public static void logIn(BasePresenter<?> presenter, String phone) {
        server.addAccount(phone, "pass1234");
        ApiService api = presenter.model.httpHelper.apiService;
        presenter.saveToken(api.loginByPassword(phone, "pass1234", "bravovo").blockingFirst().getData().getToken());
        presenter.setLoggedIn(true);
        presenter.saveUserInfo(api.getUserInfo().blockingFirst().getData());
    }

    public static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || "9774d56d682e549c".equals(id) ? "" : id;
    }

    /** This device's use counters at the server; with a JSON body they are stored first. */
    public static JsonObject counters(Context context, String body) throws IOException {
        String url = server.url() + "api/device/limit?device_id=" + deviceId(context);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.replace("{", "{\"deviceId\":\"" + deviceId(context) + "\",").getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** Waits until the server holds this count: the app sends a new count without awaiting the answer. */
    public static void counted(Context context, String counter, int count) {
        await(() -> {
            try {
                return counters(context, null).get(counter).getAsInt() == count;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Runs a database read off the main thread, as Room requires. */
    public static <T> T offMain(Callable<T> read) throws Exception {
        return Executors.newSingleThreadExecutor().submit(read).get();
    }

    /** Waits for the app to start a screen matching the test, skipping others it started. */
    public static Intent started(Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (wanted.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static Intent started(Class<?> screen) {
        return started(intent -> intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName()));
    }
}
