package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ws.bravovo.widget.fancybutton.FancyButton;

import java.util.List;

import com.permissionx.guolindev.dialog.RationaleDialog;

/**
 * Bottom variant with the same rows as PermissionDialog. permissions must be non-null.
 */
public class BottomPermissionDialog extends RationaleDialog {
    public View audioRow;

    public View storageRow;

    public FancyButton confirmButton;

    public FancyButton cancelButton;

    public List<String> permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492947);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // -1 is MATCH_PARENT. Gravity 80 is Gravity.BOTTOM, which pins the window to the lower
        // edge.
        lp.width = -1;
        lp.height = -2;
        lp.gravity = 80;
        getWindow().setAttributes(lp);
        this.audioRow = findViewById(2131296654);
        this.storageRow = findViewById(2131296666);
        this.confirmButton = findViewById(2131296476);
        this.cancelButton = findViewById(2131296480);
        // Rows match exact permission strings. A list with neither string keeps both rows hidden.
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

    public BottomPermissionDialog(Context context, List<String> permissions) {
        super(context, 2131755242);
        this.permissions = permissions;
    }

    /**
     * Returns null until onCreate has run.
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
}
