package ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import common.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import settings.SdkSettings;

/**
 * Binds to one remote service and queues requests made before the binding is up.
 */
public class ServiceBinder {
    public RemoteService service;
    public final List<Pair<com.ss.android.downloadlib.a.b.b_2, RequestCallback>> pendingCalls = new ArrayList<Pair<com.ss.android.downloadlib.a.b.b_2, RequestCallback>>();
    public final List<ConnectionListener> listeners = new ArrayList<ConnectionListener>();

    public Context context;
    public volatile boolean connecting = false;
    public boolean fromForeground = false;

    public interface ConnectionListener {
        public void onConnected();
        public void onDisconnected();
    }

    public static String action = "", servicePackage = "", appPackage = "";

    public static volatile ServiceBinder instance = null;
    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static ServiceBinder getInstance() {
        if (instance == null) {
            synchronized (ServiceBinder.class) {
                if (instance == null) {
                    instance = new ServiceBinder();
                }
            }
        }
        return instance;
    }

    public final Object lock = new Object();

    /**
     * Stamps the call with appPackage and a default source, then sends it at once if bound or else
     * queues it. If starting a bind fails, the call is dropped without notice. Queued calls carry
     * no callback.
     */
    public void enqueue(com.ss.android.downloadlib.a.b.b_2 call, RequestCallback callback) {
        synchronized (lock) {
            call.e = appPackage;
            if (TextUtils.isEmpty(call.f)) {
                call.f = defaultSource;
            }
            if (service != null) {
                try {
                    service.sendRequest(call, null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                if (!connecting) {
                    if (!bind(context, fromForeground)) {
                        return;
                    }
                }
                pendingCalls.add(Pair.create(call, (RequestCallback)null));
            }
        }
    }

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder serviceb) {
            synchronized (lock) {
                connecting = false;
                if (serviceb != null) {
                    // A binder in this process is used directly; a remote one is wrapped in a
                    // Proxy that marshals each call.
                    IInterface iInterface = serviceb.queryLocalInterface(RemoteService.Stub.descriptor);
                    android.os.IInterface ai = ((iInterface!=null && iInterface instanceof RemoteService)?(android.os.IInterface)iInterface:new RemoteService.Stub.Proxy(serviceb));

                    service = (RemoteService)ai;
                } else {
                    service = null;
                }
                // Queued calls go out in arrival order. A call that fails remotely is logged and
                // not retried, and the queue is cleared either way.
                for (Pair<com.ss.android.downloadlib.a.b.b_2, RequestCallback> i : pendingCalls) {
                    try {
                        service.sendRequest(i.first, i.second);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                pendingCalls.clear();
                for (ConnectionListener listener: listeners) {
                    listener.onConnected();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Queued calls are kept here and go out on the next connection.
            synchronized (lock) {
                connecting = false;
                service = null;
                for (ConnectionListener listener: listeners) {
                    listener.onDisconnected();
                }
            }
        }
    };

    public String defaultSource = "";
    public boolean bind(Context context, boolean fromForeground) {
        // Names are decoded once from settings and cached in static fields for later bind calls.
        if (TextUtils.isEmpty(action)) {
            // The action and package names are stored encoded in the remote settings
            JSONObject cacheConfig = SdkSettings.getConfig();

            String defKey = cacheConfig.optString("s");

            String mAct = cacheConfig.optString("q");
            String mService = cacheConfig.optString("u");
            String mAppPkg = cacheConfig.optString("w");
            action = Utils.decode(mAct, defKey);
            servicePackage = Utils.decode(mService, defKey);
            appPackage = Utils.decode(mAppPkg, defKey);
        }

        this.fromForeground = fromForeground;

        if (context != null) {
            this.context = context.getApplicationContext();
            // Falls back to this app's own package name when none is configured.
            if (appPackage == null || appPackage.length() == 0) {
                appPackage = this.context.getPackageName();
            }
            if (service == null) {
                if (!connecting) {
                    Intent intent = new Intent();
                    intent.setAction(action);

                    List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(intent, 0);
                    // Only a single service from the expected package is bound explicitly
                    intent = null;
                    // Binds only when exactly one service matches the action and it belongs to
                    // servicePackage. Zero or several matches return false.
                    if (resolveInfos != null && resolveInfos.size() == 1) {
                        ResolveInfo resolveInfo = resolveInfos.get(0);
                        ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        if (servicePackage.equals(packageName)){
                            ComponentName component = new ComponentName(packageName, className);
                            intent = new Intent(action);
                            intent.setComponent(component);
                        }
                    }

                    if (intent == null) {
                        return false;
                    }

                    // The application context keeps the binding from being tied to an activity.
                    // BIND_WAIVE_PRIORITY stops the remote service from being raised to this
                    // process's priority.
                    return this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
                }
            }
        }

        // Also returns true when context is null or a service is already bound.
        return true;
    }
}
