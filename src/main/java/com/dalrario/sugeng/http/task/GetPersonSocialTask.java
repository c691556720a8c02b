/*
 * Builds a request carrying only typeName "usercontext.getsocialrelation", typed to yield an
 * AuthSocial; the constructor fills the inherited JsonParams map and getUrl returns
 * GET_AUTH_PERSON_SOCIAL.
 */
package com.dalrario.sugeng.http.task;

import com.alibaba.fastjson.JSONException;
import com.dalrario.sugeng.entity.AuthSocial;
import com.dalrario.sugeng.http.base.BaseHttpTask;
import com.dalrario.sugeng.http.base.ServerUrl;

import java.util.HashMap;

public class GetPersonSocialTask extends BaseHttpTask<AuthSocial>{
	public GetPersonSocialTask() {
		JsonParams = new HashMap<String, Object>();
		JsonParams.put("typeName", "usercontext.getsocialrelation");
	}

	@Override
	public String getUrl() {
		return ServerUrl.GET_AUTH_PERSON_SOCIAL;
	}

	@Override
	public AuthSocial parserJson(String strJsonResp) throws JSONException {
		return null;
	}
}
