/*
 * Base for the app's screens, generic over a view binding and a presenter, and it wires the two
 * together in onCreate. onCreate injects dependencies and styles the status bar, then calls the
 * subclass's initBinding and sets binding's root as the content view when it is set. It then
 * attaches the presenter by assigning its view and calling onViewAttached, and only after that
 * calls initViews, so initViews can use binding, toolbar and presenter. onDestroy reverses this by
 * detaching the view, disposing the presenter's subscriptions and dropping the presenter. Shared
 * helpers check network, login and VIP status, show the loading dialog and toasts, and handle an
 * expired session.
 */
package com.ws.bravovo.mvp.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;
import androidx.work.WorkManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.message.PushAgent;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.DeviceLimitInfo;
import com.ws.bravovo.event.ToLoginEvent;
import com.ws.bravovo.event.UserStatusChangedEvent;
import com.ws.bravovo.mvp.view.activity.GuideActivity;
import com.ws.bravovo.mvp.view.activity.VIPActivity;

import app.misc.RxBus;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import databinding.PayDialogBinding;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;

import injection.HasInjector;

import app.presenter.BasePresenter;
import app.presenter.LifecyclePresenter;

import app.util.ViewUtils;

import toolbar.ToolbarBinding;

import app.ui.BaseView;
import app.ui.VersionUpdateObserver;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity<T extends ViewBinding, K extends LifecyclePresenter> extends AppCompatActivity implements BaseView ,HasInjector, View.OnClickListener {

    public T binding;
    public K presenter;
    public Context context;
    public ToolbarBinding toolbar;
    public PayDialogBinding payTitleBar;
    public LoadingDialog progressDialog;
    public MessageDialog confirmDialog;

    public abstract void initViews();
    public abstract void initBinding();

    /**
     * Returns a color resource id, not a color, which onCreate resolves through
     * ViewUtils.getColor. GuideActivity overrides it to return translucent.
     */
    public int getStatusBarColor() {
        return R.color.status_bar_default;
    }

    /**
     * Dark status bar icons apply everywhere except GuideActivity, and only on API 23 and above.
     */
    public boolean isLightStatusBarEnabled() {
        return !(this instanceof GuideActivity);
    }

    //判断是否是VIP
    public boolean requireVip(){
        // Returns true only when online and the user is VIP. A non-VIP user is sent to VIPActivity
        // and gets false. When offline, checkNetwork has already shown its toast and the result is
        // false.
        if (checkNetwork()) {
            if (!((BasePresenter) presenter).getUserInfo().isVip()) {
                ActivityUtils.startActivity(VIPActivity.class);
            } else {
                return true;
            }
        }
        return false;
    }

    //   协议HasInjector
    public DispatchingAndroidInjector<Object> androidInjector;
    //   协议HasInjector
    @Override
    public AndroidInjector<Object> getAndroidInjector() {
        return androidInjector;
    }

    //未获得所有文件访问权限时提示
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1000 on API 30 and above: it checks all-files storage access
        // again and shows a toast if it is still not granted.
        if (requestCode==1000&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean hasManageStoragePermission = Environment.isExternalStorageManager();
            if (!hasManageStoragePermission){
                showToastRes(R.string.toast_could_not_access_external_storage);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before initBinding and initViews, which read the injected
        // presenter.
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        //取消状态栏遮罩
        Window window = getWindow();
        // The translucent flag must be cleared and bar-background drawing enabled for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ViewUtils.getColor(getStatusBarColor()));
        // 改变状态栏图标颜色
        if (isLightStatusBarEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        context=this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle!=null){
            bundle.getInt("WORKFLOW");

        }


        // initBinding must assign binding, and toolbar where the layout has one. If binding stays
        // null, no content view is set here.
        initBinding();
        if (binding!=null){
            setContentView(binding.getRoot());
        }

        // The view is assigned before onViewAttached, so that call already sees it.
        if (presenter != null) {
            ((BasePresenter) presenter).view = this;
            presenter.onViewAttached();
        }
        // Runs after binding and presenter are both ready.
        initViews();
        ((BasePresenter) presenter).isLoggedIn();


        //监听版本更新任务状态
        WorkManager.getInstance(context).getWorkInfosByTagLiveData("TAG_VERSION_UPDATE_WORKER")
                .observe(this, new VersionUpdateObserver(this));

   }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog, then clears presenter.view so later presenter callbacks
        // find no view. Disposing the CompositeDisposable cancels the subscriptions it holds.
        super.onDestroy();
        hideLoading();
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
    public void showLoading(int messageRes) {
        // The loading dialog is created once and reused. Each call stores the new message and also
        // sets it on messageView, if that view exists yet, before showing.
        if (progressDialog==null){
            progressDialog = new LoadingDialog(context);
        }
        LoadingDialog dialog = progressDialog;
        dialog.messageRes = messageRes;
        TextView messageText = dialog.messageView;
        if (messageText != null) {
            messageText.setText(messageRes);
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never created, which lets onDestroy call it
        // unconditionally.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        // Cancelling first replaces any visible toast instead of queueing behind it.
        ToastUtils.cancel();
        ToastUtils.make().setMode(ToastUtils.MODE.DARK).show(message);
    }

    @Override
    public void showToastRes(int resId) {
        ToastUtils.cancel();
        ToastUtils.make().setMode(ToastUtils.MODE.DARK).show(resId);
    }

    /**
     * Alias that delegates to showToastRes.
     */
    public void showToast(int resId) {
        showToastRes(resId);
    }

    /**
     * Alias that delegates to showLoading.
     */
    public void showLoadingDialog(int messageRes) {
        showLoading(messageRes);
    }


    /**
     * 登录失效时重置登录状态并提示重新登录
     */
    @Override
    public void finishHost(){
        ((BasePresenter) presenter).setLoggedIn(false);
        ((BasePresenter) presenter).saveToken(null);
        // Clears the login flag and the saved token, then posts UserStatusChangedEvent on RxBus
        // before the dialog appears.
        RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());
        //弹出未登录dialog
        if (confirmDialog==null){
            // Built on the first expiry and reused afterwards. Its second button calls
            // requireLogin, which posts ToLoginEvent when the device is online and not logged in.
            confirmDialog = new MessageDialog(context);
            confirmDialog.setMessage(R.string.session_expired_message);
            confirmDialog.setButtonsHidden(true);
            confirmDialog.setSecondButtonText(StringUtils.getString(R.string.button_text_go_to_login));
            confirmDialog.secondListener = new MessageDialog.SecondClickListener() {

                @Override
                public void onClick() {
                    requireLogin();

                }
            };
        }
        confirmDialog.show();

    }


    /**
     * Empty default, left for subclasses to override.
     */
    @Override
    public void onDeviceLimitReached(int registeredDevicesLimit,DeviceLimitInfo data){

    }

    /**
     * Empty default, left for subclasses to override.
     */
    @Override
    public void onEmptyData() {

    }

    /**
     * A null active network counts as offline. When offline it shows the no-network toast itself
     * and returns false, so callers need no toast of their own.
     */
    public boolean checkNetwork() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isConnected = info != null && info.isConnected();
        if (!isConnected) {
            showToastRes(R.string.toast_no_network);
            return false;
        }
        return true;
    }

    /**
     * Returns true only when online and logged in. When online but not logged in, it posts
     * ToLoginEvent on RxBus instead of opening a screen, and returns false.
     */
    public boolean requireLogin() {
        if (checkNetwork()) {
            if (!((BasePresenter) presenter).isLoggedIn()) {
                RxBus.Holder.INSTANCE.subject.onNext(new ToLoginEvent());
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty default, so subclasses can call super.onClick first.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Registers this activity as the click listener of each view passed in. A null entry throws a
     * NullPointerException.
     */
    public void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void setOnClickListener(View... views) {
        setClickListeners(views);
    }

    /**
     * Variant of showToastRes that is centered, long and uses text size 15.
     */
    public void showCenterToast(int resId) {
        ToastUtils.cancel();
        ToastUtils.make().setMode(ToastUtils.MODE.DARK).setGravity(Gravity.CENTER, 0, 0)
                .setTextSize(15).setDurationIsLong(true).show(resId);
    }





}
