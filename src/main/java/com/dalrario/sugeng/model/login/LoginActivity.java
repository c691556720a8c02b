/*
 * Phone login screen: the user types a mobile number, asks for a verification code, then logs in
 * with that code. A text watcher regroups the number into 3-4-4 digits. Like the code field's
 * watcher, it enables the send and login buttons only when the number is 13 characters and the
 * code is 4. Button clicks go to LoginPresenter, which reports back through the ILoginView
 * callbacks. A successful code request locks the phone field and starts a 60-second countdown on
 * the send button, and closing the screen without a successful login invalidates the user session.
 */
package com.dalrario.sugeng.model.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalrario.sugeng.R;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.model.base.activity.BaseActivity;
import com.framework.app.component.utils.BroadCastUtil;
import com.framework.app.component.utils.ComUtil;

public class LoginActivity extends BaseActivity implements LoginPresenter.ILoginView {

	/**
	 * Required code length; the login button is enabled only at exactly this many characters.
	 */
	private static final int VERI_CODR_SIZE = 4;
	/**
	 * Length of an 11-digit number after it is formatted as 3-4-4 with two spaces, e.g. "179 1234
	 * 5678".
	 */
	private static final int PHONE_NUMBER_SIZE = 13;
	/**
	 * The countdown runs for 60000 ms before a new code can be requested, ticking every 1000 ms.
	 */
	private static final int VERI_CODR_TIME_TOTAL = 1000 * 60;
	private static final int VERI_CODR_TIME_INTERVAL = 1000;

	private Button mBtnLogin;
	private Button mBtnSendCode;
	private EditText mEdtCode;
	private EditText mEdtPhone;

	private LoginPresenter mLoginPresenter;

	/**
	 * Set only in loginSuccess; onDestroy reads it to decide whether to invalidate the session.
	 */
	private boolean isLoginSuccess = false;
	/**
	 * A new one is created on each successful code request and cancelled in onDestroy.
	 */
	private TimeCount mTimeCount;

	@Override
	protected boolean isHideActionBar() {
		return false;
	}

	@Override
	protected void initView(Bundle bundle) {

		setContentView(R.layout.activity_login);

		mLoginPresenter = new LoginPresenter(this);
		
		mEdtPhone = (EditText) findViewById(R.id.et_phone);
		// The watcher is added before mBtnSendCode and mEdtCode are looked up, so it relies on
		// those fields being assigned by the time the user types.
		mEdtPhone.addTextChangedListener(new TextWatcher() {
			/**是否在运行，防止陷入死循环*/
			private boolean isRun = false;
			private String inputStr = "";

			// Reformats the whole text on every change: it strips spaces, regroups the digits,
			// writes them back, moves the cursor to the end and updates both buttons.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				//判断isRun，如果为false，说明为外部输入；否则为内部输入
				if (isRun) {
					// Clearing the flag here readies the watcher for the next edit by the user.
					isRun = false;
					return;
				} else {
					// The flag is set before setText below, because setText re-enters this method;
					// without the flag each write would be reformatted again and loop.
					isRun = true;
					inputStr = "";
					// Starting from the text with spaces removed means formatted text plus a newly
					// typed digit is regrouped from scratch.
					String newStr = s.toString().replace(" ", "");
					int index = 0;

					
					//3-4-4的模式，例如：
					//179 1234 5678
					//中间多余的位数依次以4个为组来添加
					if (3 < newStr.length()) {
						// Only input with more than 3 digits gets the first group and its space,
						// so "179" stays without a trailing space.
						inputStr += newStr.substring(index, 3) + " ";
						index += 3;
					}
					// Strict less-than keeps a trailing space off. For 11 digits, index 3 adds
					// "1234 " (3+4<11), then index 7 stops (7+4=11) and the rest is "5678".
					while (index + 4 < newStr.length()) {
						inputStr += newStr.substring(index, index + 4) + " ";
						index += 4;
					}
					
					// Appends the remaining 1 to 4 digits, or the whole string when there are 3
					// digits or fewer.
					inputStr += newStr.substring(index, newStr.length());

					//将编辑框内容修改为以空格分组的电话号码
					mEdtPhone.setText(inputStr);
					//设置edit中光标位置
					mEdtPhone.setSelection(mEdtPhone.getText().length());
					
					// Twelve digits would format to 15 characters, so both buttons stay disabled
					// unless exactly 11 digits are entered.
					if (PHONE_NUMBER_SIZE == inputStr.length()) {
						mBtnSendCode.setEnabled(true);
						// Login also needs a full code, mirroring the check in the code field's
						// watcher.
						if (mEdtCode.getText().toString().length() == VERI_CODR_SIZE) {
							mBtnLogin.setEnabled(true);
						} else {
							mBtnLogin.setEnabled(false);
						}
					} else {
						mBtnLogin.setEnabled(false);
						mBtnSendCode.setEnabled(false);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// 验证码
		mEdtCode = (EditText) findViewById(R.id.et_code);
		mEdtCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same enabling rule seen from the code side: 4 code characters plus a
				// 13-character formatted phone number.
				if (!TextUtils.isEmpty(s) && VERI_CODR_SIZE == s.length()) {
					if (mEdtPhone.getText().toString().length() == PHONE_NUMBER_SIZE) {
						mBtnLogin.setEnabled(true);
					} else {
						mBtnLogin.setEnabled(false);
					}
				} else {
					mBtnLogin.setEnabled(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 获取验证码
		mBtnSendCode = (Button) findViewById(R.id.register_getverificationcode_bt);
		mBtnSendCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSendCodeOnClick();
			}
		});
		// 登录
		mBtnLogin = (Button) findViewById(R.id.register_register_bt);
		mBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnLoginOnClick();
			}
		});

	}

	/**
	 * Counts down on the send button's label and restores the phone field and the button when time
	 * runs out.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mBtnSendCode.setText(R.string.txt_get_veri_code);
			mBtnSendCode.setEnabled(true);
			// Unlocks the phone field that getCheckCodeSuccess locked.
			mEdtPhone.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mBtnSendCode.setEnabled(false);
			// Integer division shows whole seconds, e.g. 59400 ms remaining displays 59.
			mBtnSendCode.setText(getString(R.string.txt_get_veri_code_format,
					millisUntilFinished / 1000));
		}
	}

	private void btnSendCodeOnClick() {

		String mobileNum = mEdtPhone.getText().toString();
		// Checks the formatted length first, then validates the digits with the spaces removed.
		if (PHONE_NUMBER_SIZE != mobileNum.length()
				|| !ComUtil.isMobileNumber(mobileNum.replace(" ", ""))) {
			showToastMsg(getString(R.string.txt_hint_phone_format_error));
			return;
		}
		mEdtCode.requestFocus();

		// The presenter receives the bare digits, e.g. "17912345678".
		mLoginPresenter.getCheckCode(mobileNum.replace(" ", ""));

	}

	private void btnLoginOnClick() {

		String code = mEdtCode.getText().toString();

		// Only the code is passed; the number already went to the presenter with the earlier code
		// request.
		mLoginPresenter.UserLogin(code);

	}

	@Override
	protected void onBtnFinish() {

	}

	/******************** BaseView *********************/

	@Override
	public void showloading(String msg) {
		showCommonProgreessDialog(msg);
	}


	@Override
	public void showError(String error) {
		// Only dismisses the progress dialog; the error text is not displayed.
		dismissCommonProgressDialog();
	}

	@Override
	public void onFinish() {
		dismissCommonProgressDialog();
	}
	/******************** LoginPresenter.ILoginView *********************/

	@Override
	public void getCheckCodeSuccess() {
		dismissCommonProgressDialog();
		showToastMsg(getString(R.string.txt_hint_veri_code_send_to_phone_success));
		// The phone field stays locked until the countdown finishes, so the number cannot change
		// while a code is pending.
		mEdtPhone.setEnabled(false);

		mTimeCount = new TimeCount(VERI_CODR_TIME_TOTAL, VERI_CODR_TIME_INTERVAL);
		mTimeCount.start();
	}
	@Override
	public void loginSuccess() {
		// 发广播通知登录成功
		BroadCastUtil.sendBroadCast(mContext, "user_login_success");
		showToastMsg("登录成功");
		// Must be set before finish(), since onDestroy reads it to skip invalidating the session.
		isLoginSuccess = true;
		finish();
	}

	/******************** End *********************/


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTimeCount != null) {
			// Stops further ticks from updating this activity's views after it is destroyed.
			mTimeCount.cancel();
		}
		// Any exit without a completed login invalidates the session.
		if(!isLoginSuccess){
			TApplication.getInstance().userSessionInvalid();
		}
	}
}
