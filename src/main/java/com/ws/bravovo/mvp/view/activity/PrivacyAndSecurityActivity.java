/*
 * Shows the privacy and security settings screen, whose only action besides back opens
 * AccountRemoveActivity. initBinding inflates the layout and builds both the content binding and
 * the toolbar binding, which initViews then titles and wires for clicks.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.StringUtils;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;

import databinding.PrivacyLayoutBinding;

import app.presenter.EmptyPresenter2;

import toolbar.ToolbarBinding;


public class PrivacyAndSecurityActivity extends BaseActivity<PrivacyLayoutBinding, EmptyPresenter2> {

    @Override
    public void onClick(View v) {
        // The base handling runs first; only the back button and the account removal row get extra
        // handling here.
        super.onClick(v);
        if (v == toolbar.backButton) {
            finish();
        } else if (v == binding.accountRemoveItem) {
            com.blankj.utilcode.util.ActivityUtils.startActivity(AccountRemoveActivity.class);
        }
    }

    @Override
    public void initViews() {
        toolbar.titleText.setText(StringUtils.getString(R.string.title_privacy_and_security));
        setClickListeners(toolbar.backButton, binding.accountRemoveItem);
    }

    @Override
    public void initBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_privacy_and_security, null, false);
        // account_remove_item is the one content view checked; if it is absent, the exception
        // names its resource.
        LinearLayoutCompat accountRemoveItem = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.account_remove_item);
        if (accountRemoveItem == null) {
            String resourceName = view.getResources().getResourceName(R.id.account_remove_item);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayoutCompat root = (LinearLayoutCompat) view;
        binding = new PrivacyLayoutBinding(root, accountRemoveItem);
        // The toolbar binds against the same root, so this layout must also contain the toolbar's
        // views.
        toolbar = ToolbarBinding.bind(root);
    }
}
