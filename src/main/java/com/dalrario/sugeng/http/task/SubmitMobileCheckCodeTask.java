/*
 * Builds a request under typeName "usercontext.submitmobilecheckcode" pairing the stored user's
 * mobile with a check code from the caller; getUrl names GET_SUBMIT_CHECKCODE_URL.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.app.TApplication;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class SubmitMobileCheckCodeTask extends BaseHttpTask<String>{
	public SubmitMobileCheckCodeTask(String checkCode) {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "usercontext.submitmobilecheckcode");
		// The user info must already be set, since getMobile is called on it during construction;
		// the code is sent with that stored number, not one passed in.
		JsonParams.put("mobile",TApplication.getInstance().getUserInfo().getMobile());
		JsonParams.put("checkCode",checkCode);
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_SUBMIT_CHECKCODE_URL;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
