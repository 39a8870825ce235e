package listener;

import com.ws.bravovo.mvp.view.activity.SplashActivity;

import app.dialog.AgreementDialog;

/**
 * The agreement dialog's agree side: DialogButtonListener stores the consent and starts the app
 * through this activity.
 */
public class StartAppListener implements AgreementDialog.AgreeListener {

    public final SplashActivity activity;

    public StartAppListener(SplashActivity activity) {
        this.activity = activity;
    }
}
