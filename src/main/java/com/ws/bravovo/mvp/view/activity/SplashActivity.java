/*
 * Decides the first screen after launch from two saved preferences, then finishes itself. If the
 * agreement has not been accepted, a dialog that cannot be cancelled waits, and its agree listener
 * is expected to lead into startAppFlow.
 */
package com.ws.bravovo.mvp.view.activity;

import com.ws.bravovo.mvp.view.BaseActivity;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ActivityUtils;

import app.dialog.AgreementDialog;
import app.presenter.SplashPresenter;
import listener.ExitListener;
import listener.StartAppListener;

/**
 * The launcher. Until the user agrees to the agreement it shows AgreementDialog; then it opens
 * the guide on the first start, else the main screen.
 */
public class SplashActivity extends BaseActivity<ViewBinding, SplashPresenter> {

    public static final int INITIAL_STATE = 0;

    /**
     * There is no layout, and no view is inflated.
     */
    @Override
    public void initBinding() {
    }

    @Override
    public void initViews() {
        // The key defaults to false, so a fresh install always shows the dialog.
        if (presenter.model.preferencesHelper.preferences.getBoolean("IS_AGREEMENT_POLICY_ON_USE", false)) {
            startAppFlow();
            return;
        }
        AgreementDialog agreementDialog = new AgreementDialog(context);
        agreementDialog.agreeListener = new StartAppListener(this);
        agreementDialog.disagreeListener = new ExitListener(this);
        // Back and taps outside do not close the dialog, so only its agree and disagree listeners
        // can move on.
        agreementDialog.setCancelable(false);
        agreementDialog.show();
    }

    public void startAppFlow() {
        // The key defaults to true and is not written here, so the guide opens until other code
        // clears the key.
        if (presenter.model.preferencesHelper.preferences.getBoolean("IS_FIRST_START_UP", true)) {
            ActivityUtils.startActivity(GuideActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // The splash finishes, so Back from the next screen does not return to it.
        finish();
    }
}
