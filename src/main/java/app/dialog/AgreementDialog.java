/*
 * Shows a consent dialog that back and outside taps cannot close, so the user has to press one of
 * its two buttons. onCreate builds the message from string resources into one styled text. In it,
 * the user-agreement and privacy-policy phrases are link-coloured clickable spans that open
 * WebViewActivity with a title and a link in the extras. The disagree button is handled by
 * DialogClickListener and the agree button by DialogButtonListener. Both read the public listener
 * fields at click time, so those fields must be set before a button is pressed.
 */
package app.dialog;

import com.blankj.utilcode.util.ScreenUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.mvp.view.activity.WebViewActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import app.util.ViewUtils;
import com.ws.bravovo.R;

public class AgreementDialog extends Dialog {
    public static final int DEFAULT_CODE = 0;
    public TextView messageView;

    public FancyButton disagreeButton;

    public FancyButton agreeButton;

    public DisagreeListener disagreeListener;

    public AgreeListener agreeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80% of the screen width, truncated to an int, so a 1080-pixel screen gives 864.
        lp.width = (int) (0.8d * ScreenUtils.getScreenWidth());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        this.messageView = findViewById(R.id.content_text);
        this.disagreeButton = findViewById(R.id.disagree_button);
        this.agreeButton = findViewById(R.id.agreement_button);
        // DialogClickListener has no case for type 2, so it falls to the default branch, which
        // casts the target to AgreementDialog. DialogButtonListener reaches the same cast with
        // type 3.
        this.disagreeButton.setOnClickListener(new DialogClickListener(this, 2));
        this.agreeButton.setOnClickListener(new DialogButtonListener(this, 3));
        // SpanUtils applies each style call to the text appended just before it, and create()
        // writes the whole built text into messageView.
        SpanUtils spanUtils = SpanUtils.with(this.messageView);
        spanUtils.append(StringUtils.getString(R.string.agreement_intro));
        spanUtils.setForegroundColor(ViewUtils.getColor(R.color.text_primary));
        spanUtils.append(StringUtils.getString(R.string.agreement_user_agreement));
        // Passing false turns underlining off, so only the text_link colour marks the phrase as
        // clickable.
        spanUtils.setClickSpan(ViewUtils.getColor(R.color.text_link), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The extras are put under these exact key names, so they must match the names the
                // opened activity reads.
                bundle.putString("EXTRA_TITLE", StringUtils.getString(R.string.title_user_agreement));
                bundle.putString("EXTRA_LINK", "https://docs.example/terms.html");
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
            }
        });
        spanUtils.append(StringUtils.getString(R.string.agreement_and));
        spanUtils.setForegroundColor(ViewUtils.getColor(R.color.text_primary));
        spanUtils.append(StringUtils.getString(R.string.agreement_privacy_policy));
        spanUtils.setClickSpan(ViewUtils.getColor(R.color.text_link), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_TITLE", StringUtils.getString(R.string.title_privacy_policy));
                bundle.putString("EXTRA_LINK", "https://docs.example/privacy.html");
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
            }
        });
        spanUtils.append(StringUtils.getString(R.string.agreement_outro));
        spanUtils.setForegroundColor(ViewUtils.getColor(R.color.text_primary));
        spanUtils.create();
        this.disagreeListener = this.disagreeListener;
        this.agreeListener = this.agreeListener;
    }

    public AgreementDialog(Context context) {
        super(context, R.style.dialog_theme);
    }

    public interface AgreeListener {
    }

    public interface DisagreeListener {
    }
}
