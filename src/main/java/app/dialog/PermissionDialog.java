/*
 * Supplies a centred PermissionX rationale dialog that lists the permissions about to be
 * requested. The constructor takes the list. onCreate shows the audio row and the storage row only
 * when their exact permission string is in that list, and hides them otherwise. PermissionX
 * reaches the confirm and cancel buttons and the list through the three overrides, and both
 * buttons are looked up only in onCreate.
 */
package app.dialog;

import com.blankj.utilcode.util.ScreenUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ws.bravovo.widget.fancybutton.FancyButton;

import java.util.List;

import com.permissionx.guolindev.dialog.RationaleDialog;
import com.ws.bravovo.R;

public class PermissionDialog extends RationaleDialog {
    public View audioRow;
    public View storageRow;
    public FancyButton confirmButton;
    public FancyButton cancelButton;

    public List<String> permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80% of ScreenUtils.getScreenWidth(), truncated. Height is WRAP_CONTENT.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8d);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        this.audioRow = findViewById(R.id.audio_row);
        this.storageRow = findViewById(R.id.storage_row);
        this.confirmButton = findViewById(R.id.first_button);
        this.cancelButton = findViewById(R.id.second_button);
        // The list must be non-null. A list holding only RECORD_AUDIO shows the audio row and
        // hides the storage row.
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
     * Returns the view bound to first_button, which is null until onCreate has run.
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
        super(context, R.style.dialog_theme);
        this.permissions = permissions;
    }
}
