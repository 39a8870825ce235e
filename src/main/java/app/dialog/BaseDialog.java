package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import com.ws.bravovo.R;

/**
 * A dialog in the app's dialog style whose subclass finds and wires its views in initViews.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.dialog_theme);
    }

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
