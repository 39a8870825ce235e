/*
 * Explains the consequences of deleting the account and asks for confirmation. The remove button
 * shows a confirmation dialog, built once, whose confirm button is handled by
 * AccountRemoveClickListener, which receives this activity. As a LoadingView, the activity shows
 * the final success dialog from its onLoading callback.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import android.text.Html;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import view.LoadingView;

import databinding.AccountRemoveBinding;

import app.dialog.MessageDialog;

import app.bravovo.listener.AccountRemoveClickListener;

import app.presenter.AccountRemovePresenter;

import toolbar.ToolbarBinding;


public class AccountRemoveActivity extends BaseActivity<AccountRemoveBinding, AccountRemovePresenter> implements LoadingView {
    public final static int DEFAULT_INT=0;

    /**
     * Both dialogs are created lazily and then reused for the life of the activity.
     */
    public MessageDialog removeConfirmDialog;
    public MessageDialog successDialog;

    @Override
    public void initBinding() {
        // missingId tracks the view being looked up, so the exception below names the first one
        // that is missing.
        View view = getLayoutInflater().inflate(R.layout.activity_account_remove, null, false);
        int missingId = R.id.remove_button;
        FancyButton removeButton = (FancyButton) ViewBindings.findChildViewById(view, R.id.remove_button);
        if (removeButton != null) {
            missingId = R.id.description_text;
            AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.description_text);
            if (descriptionText != null) {
                LinearLayoutCompat root = (LinearLayoutCompat) view;
                binding = new AccountRemoveBinding(root, removeButton, descriptionText);
                toolbar = ToolbarBinding.bind(root);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews() {
        toolbar.titleText.setText(StringUtils.getString(R.string.title_account_info));
        // The description string is rendered through Html.fromHtml, so markup in it is formatted
        // rather than shown raw.
        binding.descriptionText.setText(Html.fromHtml(StringUtils.getString(R.string.description_of_the_consequences_of_deleting_account)));
        setClickListeners(toolbar.backButton, binding.removeButton);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == toolbar.backButton) {
            finish();
        } else if (v == binding.removeButton){
            // Created on the first tap only. Later taps show the same instance again.
            if (removeConfirmDialog==null){
                removeConfirmDialog = new MessageDialog(context);
                removeConfirmDialog.setTitleText(R.string.title_confirm_exit);
                removeConfirmDialog.setMessage(R.string.are_you_sure_you_want_to_exit_the_account);
                removeConfirmDialog.setSecondButtonText(R.string.button_text_exit);
                removeConfirmDialog.secondListener = new AccountRemoveClickListener(this);
            }
            removeConfirmDialog.show();

        }
    }

    @Override
    public void onLoading() {
        // Built once; it is shown only through this callback. Its button finishes this screen,
        // then finishes PrivacyAndSecurityActivity too.
        if (successDialog==null){
            successDialog = new MessageDialog(context);
            successDialog.setTitleText(R.string.toast_your_account_has_been_deleted);
            successDialog.setMessage(R.string.account_removed_message);
            successDialog.setButtonsHidden(true);
            successDialog.setSecondButtonText(R.string.button_text_ok);
            successDialog.secondListener = new MessageDialog.SecondClickListener() {
                @Override
                public void onClick() {
                    // Finishes this screen first, then finishes PrivacyAndSecurityActivity as
                    // well.
                    finish();
                    ActivityUtils.finishActivity(PrivacyAndSecurityActivity.class, true);
                }
            };
        }
        successDialog.show();
    }



}
