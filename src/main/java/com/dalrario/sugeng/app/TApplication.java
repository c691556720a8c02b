/*
 * Keeps app-wide login state in one process-wide instance that other code reaches through
 * getInstance. The session id, user info and mobile number are read from local files at startup
 * and written back on every set. The selected term and amount live only in memory. onCreate must
 * publish the instance before loading the cache.
 */
package com.dalrario.sugeng.app;

import android.app.Application;

import com.dalrario.sugeng.entity.UserInfo;
import com.dalrario.sugeng.util.FileUtil;
import com.framework.app.component.utils.LoggerUtil;

/**
 * 自定义Application类
 *
 */
public class TApplication extends Application {
	private static final String TAG = TApplication.class.getSimpleName();
	private static TApplication mInstance;

	/**
	 * The empty default is replaced by whatever initLocalData reads at startup.
	 */
	private String mMobile = "";

	public static TApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LoggerUtil.d(TAG, "onCreate");
		// Assigned before initLocalData, which passes mInstance as the context to FileUtil.
		mInstance = this;
		initLocalData();
	}

	// 恢复本地缓存数据
	private void initLocalData() {
		mUserInfo = (UserInfo) FileUtil.readFile(mInstance,
				"cache_user_info");
		mSeesionId = (String) FileUtil.readFile(mInstance,
				"session_info");
		mMobile = (String) FileUtil.readFile(mInstance, "mobile");
		LoggerUtil.d(TAG, "mUserInfo =" + mUserInfo);
	}


	// 请求返回的sessionId
		private String mSeesionId;
		// 登录用户信息
		private UserInfo mUserInfo;

		public void setSessionInfo(String sessionId) {
			mSeesionId = sessionId;
			// 持久化保存
			FileUtil.saveFile(this, "session_info", sessionId);
		}

		public String getSessionInfo() {
			return mSeesionId;
		}

		public void setUserInfo(UserInfo userInfo) {
			mUserInfo = userInfo;
			FileUtil.saveFile(this, "cache_user_info", userInfo);
		}

		public UserInfo getUserInfo() {
			return mUserInfo;
		}

		/**
		 * 用户是否已经登录
		 */
		public boolean isUserLogin() {
			// Login is judged by the session id alone, so this can be true while user info is
			// null.
			return mSeesionId != null;
		}

		/**
		 * session失效了
		 */
		public void userSessionInvalid() {
			// Writes null to both cache files as well as the fields.
			setUserInfo(null);
			setSessionInfo(null);
		}

		/**
		 * 获取保存的手机号
		 */
		public String getMobile() {
			return mMobile;
		}
		
		public void setMobile(String mobile) {
			mMobile = mobile;
			FileUtil.saveFile(this, "mobile", mobile);
		}
		//选择的期限
		private String mSelectTime;

		/**
		 * Not persisted, so the value is lost when the process ends.
		 */
		public void setSelectTime(String selectTime) {
			this.mSelectTime = selectTime;
		}

		public String getSelectTime() {
			return mSelectTime;
		}
		
		//选择的金额
		private String mSelectMoney;

		public void setSelectMoney(String selectMoney) {
			this.mSelectMoney = selectMoney;
		}

		public String getSelectMoney() {
			return mSelectMoney;
		}
}
