/*
 * Collects a phone number for password recovery and forwards it to ResetPasswordActivity. Tapping
 * next checks two things in order: blank or whitespace-only input shows a toast and stops, then a
 * number that fails RegexUtils.isMobileSimple shows a toast and stops. Only a number that passes
 * both checks is sent on, with operation type 16 and the phone in the extras.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import databinding.FindPasswordBinding;

import app.presenter.EmptyPresenter2;

import toolbar.ToolbarBinding;

import com.blankj.utilcode.util.RegexUtils;

public class FindPasswordActivity extends BaseActivity<FindPasswordBinding, EmptyPresenter2> {
    @Override
    public void initBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_find_password, null, false);
        // missingId tracks the view being looked up, so the exception below names the first one
        // that is missing.
        int missingId = R.id.phone_input;
        AppCompatEditText phoneEdit = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.phone_input);
        if (phoneEdit != null) {
            missingId = R.id.next_button;
            FancyButton nextButton = (FancyButton) ViewBindings.findChildViewById(view, R.id.next_button);
            if (nextButton != null) {
                LinearLayoutCompat root = (LinearLayoutCompat) view;
                binding = new FindPasswordBinding(root, phoneEdit, nextButton);
                toolbar = ToolbarBinding.bind(root);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews() {
        setClickListeners(toolbar.backButton,binding.nextButton);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == toolbar.backButton) {
            finish();
        }else if (v==binding.nextButton){
            // The text is checked and forwarded as typed, without trimming.
            String phone=binding.phoneEdit.getText().toString();
            if (StringUtils.isTrimEmpty(phone)){
                showToastRes(R.string.toast_phone_number_cannot_be_null);
                return;
            }
            //校验手机号是否正确
            if (!RegexUtils.isMobileSimple(phone)){
                showToastRes(R.string.toast_invalid_phone_number);
                return;
            }
            Bundle bundle=new Bundle();
            // ResetPasswordActivity reads these two extras by key, so the keys and the value 16
            // must match what it expects.
            bundle.putInt("EXTRA_OPERATION_TYPE", 16);
            bundle.putString("EXTRA_PHONE", phone);
            ActivityUtils.startActivity(bundle, ResetPasswordActivity.class);
        }
    }
}
