/*
 * Base for screens built on a ViewBinding and a presenter. onAttach finds an injector and injects
 * the fragment. onCreateView has the subclass build binding. onViewCreated gives the presenter
 * this view and then runs initView. onDestroyView drops the binding, and onDetach detaches the
 * presenter and disposes its subscriptions. In between, it offers toasts, a lazily built loading
 * dialog and login prompt, a network-then-login check, and a permission request whose full grant
 * comes back through onPermissionsGranted.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.data.bean.DeviceLimitInfo;
import com.ws.bravovo.event.ToLoginEvent;
import com.ws.bravovo.mvp.view.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.permissionx.guolindev.request.PermissionBuilder;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

import app.recording.room.DispatchingCallback;
import app.callbacks.SettingsForwardCallback;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.misc.RxBus;
import app.presenter.BasePresenter;
import app.presenter.LifecyclePresenter;
import app.util.ViewUtils;
import injection.HasInjector;
import io.reactivex.disposables.CompositeDisposable;
import com.ws.bravovo.R;

/**
 * 基础Fragment
 */
public abstract class BaseFragment<T extends ViewBinding, K extends LifecyclePresenter> extends Fragment implements BaseView, View.OnClickListener {
    public static final int REQUEST_NONE = 0;

    /**
     * Cast to BasePresenter wherever its view, disposables or login state are used, so the
     * injected type must extend BasePresenter.
     */
    public K presenter;

    /**
     * The host activity, set in onViewCreated. checkNetwork, the dialogs and finishHost read it,
     * so they need the view to have been created.
     */
    public Context context;
    /**
     * Valid only from inflateBinding until onDestroyView sets it back to null.
     */
    public T binding;
    /**
     * The login prompt dialog, built on first use and reused afterwards.
     */
    public MessageDialog dialog;
    /**
     * Built on the first showLoading and kept for later calls.
     */
    public LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateBinding must assign binding here, or getRoot on the next line fails on null.
        this.inflateBinding(inflater, container);
        return binding.getRoot();
    }

    public abstract void inflateBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped to stop holding destroyed
        // views.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The presenter's view link, its subscriptions and the fragment's reference to it are all
        // cut, so no pending work reaches this fragment after detach.
        if (presenter != null) {
            BasePresenter basePresenter = (BasePresenter) presenter;
            basePresenter.view = null;
            CompositeDisposable disposables = basePresenter.disposables;
            if (disposables != null) {
                disposables.dispose();
            }
            presenter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.context = getActivity();

        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            extras.getInt("WORKFLOW");
        }

        if (presenter != null) {
            ((BasePresenter) presenter).view = this;
            presenter.onViewAttached();
        }

        // Runs after the presenter holds this view, so initView can already call into the
        // presenter.
        initView();

        ((BasePresenter) presenter).isLoggedIn();
    }

    /**
     * 初始化页面
     */
    public abstract void initView();

    /**
     * 监听布局控件点击事件
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Called by PermissionRequest with the code given to requestPermissions, and only when every
     * requested permission was granted. It does nothing unless overridden.
     */
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void showToastRes(int messageRes) {
        // Cancelling the current toast first makes a new message replace the old one at once
        // instead of waiting behind it.
        ToastUtils.cancel();
        ToastUtils.make().setMode(ToastUtils.MODE.DARK).show(messageRes);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.cancel();
        ToastUtils.make().setMode(ToastUtils.MODE.DARK).show(message);
    }

    @Override
    public void finishHost() {
        // The host activity must be a BaseActivity for this cast to succeed.
        BaseActivity base = (BaseActivity) context;
        base.finishHost();
    }

    public boolean checkNetwork() {
        // Counts as available only if an active network exists and reports connected. Otherwise
        // the user gets the network-unavailable toast.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        if (!available) {
            showToastRes(R.string.toast_network_unavailable);
        }
        return available;
    }

    /**
     * Returns true only when both checks pass. With no network it stops at checkNetwork's toast.
     * Online but logged out, it posts ToLoginEvent on RxBus and returns false.
     */
    public boolean requireLogin() {
        if (!checkNetwork()) {
            return false;
        }
        if (!((BasePresenter) presenter).isLoggedIn()) {
            RxBus.Holder.INSTANCE.subject.onNext(new ToLoginEvent());
            return false;
        }
        return true;
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void showLoading(int messageRes) {
        // The dialog is reused, so the new message is stored in messageRes and, if messageView
        // already exists, written to it directly.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.context);
        }
        LoadingDialog dialog = this.loadingDialog;
        dialog.messageRes = messageRes;
        if (dialog.messageView != null) {
            dialog.messageView.setText(messageRes);
        }
        this.loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onDeviceLimitReached(int messageRes, DeviceLimitInfo deviceLimitInfo) {

    }


    /**
     * The normal permissions are requested first, background location after them. The result is
     * delivered to a PermissionRequest that carries requestCode.
     */
    public void requestPermissions(int requestCode, String... permissions) {

        List<String> originPermissions = new ArrayList<>(Arrays.asList(permissions));
        Set<String> needRequestPermissions = new HashSet<>(originPermissions);
        Set<String> mustNotRequestPermissions = new HashSet<>();

        boolean needOpenSetting = false;

        // background location is requested apart from the other permissions
        if (needRequestPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {

            final int curAndroidSdk = Build.VERSION.SDK_INT;
            // Fails with a NullPointerException when the fragment is not attached to a context.
            Objects.requireNonNull(getContext());
            int target = getContext().getApplicationInfo().targetSdkVersion;

            // On a device at API 30 or higher with an app targeting 30 or higher, background
            // location is moved to the special set. On a device below API 29 it is dropped and not
            // requested. For example, on an API 29 device it stays in the normal set and is asked
            // for together with the others.
            if (curAndroidSdk >= Build.VERSION_CODES.R && target >= Build.VERSION_CODES.R) {
                needRequestPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                needOpenSetting = true;
            } else {
                if (curAndroidSdk < Build.VERSION_CODES.Q) {
                    needRequestPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                    mustNotRequestPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                }
            }
        }

        // Background location that has to go through the settings step is the library's special
        // permission; it is requested after the normal ones.
        Set<String> specialPermissions = new HashSet<>();
        if (needOpenSetting) {
            specialPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        // The normal set and the special set go to the builder separately. The outcome reaches
        // PermissionRequest, which forwards only a full grant.
        PermissionBuilder request = new PermissionBuilder(null, this,
                needRequestPermissions, specialPermissions);
        ViewUtils.getColor(R.color.background_gray);
        ViewUtils.getColor(R.color.background_gray);
        request.explainReasonBeforeRequest();
        request.onExplainRequestReason(new DispatchingCallback(this, 7));
        request.onForwardToSettings(new SettingsForwardCallback(this, 5));
        request.request(new PermissionRequest(this, requestCode));
    }


    public void showLoginPrompt() {
        // Built on first use with its login button wired to LoginPromptClickListener; later calls
        // only replace the message.
        String str = StringUtils.getString(R.string.login_prompt_message, "示例应用");
        if (this.dialog == null) {
            MessageDialog messageDialog = new MessageDialog(this.context);
            messageDialog.setSecondButtonText(StringUtils.getString(R.string.button_text_login));
            messageDialog.secondListener = new LoginPromptClickListener(this);
            this.dialog = messageDialog;
        }
        this.dialog.setMessage(str);
        this.dialog.show();
    }

    @Override
    public void onAttach(Context context) {
        HasInjector hasInjector;

        // 通过Fragment向上找
        Fragment parent = this;
        // Walks up the parent fragments and uses the nearest one implementing HasInjector. Failing
        // that, it uses the activity, then the application, and throws if none qualifies.
        while (true) {
            parent = parent.getParentFragment();
            if (parent == null) {
                Activity activity = this.getActivity();
                if (activity instanceof HasInjector) {
                    hasInjector = (HasInjector) activity;
                } else if (activity.getApplication() instanceof HasInjector) {
                    hasInjector = (HasInjector) activity.getApplication();
                } else {
                    throw new IllegalArgumentException(String.format(
                            "No injector was found for %s", this.getClass().getCanonicalName()));
                }
                break;
            }
            if (parent instanceof HasInjector) {
                hasInjector = (HasInjector) parent;
                break;
            }
        }
        // The lookup result is logged only when the dagger.android.support tag is loggable at
        // debug level.
        if (Log.isLoggable("dagger.android.support", Log.DEBUG)) {
            Log.d("dagger.android.support", String.format("An injector for %s was found in %s",
                    this.getClass().getCanonicalName(), hasInjector.getClass().getCanonicalName()));
        }

        AndroidInjector<Object> injector = hasInjector.getAndroidInjector();
        // A null injector stops here with a message naming the holder class.
        Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", hasInjector.getClass());
        injector.inject(this);

        // Injection runs before super.onAttach, so injected fields are set before the rest of the
        // attach work proceeds.
        super.onAttach(context);
    }
}
