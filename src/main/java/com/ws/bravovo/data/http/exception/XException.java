/*
 * Wraps an integer code and a server message in a checked exception, and maps five known message
 * strings to string resource ids for toasts. Only the two-argument constructor does this mapping,
 * by exact, case-sensitive equals. Any other message, including null, leaves messageResId at 0.
 * The no-argument constructor and the setters fill the fields without any mapping.
 */
package com.ws.bravovo.data.http.exception;

import com.ws.bravovo.R;

public class XException extends Exception {


	private int code;
	/**
	 * getMessage returns this field rather than Exception's own detail message, which neither
	 * constructor passes to super.
	 */
	private String message;
	/**
	 * 0 means no known message matched.
	 */
	private int messageResId;

	//手机号已注册
	public static final String EXCEPTION_PHONE_NUMBER_REGISTERED="Phone number registered";
	//手机号未注册
	public static final String EXCEPTION_UNREGISTERED="Unregistered";
	//密码错误
	public static final String EXCEPTION_PASSWORD_ERROR="Password Error";
	//无效的短信验证码
	public static final String EXCEPTION_INVALID_SMS_VERIFICATION_CODE="Invalid SMS verification code";

	//获取验证码次数已达到小时上限！
	public static final String EXCEPTION_VERIFICATION_CODE_HOURLY_LIMIT="获取验证码次数已达到小时上限！";

	@Override
	public String getMessage() {
		return message;
	}

	public int getMessageResId() {
		return messageResId;
	}

	public XException() {
		super();
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageResId(int messageResId) {
		this.messageResId = messageResId;
	}

	public XException(int code, String message) {
		this.code = code;
		this.message = message;
		//校验错误类型，赋值错误提示
		if (EXCEPTION_PHONE_NUMBER_REGISTERED.equals(message)){
			messageResId=R.string.toast_phone_number_registered;
		}else if (EXCEPTION_UNREGISTERED.equals(message)){
			messageResId=R.string.toast_phone_number_unregistered;
		}else if (EXCEPTION_PASSWORD_ERROR.equals(message)){
			messageResId=R.string.toast_password_error;
		}else if (EXCEPTION_INVALID_SMS_VERIFICATION_CODE.equals(message)){
			messageResId=R.string.toast_invalid_sms_verification_code;
		}else if (EXCEPTION_VERIFICATION_CODE_HOURLY_LIMIT.equals(message)){
			messageResId=R.string.toast_verification_code_hourly_limit;
		}
	}
}
