/*
 * Builds a forgotten-password request whose only field besides typeName is the mobile number of
 * the user already held by the application; getUrl names GET_FORGET_PASSWORD_URL.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class ForgetPasswordTask extends BaseHttpTask<String> {

	public ForgetPasswordTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "usercontext.forgetpassword");
		// The user is read at construction, so user info must be set first; otherwise getMobile is
		// called on null and the constructor throws.
		JsonParams.put("mobile",TApplication.getInstance().getUserInfo().getMobile());
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_FORGET_PASSWORD_URL;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
