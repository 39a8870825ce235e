/*
 * Presents two options plus a close button and reports the chosen option to the ConfirmListener
 * given at construction. initViews sets up the views, and clicks on all three buttons come back to
 * this class's onClick, which tells them apart by identity. Tapping outside or pressing close
 * dismisses the dialog without any callback.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.ws.bravovo.R;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    public FancyButton closeButton;
    public FancyButton firstOptionButton;
    public FancyButton secondOptionButton;
    public View group;
    /**
     * group under the names ToText2Activity (translateItem) and RealToText2Activity
     * (translationView) use.
     */
    public View translateItem;
    public View translationView;
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onFirstOption();

        void onSecondOption();
    }

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.dialog_confirm);
        setCanceledOnTouchOutside(true);
        // The ids do not follow the field names: the first option is the confirm_button view, the
        // second option is the cancel_button view, and close is first_button.
        firstOptionButton = findViewById(R.id.confirm_button);
        group = findViewById(R.id.option_group);
        // translateItem and translationView both point to the same option_group view, so a change
        // made through one shows through the other.
        translateItem = group;
        translationView = group;
        secondOptionButton = findViewById(R.id.cancel_button);
        closeButton = findViewById(R.id.first_button);
        firstOptionButton.setOnClickListener(this);
        secondOptionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each option button notifies the listener before dismissing. A null listener throws
        // and leaves the dialog open.
        if (v == this.firstOptionButton) {
            this.listener.onFirstOption();
            dismiss();
        } else if (v == this.secondOptionButton) {
            this.listener.onSecondOption();
            dismiss();
        } else if (v == this.closeButton) {
            dismiss();
        }
    }
}
