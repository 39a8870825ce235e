package app.callbacks;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

import app.dialog.PermissionDialog;
import app.ui.BaseFragment;

/**
 * Callback whose behaviour is chosen by index; 5: a fragment's permissions refused for good are
 * explained in the permission dialog, whose allow button opens the app's settings.
 */
public final class SettingsForwardCallback implements ForwardToSettingsCallback {
    public final Object target;
    public final int index;

    public SettingsForwardCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
        BaseFragment fragment = (BaseFragment) target;
        scope.showForwardToSettingsDialog(new PermissionDialog(fragment.context, deniedList));
    }
}
