/*
 * Supplies a PermissionX rationale dialog that spans the screen width at the bottom and explains
 * the permissions about to be requested. The permission list comes in through the constructor.
 * onCreate shows the audio row and the storage row only when their exact permission string is in
 * that list. PermissionX gets the buttons and the list through the three overrides.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ws.bravovo.widget.fancybutton.FancyButton;

import java.util.List;

import com.permissionx.guolindev.dialog.RationaleDialog;
import com.ws.bravovo.R;

public class BottomPermissionDialog extends RationaleDialog {
    public View audioRow;

    public View storageRow;

    public FancyButton confirmButton;

    public FancyButton cancelButton;

    public List<String> permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_permission);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window spans the full width and Gravity.BOTTOM pins it to the lower
        // edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        this.audioRow = findViewById(R.id.audio_row);
        this.storageRow = findViewById(R.id.storage_row);
        this.confirmButton = findViewById(R.id.first_button);
        this.cancelButton = findViewById(R.id.second_button);
        // The list must be non-null here. Matching is by exact string, so any other permission in
        // the list has no row of its own.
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
        super(context, R.style.dialog_theme);
        this.permissions = permissions;
    }

    /**
     * The buttons are looked up only in onCreate, so before the dialog is created both button
     * getters return null.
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
