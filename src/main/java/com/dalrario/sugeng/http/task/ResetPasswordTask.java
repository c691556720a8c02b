/*
 * Builds a password-reset request under typeName "usercontext.resetpassword" carrying the current
 * user's mobile plus the check code and new password given by the caller.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class ResetPasswordTask extends BaseHttpTask<String> {
	public ResetPasswordTask(String checkCode, String password) {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "usercontext.resetpassword");
		// The mobile comes from the application's user info at construction, so that user info
		// must be non-null here, as in ForgetPasswordTask.
		JsonParams.put("mobile",TApplication.getInstance().getUserInfo().getMobile());
		JsonParams.put("checkCode",checkCode);
		JsonParams.put("password",password);
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_RESET_PASSWORD_URL;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
