/*
 * Handles two MessageDialog buttons by type. Type 0 flips the check toggle and swaps its icon. Any
 * other value closes the dialog and then calls its optional secondListener.
 */
package app.dialog;

import android.view.View;

import app.util.ViewUtils;
import com.ws.bravovo.R;

public final class ToggleClickListener implements View.OnClickListener
{
    public final int type;

    public final MessageDialog target;

    public ToggleClickListener(final MessageDialog target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0:
                // XOR with true flips the flag, so false becomes true and true becomes false.
                target.toggled ^= true;
                target.toggleButton.setIconResource(ViewUtils.getDrawable(target.toggled ? R.drawable.ic_check_selected : R.drawable.ic_check_unselected));
                return;
            default:
                target.dismiss();
                final MessageDialog.SecondClickListener secondListener = target.secondListener;
                if (secondListener != null) {
                    secondListener.onClick();
                }
                return;
        }
    }
}
