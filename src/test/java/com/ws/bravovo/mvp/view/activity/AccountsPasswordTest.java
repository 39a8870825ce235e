/*
 * Walks registration, password reset from the login screen and password change from the account
 * screen, screen by screen. A click queues an intent, follow opens the next activity, and sentCode
 * waits for the code-sent toast before it reads the code the test server issued. Success is judged
 * by the login flag, toasts and which screens have finished, and the reset is proven by logging in
 * with the new password.
 */
package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ws.bravovo.R;

import org.junit.Test;

/** Registering, a forgotten password and changing the password. */
public class AccountsPasswordTest extends AccountsTestBase {

    /**
     * Registration passes through RegisterActivity, VerificationCodeActivity and
     * SetPasswordActivity; setting the password logs in and closes both the last screen and the
     * starting LoginActivity.
     */
    @Test
    public void registerFromLoginScreenLogsIn() {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        login.binding.registerButton.performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        register.binding.phoneEdit.setText("13700000001");
        register.binding.nextButton.performClick();
        VerificationCodeActivity verification = follow(VerificationCodeActivity.class);
        // sentCode waits for the code-sent toast first, so the code is read only after the screen
        // reports it was sent.
        verification.binding.etCode.setText(sentCode("13700000001"));
        verification.binding.btnConfirm.performClick();
        SetPasswordActivity setPassword = follow(SetPasswordActivity.class);
        setPassword.binding.passwordInput.setText("secret1");
        setPassword.binding.confirmButton.performClick();
        await(() -> prefs().getBoolean("IS_LOGIN", false) && setPassword.isFinishing());
        // The login screen that began the flow must also close once registration has logged in.
        assertTrue(login.isFinishing());
        assertEquals("13700000001", setPassword.presenter.getUserInfo().getMobile());
    }

    /**
     * A five-digit number is refused on the register screen with the invalid-number toast.
     */
    @Test
    public void registerRefusesMalformedPhone() {
        RegisterActivity register = start(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
        register.binding.phoneEdit.setText("12345");
        register.binding.nextButton.performClick();
        awaitToast(R.string.toast_invalid_phone_number);
    }

    /**
     * The phone entered on FindPasswordActivity carries over to ResetPasswordActivity. Confirming
     * closes both screens, and logging in with the new password proves the server stored it.
     */
    @Test
    public void forgottenPasswordIsReset() {
        server.addAccount("13700000002", "oldsecret");
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        login.binding.forgotPasswordButton.performClick();
        FindPasswordActivity find = follow(FindPasswordActivity.class);
        find.binding.phoneEdit.setText("13700000002");
        find.binding.nextButton.performClick();
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        reset.binding.sendCodeButton.performClick();
        reset.binding.codeInput.setText(sentCode("13700000002"));
        reset.binding.passwordInput.setText("newsecret");
        reset.binding.confirmButton.performClick();
        awaitToast(R.string.toast_password_changed);
        assertTrue(reset.isFinishing() && find.isFinishing());
        logIn("13700000002", "newsecret");
    }

    @Test
    public void resetRefusesWrongCode() {
        server.addAccount("13700000003", "oldsecret");
        // Opens the reset screen directly with the operation type and phone it reads from extras;
        // no code was requested, so the typed one cannot match.
        Intent intent = new Intent(app(), ResetPasswordActivity.class).putExtra("EXTRA_OPERATION_TYPE", 16)
                .putExtra("EXTRA_PHONE", "13700000003");
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, intent);
        reset.binding.codeInput.setText("123456");
        reset.binding.passwordInput.setText("newsecret");
        reset.binding.confirmButton.performClick();
        awaitToast(R.string.toast_invalid_sms_verification_code);
        // A wrong code leaves the screen open so the user can try again.
        assertFalse(reset.isFinishing());
    }

    /**
     * The reset screen opened from the account screen takes the logged-in mobile as its account,
     * and the user stays logged in after the change.
     */
    @Test
    public void passwordChangedFromUserInfo() {
        server.addAccount("13700000004", "oldsecret");
        logIn("13700000004", "oldsecret");
        UserInfoActivity userInfo = start(UserInfoActivity.class, new Intent(app(), UserInfoActivity.class));
        userInfo.binding.passwordLayout.performClick();
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        assertEquals("13700000004", reset.account);
        reset.binding.sendCodeButton.performClick();
        reset.binding.codeInput.setText(sentCode("13700000004"));
        reset.binding.passwordInput.setText("newsecret");
        reset.binding.confirmButton.performClick();
        awaitToast(R.string.toast_password_changed);
        assertTrue(prefs().getBoolean("IS_LOGIN", false));
    }
}
