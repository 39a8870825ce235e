/*
 * Sends the typed feedback and an optional contact to the server. One observer reports the
 * server's status back through the two callbacks: one keeps the screen open, the other closes it.
 */
package com.ws.bravovo.mvp.view.activity;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;

import app.presenter.FeedbackStatusObserver;
import app.presenter.FeedbackPresenter;
import app.rx.RxTransformers;
import databinding.SuggestionsAndFeedbackBinding;
import toolbar.ToolbarBinding;
import view.TwoStateView;

/**
 * Sends the user's feedback and an optional contact to the server; an empty text is not sent.
 */
public class SuggestionsAndFeedbackActivity extends BaseActivity<SuggestionsAndFeedbackBinding, FeedbackPresenter> implements TwoStateView {

    @Override
    public void initBinding() {
        binding = SuggestionsAndFeedbackBinding.inflate(getLayoutInflater());
        toolbar = ToolbarBinding.bind(binding.getRoot());
    }

    @Override
    public void initViews() {
        toolbar.titleText.setText(StringUtils.getString(R.string.title_suggestions_and_feedback));
        setClickListeners(toolbar.backButton, binding.submitButton);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == toolbar.backButton) {
            finish();
        } else if (v == binding.submitButton) {
            // The text is trimmed first, so input made only of spaces counts as empty.
            String content = String.valueOf(binding.contentInput.getText()).trim();
            if (content.isEmpty()) {
                showToastRes(R.string.toast_feedback_empty);
                return;
            }
            // The contact is optional. An empty string is still passed to the call.
            String contact = String.valueOf(binding.contactInput.getText()).trim();
            // FeedbackStatusObserver gets the presenter and its view, and handles the server's
            // status.
            presenter.addDisposable(presenter.model.httpHelper.apiService.submitFeedback(content, contact)
                    .compose(RxTransformers.handleResult())
                    .compose(RxTransformers.ioToMain())
                    .subscribeWith(new FeedbackStatusObserver(presenter, presenter.view)));
        }
    }

    /**
     * The same feedback was received before.
     */
    @Override
    public void onFirst() {
        // The screen stays open with the text still in it.
        showToastRes(R.string.toast_feedback_already_sent);
    }

    @Override
    public void onSecond() {
        // Only this path finishes the screen.
        showToastRes(R.string.toast_feedback_sent);
        finish();
    }
}
