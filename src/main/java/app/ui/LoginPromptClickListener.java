/*
 * Makes the login prompt's second button run the fragment's requireLogin, which checks the network
 * and may post ToLoginEvent.
 */
package app.ui;

import app.dialog.MessageDialog;

public class LoginPromptClickListener implements MessageDialog.SecondClickListener {
    public final BaseFragment fragment;

    public LoginPromptClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        this.fragment.requireLogin();
    }
}
