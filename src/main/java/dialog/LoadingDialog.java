package dialog;

import android.content.Context;
import android.os.Bundle;

/**
 * ToText2Activity's waiting dialog: the present LoadingDialog, which back may close when asked.
 */
public class LoadingDialog extends app.dialog.LoadingDialog {
    public boolean backCancelable;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog setMessageRes(int messageRes) {
        setMessage(messageRes);
        return this;
    }

    public void setBackCancelable(boolean backCancelable) {
        this.backCancelable = backCancelable;
        setCancelable(backCancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(backCancelable);
    }
}
