/*
 * Builds a request carrying only typeName "usercontext.getpersonal", typed to yield an
 * AuthPersonInfo; the constructor fills the inherited JsonParams map and getUrl returns
 * GET_AUTH_PERSON_INFO.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.AuthPersonInfo;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetPersonInfoTask extends BaseHttpTask<AuthPersonInfo>{
	public GetPersonInfoTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "usercontext.getpersonal");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_AUTH_PERSON_INFO;
	}

	@Override
	public AuthPersonInfo parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
