package app.ui;

import java.util.List;

import com.permissionx.guolindev.callback.RequestCallback;

/**
 * Holds the fragment and request code, and is passed as the permission result callback.
 */
public final class PermissionRequest implements RequestCallback {
    public final BaseFragment fragment;
    public final int requestCode;

    public PermissionRequest(BaseFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    /**
     * Only a request granted in full reaches the fragment, as onPermissionsGranted with the request code.
     */
    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            fragment.onPermissionsGranted(requestCode);
        }
    }
}
