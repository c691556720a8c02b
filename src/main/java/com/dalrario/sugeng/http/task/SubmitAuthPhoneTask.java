/*
 * Builds a request under typeName "usercontext.submitmobileinfo" with a mobile number and mobile
 * password supplied by the caller. Unlike the password tasks, it does not read the number from the
 * stored user. getUrl names SUMBIT_PERSON_AUTH_PHONE_URL.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class SubmitAuthPhoneTask  extends BaseHttpTask<String>{
	public SubmitAuthPhoneTask(String mobile,String mobilePassword) {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "usercontext.submitmobileinfo");
		JsonParams.put("mobile",mobile);
		JsonParams.put("mobilePassword",mobilePassword);
	}

	@Override
	public String getUrl() {
		return ServerUrl.SUMBIT_PERSON_AUTH_PHONE_URL;
	}

	@Override
	public String parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
