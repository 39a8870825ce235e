package app.ui;

/**
 * Holds the fragment and request code, and is passed as the permission result callback.
 */
public final class PermissionRequest {
    public final BaseFragment fragment;
    public final int requestCode;

    public PermissionRequest(BaseFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }
}
