package app.dialog;

import com.blankj.utilcode.util.ScreenUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ws.bravovo.widget.fancybutton.FancyButton;

import java.util.List;

import com.permissionx.guolindev.dialog.RationaleDialog;

/**
 * Shows one row per requested permission. permissions must be non-null because onCreate calls
 * contains on it.
 */
public class PermissionDialog extends RationaleDialog {
    public View audioRow;
    public View storageRow;
    public FancyButton confirmButton;
    public FancyButton cancelButton;

    public List<String> permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492946);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80% of ScreenUtils.getScreenWidth(), truncated. Height is WRAP_CONTENT.
        lp.width = (int) (((double) ScreenUtils.getScreenWidth()) * 0.8d);
        lp.height = -2;
        getWindow().setAttributes(lp);
        this.audioRow = findViewById(2131296654);
        this.storageRow = findViewById(2131296666);
        this.confirmButton = findViewById(2131296476);
        this.cancelButton = findViewById(2131296480);
        // Rows match exact permission strings. A list with neither string leaves both rows hidden.
        if (this.permissions.contains("android.permission.RECORD_AUDIO")) {
            this.audioRow.setVisibility(View.VISIBLE);
        } else {
            this.audioRow.setVisibility(View.GONE);
        }
        if (this.permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            this.storageRow.setVisibility(View.VISIBLE);
        } else {
            this.storageRow.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null until onCreate has found the views.
     */
    @Override
    public View getPositiveButton() {
        return this.confirmButton;
    }

    @Override
    public List<String> getPermissionsToRequest() {
        return this.permissions;
    }

    @Override
    public View getNegativeButton() {
        return this.cancelButton;
    }

    public PermissionDialog(Context context, List<String> permissions) {
        super(context, 2131755242);
        this.permissions = permissions;
    }
}
