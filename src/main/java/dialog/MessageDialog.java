package dialog;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;

/**
 * ToText2Activity's confirm dialog: the present MessageDialog with a title, a message followed by
 * a content line, and cancel (first button) and confirm (second button) actions.
 */
public class MessageDialog extends app.dialog.MessageDialog {
    public FirstClickListener cancelListener;
    public SecondClickListener confirmListener;
    public String message;
    public String content;

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog setTitleRes(int titleRes) {
        setTitleText(titleRes);
        return this;
    }

    public MessageDialog setMessageRes(int messageRes) {
        message = StringUtils.getString(messageRes);
        setMessage(content == null ? message : message + "\n" + content);
        return this;
    }

    public MessageDialog setContent(String content) {
        this.content = content;
        setMessage(message == null ? content : message + "\n" + content);
        return this;
    }

    @Override
    public void show() {
        firstListener = cancelListener;
        secondListener = confirmListener;
        super.show();
    }
}
