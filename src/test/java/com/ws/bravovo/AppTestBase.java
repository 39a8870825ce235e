package com.ws.bravovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ws.bravovo.mvp.view.BaseActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import app.presenter.BasePresenter;
import app.ui.BaseFragment;
import server.StubServer;

/**
 * Runs a test against the app as it starts: the app's own Application and DI, with the stub
 * backend on a free loopback port that the app's server settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @Before
    public void pointAppAtStubServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // SPUtils keeps its instances in a static map that outlives each test's Application, so
        // the app's preferences are emptied here for a fresh start.
        SPUtils preferences = SPUtils.getInstance("scanner_sp");
        preferences.clear(true);
        preferences.put("API_BASE_URL", server.url() + "api/");
        preferences.put("WECHAT_API_BASE_URL", server.url() + "wechat/");
        preferences.put("UPLOAD_HOST", "127.0.0.1:" + server.port());
    }

    /**
     * The event bus is static and outlives each test's screens: the subscriptions of the screens a
     * test started are ended so they cannot react to a later test's events.
     */
    @After
    public void releaseScreens() {
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity instanceof BaseActivity) {
                release(((BaseActivity<?, ?>) activity).presenter);
            }
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof BaseFragment) {
                        release(((BaseFragment<?, ?>) fragment).presenter);
                    }
                }
            }
        }
    }

    private static void release(Object presenter) {
        if (presenter instanceof BasePresenter && ((BasePresenter<?>) presenter).disposables != null) {
            ((BasePresenter<?>) presenter).disposables.dispose();
        }
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Marks the agreement as accepted and the guide as seen, as after a first start. */
    protected static void skipFirstStart() {
        SPUtils.getInstance("scanner_sp").put("IS_AGREEMENT_POLICY_ON_USE", true);
        SPUtils.getInstance("scanner_sp").put("IS_FIRST_START_UP", false);
    }

    /**
     * WorkManager keeps its first instance in a static that outlives each test's Application: this
     * test's WorkManager is made from this Application's own Configuration.Provider.
     */
    protected static void workManagerOfThisApp() {
        Application app = RuntimeEnvironment.getApplication();
        Configuration configuration = ((Configuration.Provider) app).getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    /** WorkManager runs work that needs a connection only on a validated network. */
    protected static void networkValidated() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper until the condition holds, letting background work finish. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
