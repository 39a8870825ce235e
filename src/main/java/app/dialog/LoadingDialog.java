/*
 * Shows a progress message without dimming the screen behind it. Outside taps never close it, and
 * back closes it only when backCancelable is set. The message and the back flag are stored in
 * fields, so they can be set before or after creation; onCreate applies whatever was stored.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import com.ws.bravovo.R;

public class LoadingDialog extends Dialog {
    public TextView messageView;

    public int messageRes;
    /**
     * Whether back closes it (ToText2Activity's transcription wait); false by default.
     */
    public boolean backCancelable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // A dim amount of 0 leaves the content behind the dialog at full brightness.
        getWindow().setDimAmount(0f);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        messageView = findViewById(R.id.content_text);
        setMessage(messageRes);
        // This runs after the earlier setCancelable(false), so the stored flag wins. Outside taps
        // stay off either way.
        setCancelable(backCancelable);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_theme);
    }

    /**
     * Stores the resource id and shows it once messageView exists. Calls made before that take
     * effect in onCreate.
     */
    public LoadingDialog setMessage(int resId) {
        this.messageRes = resId;
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(resId);
        }
        return this;
    }

    public LoadingDialog setMessageRes(int messageRes) {
        return setMessage(messageRes);
    }

    public void setBackCancelable(boolean backCancelable) {
        this.backCancelable = backCancelable;
        setCancelable(backCancelable);
    }
}
