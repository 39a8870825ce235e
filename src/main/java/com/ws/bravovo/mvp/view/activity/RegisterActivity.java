/*
 * Reads a phone number and opens the code screen for registration. A blank or badly formed number
 * stays on this screen with a toast. The layout is inflated and wired by hand.
 */
package com.ws.bravovo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;

import app.presenter.EmptyPresenter2;
import databinding.FindPasswordBinding;
import toolbar.ToolbarBinding;

/**
 * First step of registering: the phone number, then VerificationCodeActivity (type 2) sends the
 * code and SetPasswordActivity makes the account. Shares the phone-number layout of
 * FindPasswordActivity.
 */
public class RegisterActivity extends BaseActivity<FindPasswordBinding, EmptyPresenter2> {

    @Override
    public void initBinding() {
        // No parent is given, and the root is cast to LinearLayoutCompat on the next line, so the
        // layout's root must be that type.
        View view = getLayoutInflater().inflate(R.layout.activity_find_password, null, false);
        // The two child views are looked up by ID and passed in unchecked.
        binding = new FindPasswordBinding((LinearLayoutCompat) view, view.findViewById(R.id.phone_input),
                view.findViewById(R.id.next_button));
        toolbar = ToolbarBinding.bind(view);
    }

    @Override
    public void initViews() {
        toolbar.titleText.setText(R.string.title_register);
        setClickListeners(toolbar.backButton, binding.nextButton);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; this class then matches the view by identity.
        super.onClick(v);
        if (v == toolbar.backButton) {
            finish();
        } else if (v == binding.nextButton) {
            String phone = binding.phoneEdit.getText().toString();
            // A number made only of spaces, such as "   ", counts as empty and gets the empty
            // toast before the format check runs.
            if (StringUtils.isTrimEmpty(phone)) {
                showToastRes(R.string.toast_phone_number_cannot_be_null);
                return;
            }
            // This is only a simple pattern test on the text. The number is not checked against
            // any account here.
            if (!RegexUtils.isMobileSimple(phone)) {
                showToastRes(R.string.toast_invalid_phone_number);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_OPERATION_TYPE", 2);
            bundle.putString("EXTRA_PHONE", phone);
            // This screen stays open below the code screen. SetPasswordActivity finishes it once
            // the account has been made.
            ActivityUtils.startActivity(bundle, VerificationCodeActivity.class);
        }
    }
}
