/*
 * Builds a general message dialog with a title, a message, an optional check toggle and up to two
 * buttons, whose text and state are held in fields. Each setter stores its value and also updates
 * the view if it exists, so setters work both before show and while the dialog is open; onCreate
 * replays the stored values onto the views. The toggle and the second button go to
 * ToggleClickListener, the first button to DialogButtonListener type 2, and every dismissal to
 * DismissListener. Blank or whitespace-only text is ignored, which leaves the layout's own text.
 */
package app.dialog;

import com.blankj.utilcode.util.ScreenUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import app.util.ViewUtils;
import com.ws.bravovo.R;

/**
 * 通用对话框实现类
 */
public class MessageDialog extends Dialog {
	public static final int DEFAULT_ARG = 0;

	public String messageText;
	public String titleText;
	/**
	 * DismissListener reads this whenever the dialog closes, whichever path closes it.
	 */
	public DismissCallback dismissListener;
	/**
	 * DialogButtonListener type 2 calls this after the first button has dismissed the dialog.
	 */
	public FirstClickListener firstListener;
	/**
	 * ToggleClickListener calls this after the second button has dismissed the dialog.
	 */
	public SecondClickListener secondListener;
	/**
	 * Only true has an effect: it hides the first button and the divider.
	 */
	public boolean buttonsHidden;

	
	/**
	 * Applied to the message once, in onCreate.
	 */
	public int gravity = Gravity.CENTER;
	/**
	 * Current check state. ToggleClickListener flips it, and onCreate picks the matching icon.
	 */
	public boolean toggled;
	/**
	 * When true, onCreate makes the toggle visible. False leaves the toggle's visibility as the
	 * layout sets it.
	 */
	public boolean toggleVisible;
	public String firstButtonText;
	public String secondButtonText;

	public String toggleText;
	public int confirmColor;
	public TextView titleView;
	public TextView messageView;
	public FancyButton toggleButton;
	public FancyButton firstButton;
	public FancyButton secondButton;
	public View divider;
	/**
	 * ToText2Activity's names for the two buttons' listeners; show() hands them on when set.
	 */
	public FirstClickListener cancelListener;
	public SecondClickListener confirmListener;
	/**
	 * ToText2Activity's message and the content line shown under it.
	 */
	public String message;
	public String content;

	public interface DismissCallback {
	}

	public interface FirstClickListener {
		void onClick();
	}

	public interface SecondClickListener {
		void onClick();
	}

		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_message);
		setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8d);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);

		titleView = findViewById(R.id.title_text);
		messageView = findViewById(R.id.message_text);
		toggleButton = findViewById(R.id.toggle_button);
		firstButton = findViewById(R.id.first_button);
		divider = findViewById(R.id.divider);
		secondButton = findViewById(R.id.second_button);

		// Type 0 flips the toggle, and type 1 closes the dialog and calls secondListener. The
		// first button uses DialogButtonListener instead.
		toggleButton.setOnClickListener(new ToggleClickListener(this, 0));
		firstButton.setOnClickListener(new DialogButtonListener(this, 2));
		secondButton.setOnClickListener(new ToggleClickListener(this, 1));
		setOnDismissListener(new DismissListener(this));

		String title = this.titleText;
		if (!(this.titleView == null || StringUtils.isTrimEmpty(title))) {
			this.titleView.setText(title);
		}
		// This goes through setMessage rather than setting the text directly, so a blank
		// messageText leaves the layout's text in place.
		setMessage(this.messageText);
		if (this.messageView != null) {
			this.messageView.setGravity(this.gravity);
		}
		String toggle = this.toggleText;
		if (!(this.toggleButton == null || StringUtils.isTrimEmpty(toggle))) {
			this.toggleButton.setText(toggle);
		}
		if (this.toggleButton != null && this.toggleVisible) {
			this.toggleButton.setVisibility(View.VISIBLE);
		}
		this.toggleButton.setIconResource(ViewUtils.getDrawable(this.toggled ? R.drawable.ic_check_selected : R.drawable.ic_check_unselected));
		String firstText = this.firstButtonText;
		if (!(this.firstButton == null || StringUtils.isTrimEmpty(firstText))) {
			this.firstButton.setText(firstText);
		}
		// These setters replay the stored values now that the views exist.
		setButtonsHidden(this.buttonsHidden);
		setSecondButtonText(this.secondButtonText);
		setConfirmColor(this.confirmColor);
	}

	/**
	 * The second (confirm) button's text colour, a colour resource; 0 keeps the layout's.
	 */
	public MessageDialog setConfirmColor(int colorRes) {
		this.confirmColor = colorRes;
		if (this.secondButton != null && colorRes != 0) {
			this.secondButton.setTextColor(ViewUtils.getColor(colorRes));
		}
		return this;
	}

	public MessageDialog setSecondButtonText(String text) {
		this.secondButtonText = text;
		if (!(this.secondButton == null || StringUtils.isTrimEmpty(text))) {
			this.secondButton.setText(this.secondButtonText);
		}
		return this;
	}

	public MessageDialog setFirstButtonText(int resId) {
		this.firstButtonText = StringUtils.getString(resId);
		if (!(this.firstButton == null || StringUtils.isTrimEmpty(this.firstButtonText))) {
			this.firstButton.setText(this.firstButtonText);
		}
		return this;
	}

	/**
	 * Passing false never re-shows a button hidden earlier, because only the true case changes
	 * visibility.
	 */
	public MessageDialog setButtonsHidden(boolean buttonsHidden) {
		this.buttonsHidden = buttonsHidden;
		if (this.firstButton != null && buttonsHidden) {
			this.firstButton.setVisibility(View.GONE);
			this.divider.setVisibility(View.GONE);
		}
		return this;
	}

	public MessageDialog setMessage(String text) {
		this.messageText = text;
		if (!(this.messageView == null || StringUtils.isTrimEmpty(text))) {
			this.messageView.setText(this.messageText);
		}
		return this;
	}

	public MessageDialog setTitleText(int resId) {
		this.titleText = StringUtils.getString(resId);
		if (!(this.titleView == null || StringUtils.isTrimEmpty(this.titleText))) {
			this.titleView.setText(this.titleText);
		}
		return this;
	}

	public MessageDialog(Context context) {
		super(context, R.style.dialog_theme);
	}

	public MessageDialog setMessage(int resId) {
		this.messageText = StringUtils.getString(resId);
		if (!(this.messageView == null || StringUtils.isTrimEmpty(this.messageText))) {
			this.messageView.setText(this.messageText);
		}
		return this;
	}

	public MessageDialog setSecondButtonText(int resId) {
		// 通过资源 ID 获取 对应字符串
		this.secondButtonText = StringUtils.getString(resId);
		// 检查
		if (!(this.secondButton == null || StringUtils.isTrimEmpty(this.secondButtonText))) {
			this.secondButton.setText(this.secondButtonText);
		}
		return this;
	}

	/**
	 * When the ToText2Activity-named listeners are set, they replace firstListener and
	 * secondListener right before showing, so they override any value set directly.
	 */
	@Override
	public void show() {
		if (cancelListener != null) {
			firstListener = cancelListener;
		}
		if (confirmListener != null) {
			secondListener = confirmListener;
		}
		super.show();
	}

	public MessageDialog setTitleRes(int titleRes) {
		return setTitleText(titleRes);
	}

	/**
	 * The message is joined to any stored content by a newline, so message Saved with content
	 * a.txt shows "Saved\na.txt". Without content, the message stands alone.
	 */
	public MessageDialog setMessageRes(int messageRes) {
		message = StringUtils.getString(messageRes);
		return setMessage(content == null ? message : message + "\n" + content);
	}

	/**
	 * Keeps the content and rebuilds the shown text from the last message set by setMessageRes. If
	 * no message was set, the content is shown alone.
	 */
	public MessageDialog setContent(String content) {
		this.content = content;
		return setMessage(message == null ? content : message + "\n" + content);
	}
}
