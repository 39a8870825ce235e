package app.bravovo.listener;

import app.rx.RxTransformers;

import app.recording.RecordingDataManager;
import app.dialog.MessageDialog;
import app.presenter.AccountRemoveSubscriber;
import app.presenter.AccountRemovePresenter;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.mvp.view.activity.AccountRemoveActivity;
import com.ws.bravovo.R;

public class AccountRemoveClickListener implements MessageDialog.SecondClickListener {

    public final AccountRemoveActivity activity;

    public AccountRemoveClickListener(AccountRemoveActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming the dialog sends removeAccount with a string resource as the content. The
     * subscription is added to the presenter, and its result goes to an AccountRemoveSubscriber.
     */
    @Override
    public void onClick() {
        AccountRemovePresenter presenter = activity.presenter;
        String content = StringUtils.getString(R.string.account_remove_reason);
        // The schedulers transformer is applied before the response transformer here.
        presenter.addDisposable(presenter.model.httpHelper.apiService.removeAccount(content)
                .compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult())
                .subscribeWith(new AccountRemoveSubscriber(presenter, presenter.view)));
    }
}
